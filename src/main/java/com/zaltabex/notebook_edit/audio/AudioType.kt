/*
 * Names the three audio modes: none, recording and playing.
 */
package com.zaltabex.notebook_edit.audio

enum class AudioType {
    NONE,
    RECORDING,
    PLAY
}
