/*
 * Defines the share, download and delete menu entries, each with its label and text colour.
 */
package com.zaltabex.notebook_edit.audio

import androidx.compose.ui.graphics.Color

/**
 * 音频更多菜单项（分享/下载/删除）
 */
enum class AudioMenuAction(val title: String, val color: Color) {

    SHARE("分享", Color(0xFF42403D)),

    DOWNLOAD("下载", Color(0xFF42403D)),

    DELETE("删除", Color(0xFFED4D4D))
}
