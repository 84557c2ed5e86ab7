package com.zaltabex.notebook_edit.common

import android.content.Intent
import android.os.Build
import android.os.Parcelable

/**
 * 兼容不同 Android 版本获取 Parcelable 的 Intent 扩展函数
 */
inline fun <reified T : Parcelable> Intent.getCusParcelableExtra(name: String): T? = when {
    // From API 33 (TIRAMISU) the typed overload is used; older releases only have the untyped
    // call, which returns the value via T inference.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getParcelableExtra(name, T::class.java)
    else -> getParcelableExtra(name)
}

/**
 * 兼容不同 Android 版本获取 Parcelable ArrayList 的 Intent 扩展函数
 */
inline fun <reified T : Parcelable> Intent.getCusParcelableArrayListExtra(name: String): ArrayList<T>? = when {
    // Same version split as above; below API 33 the element type is not checked at runtime.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getParcelableArrayListExtra(name, T::class.java)
    else -> getParcelableArrayListExtra(name)
}
