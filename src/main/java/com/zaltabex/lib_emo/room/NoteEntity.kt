package com.zaltabex.lib_emo.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 心情笔记实体
 *
 * @property id              主键
 * @property weatherType     天气类型（null 表示无）
 * @property text            笔记内容
 * @property moodName        心情名称（null 表示无）
 * @property styleRangesJson 样式范围 JSON 字符串
 * @property stickersJson    贴纸列表 JSON 字符串
 * @property audioFilePath   录音文件路径（null 表示无录音）
 * @property audioDurationMs 录音时长（毫秒，null 表示无录音）
 * @property photoUrisJson   照片 URI 列表 JSON 字符串
 * @property textAlignType   文本对齐方式（默认居中）
 * @property createdAt       创建时间
 * @property updatedAt       更新时间
 */
@Entity(tableName = "note_entity")
data class NoteEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val weatherType: String? = null,
    val text: String = "",
    val moodName: String? = null,
    val styleRangesJson: String = "[]",
    val stickersJson: String = "[]",
    val audioFilePath: String? = null,
    val audioDurationMs: Long? = null,
    val photoUrisJson: String = "[]",
    val textAlignType: TextAlignType = TextAlignType.CENTER,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
