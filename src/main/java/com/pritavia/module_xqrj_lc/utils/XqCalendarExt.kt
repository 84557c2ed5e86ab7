/*
 * Maps a month number 1–12 to its Chinese name; other values give an empty string.
 */
package com.pritavia.module_xqrj_lc.utils

fun Int.toMonthName(): String = when (this) {
    1 -> "一月"
    2 -> "二月"
    3 -> "三月"
    4 -> "四月"
    5 -> "五月"
    6 -> "六月"
    7 -> "七月"
    8 -> "八月"
    9 -> "九月"
    10 -> "十月"
    11 -> "十一月"
    12 -> "十二月"
    else -> ""
}
