package com.zaltabex.notebook_edit.audio

/**
 * 播放状态：位置与总时长为毫秒
 */
data class PlaybackState(
    val isPlaying: Boolean = false,
    val isPaused: Boolean = false,
    val currentPosition: Int = 0,
    val totalDuration: Int = 0,
)
