package com.zaltabex.notebook_edit.common.view

import android.net.Uri
import com.zaltabex.lib_emo.room.TextAlignType
import com.zaltabex.notebook_edit.data.type.WeatherType

/**
 * 分享图所需的日记内容；dayWeek 格式 "dd/EEEE"
 */
data class DiaryShareData(
    val dayWeek: String,
    val weatherType: WeatherType?,
    val moodName: String?,
    val text: String,
    val styleRanges: List<StyleRange>,
    val textAlignType: TextAlignType,
    val selectedUris: List<Uri>,
)
