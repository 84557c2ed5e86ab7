/*
 * Returned from a Compose DisposableEffect so that, when the effect leaves composition or
 * restarts, the stored observer is detached from the stored lifecycle.
 */
package com.zaltabex.notebook_edit.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 *
 * @Description DiaryFileListScreen 观察者 DisposableEffectResult
 */
internal class DiaryFileListObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
