package com.zaltabex.notebook_edit.data

import android.net.Uri
import androidx.compose.ui.text.input.TextFieldValue
import com.zaltabex.lib_emo.room.TextAlignType
import com.zaltabex.notebook_edit.common.view.StickerState
import com.zaltabex.notebook_edit.common.view.StyleRange
import com.zaltabex.notebook_edit.data.type.WeatherType

/**
 * 从 Room Entity 还原后，UI 所需的状态集合。
 */
data class NoteLoadResult(
    val weatherType: WeatherType?,
    val moodName: String?,
    val textFieldValue: TextFieldValue,
    val styleRanges: List<StyleRange>,
    val stickers: List<StickerState>,
    val audioFilePath: String?,
    val selectedUris: List<Uri>,
    val textAlignType: TextAlignType,
)
