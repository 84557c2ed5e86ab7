package com.zaltabex.notebook_edit.common.view

import com.zaltabex.notebook_edit.audio.AudioFileHelper
import java.io.File

/**
 * Suspends, so call it from a coroutine. Returns the length in milliseconds.
 */
private suspend fun fileDurationMs(file: File): Int = AudioFileHelper.getDurationMs(file)
