package com.bramevik.module_tianxing_net_jxx.base

/**
 * The API's reply: code 200 with result on success; otherwise code and msg tell the error
 * (250 "数据返回为空", 230 "key错误或为空") and result is null.
 */
data class BaseResponseEntity<T>(
    val code: Int,
    val msg: String?,
    val result: T?
)
