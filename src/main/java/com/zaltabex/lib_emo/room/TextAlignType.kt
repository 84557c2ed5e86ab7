/*
 * Alignment choices are stored by name, so renaming one makes old rows read back as CENTER.
 */
package com.zaltabex.lib_emo.room

/**
 * 文本对齐类型
 */
enum class TextAlignType {
    LEFT, CENTER, RIGHT
}
