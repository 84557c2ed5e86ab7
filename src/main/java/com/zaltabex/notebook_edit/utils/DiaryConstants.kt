package com.zaltabex.notebook_edit.utils

/**
 * 日记编辑常量
 */
object DiaryConstants {
    /**
     * 心情名称在Intent中的索引
     */
    const val EXTRA_MOOD_NAME_INDEX = 1
}
