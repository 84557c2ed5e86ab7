// Stand-in for the maker's key service (not to be had): answers with the key that the setting
// "secretkey.<keyName>" (a system property on this machine) holds, and fails when none is set.
// defKey, the caller's encoded default, is left as it is.
package com.sy.lib_secretkey

object SecretkeyUtils {
    @JvmStatic
    fun getSecretkey(defKey: String, keyName: String, listener: BaseCallBackListener<String>) {
        listener.onHandlerStart()
        val key = System.getProperty("secretkey.$keyName")
        if (key.isNullOrEmpty()) listener.onFailed("no key set for $keyName") else listener.onSuccess(key)
    }
}
