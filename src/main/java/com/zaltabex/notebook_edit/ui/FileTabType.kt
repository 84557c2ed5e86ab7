/*
 * Lists the two file tabs, photos and recordings, each with its display title.
 */
package com.zaltabex.notebook_edit.ui

/**
 * 文件选项卡的类型
 */
enum class FileTabType(val title: String) {
    PHOTO("照片"),
    RECORD("录音");
}
