package com.zaltabex.notebook_edit.common

/** 笔记日期展示用 */
data class NoteDateStrings(
    /** 年月，格式 "yyyy-MM" */
    val yearMonth: String,
    /** 日/周，格式 "dd/EEEE" */
    val dayWeek: String
)
