/*
 * Turns epoch milliseconds into local-zone text: a full timestamp and a yyyy-MM-dd day key. It
 * names today's weekday by ISO day number minus one, so Monday, value 1, picks 一.
 */
package com.pritavia.module_xqrj_lc.utils

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * 日历页用到的时间文本（本地时区）
 */
object TimeUtils {
    /**
     * The formatter is immutable and thread-safe, so one shared instance serves every call.
     */
    private val detailFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US)

    /** 例：2026-12-09 14:07:11 */
    fun getDetailTime(millis: Long): String =
        Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).format(detailFormat)

    /** 今天的短中文星期，例：周三 */
    fun getShortChineseWeekday(): String = "周" + "一二三四五六日"[LocalDate.now().dayOfWeek.value - 1]

    /** 每天一个键（yyyy-MM-dd），用于每日只弹一次 */
    fun getDayKey(millis: Long): String =
        Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toString()
}
