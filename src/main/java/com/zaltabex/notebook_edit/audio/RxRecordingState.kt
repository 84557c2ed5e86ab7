package com.zaltabex.notebook_edit.audio

import java.io.File

/**
 * 录音状态：时长为秒，file 为会话录音文件
 */
data class RxRecordingState(
    val isRecording: Boolean = false,
    val durationSec: Int = 0,
    val file: File? = null,
    val isFinished: Boolean = false,
)
