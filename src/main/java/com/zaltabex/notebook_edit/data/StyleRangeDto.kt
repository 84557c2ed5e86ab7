package com.zaltabex.notebook_edit.data

/** 内部用于 JSON 序列化的轻量数据类 */
internal data class StyleRangeDto(
    val start: Int,
    val end: Int,
    val bold: Boolean?,
    val colorArgb: Int?,
)
