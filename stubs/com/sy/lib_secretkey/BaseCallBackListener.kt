// Stand-in for the maker's key library (not to be had): the callback of a key lookup.
package com.sy.lib_secretkey

interface BaseCallBackListener<T> {
    fun onSuccess(t: T)
    fun onFailed(message: String)
    fun onHandlerStart()
}
