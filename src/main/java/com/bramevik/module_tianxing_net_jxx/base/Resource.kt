package com.bramevik.module_tianxing_net_jxx.base

/**
 * State of one request as a flow emits it: Loading first, then Success with the data or Error.
 */
sealed class Resource<out T> {
    data object Loading : Resource<Nothing>()
    data object Error : Resource<Nothing>()
    data class Success<out T>(val data: T) : Resource<T>()
}
