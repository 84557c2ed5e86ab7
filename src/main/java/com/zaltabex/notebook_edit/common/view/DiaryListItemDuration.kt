package com.zaltabex.notebook_edit.common.view

import com.zaltabex.notebook_edit.audio.AudioFileHelper
import java.io.File

/**
 * Suspends, so call it from a coroutine. Returns the length in milliseconds, or null.
 */
suspend fun loadAudioDurationMs(file: File): Int? = AudioFileHelper.getDurationMs(file)
