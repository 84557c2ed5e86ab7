/*
 * An immutable sticker drawn from either a resource id or an image Uri, positioned by offset and
 * scale.
 */
package com.zaltabex.notebook_edit.common.view

import android.net.Uri
import androidx.compose.ui.geometry.Offset

data class StickerState(
    val id: Int,
    val resId: Int? = null,
    val imageUri: Uri? = null,
    val offset: Offset = Offset.Zero,
    val scale: Float = 1f,
) {
    init {
        // Both set or both null throws IllegalArgumentException.
        require((resId != null) xor (imageUri != null)) {
            "Exactly one of resId or imageUri must be set"
        }
    }
}
