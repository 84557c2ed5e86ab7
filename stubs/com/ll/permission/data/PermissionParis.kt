package com.ll.permission.data

/**
 * Stand-in for the in-house permission library (not served): one group of runtime permissions with
 * the words that explain it.
 */
data class PermissionParis(
    val title: String,
    val desc: String,
    val iconRes: Int,
    val permissions: MutableList<String>,
    val settingTip: String,
)
