/*
 * Turns an epoch-millisecond timestamp into display strings in a chosen zone, which defaults to
 * the system zone. It produces a "yyyy-MM" year-month and a "dd/EEEE" day with the full weekday
 * name in the Chinese locale. formatNoteDate builds both strings from a single ZonedDateTime. The
 * two formatters are shared immutable constants, and DateTimeFormatter is thread-safe.
 */
package com.zaltabex.notebook_edit.common

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * 笔记日期格式化工具。
 * 将时间戳（毫秒）格式化为「年月」「日/周」等展示文案。
 */
object NoteDateUtils {

    private val YEAR_MONTH_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM", Locale.CHINA)
    /**
     * Locale.CHINA makes EEEE a Chinese full weekday name. For example, 0 millis in UTC gives
     * "01/星期四".
     */
    private val DAY_WEEK_FORMATTER = DateTimeFormatter.ofPattern("dd/EEEE", Locale.CHINA)

    /**
     * 格式化为年月，格式 "yyyy-MM"。
     * @param epochMillis 时间戳（毫秒，UTC）
     * @param zone 时区，默认系统时区
     */
    fun formatYearMonth(epochMillis: Long, zone: ZoneId = ZoneId.systemDefault()): String {
        // The zone decides the calendar date. For example, 0 millis gives "1970-01" in UTC but
        // "1969-12" in America/New_York.
        return Instant.ofEpochMilli(epochMillis)
            .atZone(zone)
            .format(YEAR_MONTH_FORMATTER)
    }

    /**
     * 格式化为日/周，格式 "dd/EEEE"（中文星期）。
     * @param epochMillis 时间戳（毫秒，UTC）
     * @param zone 时区，默认系统时区
     */
    fun formatDayWeek(epochMillis: Long, zone: ZoneId = ZoneId.systemDefault()): String {
        return Instant.ofEpochMilli(epochMillis)
            .atZone(zone)
            .format(DAY_WEEK_FORMATTER)
    }

    /**
     * 一次性得到年月与日/周。
     */
    fun formatNoteDate(epochMillis: Long, zone: ZoneId = ZoneId.systemDefault()): NoteDateStrings {
        // Converting once guarantees that both strings describe the same zoned instant.
        val zoned = Instant.ofEpochMilli(epochMillis).atZone(zone)
        return NoteDateStrings(
            yearMonth = zoned.format(YEAR_MONTH_FORMATTER),
            dayWeek = zoned.format(DAY_WEEK_FORMATTER)
        )
    }
}
