/*
 * Converts between the note editor's UI state and a stored NoteEntity in both directions. toEntity
 * turns style ranges, stickers and photo URIs into DTO lists and then into JSON strings with one
 * shared Gson instance. fromEntity parses those strings back and combines them with the plain
 * fields into a NoteLoadResult. Decoding is lenient: an unknown weather name becomes null, a null
 * Gson result becomes an empty list, and a sticker without exactly one image source is dropped.
 */
package com.zaltabex.notebook_edit.data

import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.input.TextFieldValue
import com.zaltabex.lib_emo.room.NoteEntity
import com.zaltabex.lib_emo.room.TextAlignType
import com.zaltabex.notebook_edit.common.view.StickerState
import com.zaltabex.notebook_edit.common.view.StyleRange
import com.zaltabex.notebook_edit.data.type.WeatherType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File

/** Gson 实例，用于 JSON 序列化/反序列化 */
private val gson = Gson()

/**
 * 笔记实体与 UI 状态之间的转换器。
 * 负责将复杂的状态类（StyleRange、StickerState 等）序列化为 JSON 以存储到 Room，
 * 也负责反向还原，保持本地数据与编辑 UI 的一致性。
 */
object NoteMapper {

    /**
     * 将当前编辑状态转换为 NoteEntity。
     */
    fun toEntity(
        id: Long = 0L,
        createdAt: Long,
        weatherType: WeatherType?,
        moodName: String? = null,
        audioDurationMs: Long? = null,
        textAlignType: TextAlignType = TextAlignType.CENTER,
        textFieldValue: TextFieldValue,
        styleRanges: List<StyleRange>,
        stickers: List<StickerState>,
        currentAudioFile: File?,
        selectedUris: List<Uri>,
    ): NoteEntity {
        // Only the text of the TextFieldValue is stored, so selection and composition are lost;
        // updatedAt is read from the clock at call time, so every save refreshes it, while
        // createdAt is passed through from the caller.
        return NoteEntity(
            id = id,
            weatherType = weatherType?.name,
            text = textFieldValue.text,
            moodName = moodName,
            styleRangesJson = styleRangesToJson(styleRanges),
            stickersJson = stickersToJson(stickers),
            audioFilePath = currentAudioFile?.absolutePath,
            audioDurationMs = audioDurationMs,
            photoUrisJson = uriListToJson(selectedUris),
            textAlignType = textAlignType,
            createdAt = createdAt,
            updatedAt = System.currentTimeMillis(),
        )
    }

    /**
     * 从 NoteEntity 还原为编辑页 UI 状态。
     */
    fun fromEntity(entity: NoteEntity): NoteLoadResult {
        // runCatching turns a stored weather name that matches no WeatherType constant into null
        // instead of an exception; the rebuilt TextFieldValue has the default selection at
        // position 0.
        return NoteLoadResult(
            weatherType = entity.weatherType?.let { runCatching { WeatherType.valueOf(it) }.getOrNull() },
            moodName = entity.moodName,
            textFieldValue = TextFieldValue(entity.text),
            styleRanges = jsonToStyleRanges(entity.styleRangesJson),
            stickers = jsonToStickers(entity.stickersJson).toMutableList(),
            audioFilePath = entity.audioFilePath,
            selectedUris = jsonToUriList(entity.photoUrisJson).toMutableList(),
            textAlignType = entity.textAlignType,
        )
    }

    // ── 内部序列化 ──

    private fun styleRangesToJson(list: List<StyleRange>): String {
        // Colors become ARGB integers so Gson writes plain numbers, for example opaque red becomes
        // -65536; a null color stays null.
        val dto = list.map { r ->
            StyleRangeDto(
                start = r.start,
                end = r.end,
                bold = r.bold,
                colorArgb = r.color?.toArgb(),
            )
        }
        return gson.toJson(dto)
    }

    private fun jsonToStyleRanges(json: String): List<StyleRange> {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // StyleRangeDto objects; if Gson returns null, the elvis returns an empty list.
        val dto: List<StyleRangeDto> = gson.fromJson(json, object : TypeToken<List<StyleRangeDto>>() {}.type)
            ?: return emptyList()
        return dto.map { d ->
            StyleRange(
                start = d.start,
                end = d.end,
                bold = d.bold,
                color = d.colorArgb?.let { Color(it) },
            )
        }
    }

    private fun stickersToJson(list: List<StickerState>): String {
        // The Offset is split into two floats and the URI into its string form, so the DTO holds
        // only fields Gson can write.
        val dto = list.map { s ->
            StickerStateDto(
                id = s.id,
                resId = s.resId,
                imageUri = s.imageUri?.toString(),
                offsetX = s.offset.x,
                offsetY = s.offset.y,
                scale = s.scale,
            )
        }
        return gson.toJson(dto)
    }

    private fun jsonToStickers(json: String): List<StickerState> {
        val dto: List<StickerStateDto> = gson.fromJson(json, object : TypeToken<List<StickerStateDto>>() {}.type)
            ?: return emptyList()
        // mapNotNull drops entries the branch below rejects: resId 5 with no URI is kept, but a
        // sticker with both set or both missing yields null.
        return dto.mapNotNull { d ->
            val resId = d.resId
            val uri = d.imageUri?.let { Uri.parse(it) }
            // resId 和 uri 必须恰好一个非空
            if ((resId != null) xor (uri != null)) {
                StickerState(
                    id = d.id,
                    resId = resId,
                    imageUri = uri,
                    offset = androidx.compose.ui.geometry.Offset(d.offsetX, d.offsetY),
                    scale = d.scale,
                )
            } else {
                null
            }
        }
    }

    private fun uriListToJson(list: List<Uri>): String = gson.toJson(list.map { it.toString() })

    private fun jsonToUriList(json: String): List<Uri> {
        val list: List<String> = gson.fromJson(json, object : TypeToken<List<String>>() {}.type)
            ?: return emptyList()
        // An entry whose parse throws is skipped, so one bad entry does not fail the whole list.
        return list.mapNotNull { runCatching { Uri.parse(it) }.getOrNull() }
    }
}
