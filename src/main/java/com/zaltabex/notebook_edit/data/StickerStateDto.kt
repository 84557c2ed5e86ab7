/*
 * Gson shape for one sticker, with its offset and URI flattened.
 */
package com.zaltabex.notebook_edit.data

internal data class StickerStateDto(
    val id: Int,
    val resId: Int?,
    val imageUri: String?,
    val offsetX: Float,
    val offsetY: Float,
    val scale: Float,
)
