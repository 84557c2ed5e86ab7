/*
 * Returns an audio file's duration in milliseconds as a Long, or null when the file or its
 * duration is null.
 */
package com.zaltabex.notebook_edit.ui

import com.zaltabex.notebook_edit.audio.AudioFileHelper
import java.io.File

suspend fun audioDurationMs(audioFile: File?): Long? {
    return if (audioFile == null)
        null
    else
        AudioFileHelper.getDurationMs(audioFile)?.toLong()
}
