/*
 * Lets Room store TextAlignType as its enum name string and read it back.
 */
package com.zaltabex.lib_emo.room

import androidx.room.TypeConverter

class RoomConverters {

    @TypeConverter
    fun fromTextAlignType(value: TextAlignType): String = value.name

    @TypeConverter
    fun toTextAlignType(value: String?): TextAlignType {
        // A null or unrecognised name falls back to CENTER instead of throwing.
        return value?.let { runCatching { TextAlignType.valueOf(it) }.getOrNull() } ?: TextAlignType.CENTER
    }
}
