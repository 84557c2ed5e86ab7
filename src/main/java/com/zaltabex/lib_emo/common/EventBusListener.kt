/*
 * Composable that, on entering composition or when clazz changes, registers a fresh subscriber
 * object with the default EventBus and unregisters it on dispose. The subscriber's single
 * main-thread handler takes Any and passes on only events for which clazz.isInstance holds.
 * rememberUpdatedState lets each delivery call the latest onEvent, so a new lambda on
 * recomposition does not re-register.
 */
package com.zaltabex.lib_emo.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 组合期间订阅 EventBus，收到 [clazz] 类型的事件时在主线程调用 [onEvent]；离开组合时注销
 */
@Composable
fun <T : Any> EventBusListener(clazz: Class<T>, onEvent: (T) -> Unit) {
    val currentOnEvent by rememberUpdatedState(onEvent)
    DisposableEffect(clazz) {
        val subscriber = EventBusSubscriber { event ->
            if (clazz.isInstance(event)) currentOnEvent(clazz.cast(event)!!)
        }
        EventBus.getDefault().register(subscriber)
        onDispose { EventBus.getDefault().unregister(subscriber) }
    }
}

internal class EventBusSubscriber(private val onAny: (Any) -> Unit) {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any) = onAny(event)
}
