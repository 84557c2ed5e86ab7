/*
 * Optional bold and color settings for the text span from start to end.
 */
package com.zaltabex.notebook_edit.common.view

import androidx.compose.ui.graphics.Color

data class StyleRange(
    val start: Int,
    val end: Int,
    val bold: Boolean? = null,
    val color: Color? = null,
)
