package com.bramevik.module_tianxing_net_jxx.utils

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import java.io.IOException

/**
 * Reports a failed request: logs it and tells the user whether the network or the reply failed.
 */
object ErrorUtils {
    val exceptionHandler = CoroutineExceptionHandler { _, t -> error(t) }

    fun error(t: Throwable) {
        LogUtils.e(t)
        ToastUtils.showShort(if (t is IOException) "网络异常，请稍后重试~" else "数据异常，请稍后重试~")
    }
}
