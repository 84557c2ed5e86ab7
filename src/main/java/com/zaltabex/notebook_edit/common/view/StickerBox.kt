/*
 * Draws a sticker from its StickerState, either for display only or for editing. Both paths place
 * it by its offset rounded to whole pixels and scale it with a graphics layer. The image loads
 * from a URI through Coil, or from a drawable resource when there is no URI. The editing path also
 * selects the sticker on tap. When selected, it adds a border and four corner handles whose
 * actions the caller supplies.
 */
package com.zaltabex.notebook_edit.common.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.zaltabex.notebook_edit.R
import com.zaltabex.notebook_edit.common.HANDLE_SIZE_DP
import com.zaltabex.notebook_edit.common.STICKER_BASE_SIZE_DP
import kotlin.math.roundToInt

// ══════════════════════════════════════
//  只读展示
// ══════════════════════════════════════

@Composable
fun StickerDisplay(
    state: StickerState,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .offset {
                // The lambda form of offset reads state during layout, and rounding turns an x of
                // 12.6 into 13 px.
                IntOffset(
                    state.offset.x.roundToInt(),
                    state.offset.y.roundToInt()
                )
            }
            .graphicsLayer(
                scaleX = state.scale,
                scaleY = state.scale
            )
    ) {
        Image(
            painter = if (state.imageUri != null) {
                // LocalContext is read only on the URI branch, so the set of composition reads
                // changes when imageUri switches between null and non-null.
                val context = LocalContext.current
                // Coil is asked for a 400 px image instead of the full source resolution, and Crop
                // fills the square, while drawable resources use Fit.
                val request = ImageRequest.Builder(context)
                    .data(state.imageUri)
                    .size(400)
                    .build()
                rememberAsyncImagePainter(request)
            } else {
                // When imageUri is null, resId must be set, because the non-null assertion throws
                // otherwise.
                painterResource(state.resId!!)
            },
            contentDescription = null,
            modifier = Modifier
                .size(STICKER_BASE_SIZE_DP)
                .padding(8.dp),
            contentScale = if (state.imageUri != null) ContentScale.Crop else ContentScale.Fit
        )
    }
}

// ══════════════════════════════════════
//  编辑态
// ══════════════════════════════════════

@Composable
fun StickerItem(
    state: StickerState,
    selected: Boolean,
    onSelect: () -> Unit,
    onDelete: () -> Unit,
    onMoveToFront: () -> Unit,
    onMoveToBack: () -> Unit,
    onScaleClick: () -> Unit
) {
    // Handles are drawn inside the scaled layer, so they are scaled by the reciprocal to keep
    // their on-screen size; a sticker at scale 2 gives 0.5, and 2 × 0.5 = 1.
    val inverseScale = 1f / state.scale
    // The click modifier sits before graphicsLayer, so it is not transformed by the sticker's
    // scale.
    Box(
        modifier = Modifier
            .offset {
                IntOffset(
                    state.offset.x.roundToInt(),
                    state.offset.y.roundToInt()
                )
            }
            .noRippleClickable { onSelect() }
            .graphicsLayer(
                scaleX = state.scale,
                scaleY = state.scale
            )
    ) {
        Image(
            painter = if (state.imageUri != null) {
                val context = LocalContext.current
                val request = ImageRequest.Builder(context)
                    .data(state.imageUri)
                    .size(400)
                    .build()
                rememberAsyncImagePainter(request)
            } else {
                painterResource(state.resId!!)
            },
            contentDescription = null,
            modifier = Modifier
                .size(STICKER_BASE_SIZE_DP)
                .padding(8.dp)
                .border(
                    0.6f.dp,
                    if (selected) Color(0xFF42403D) else Color.Transparent
                ),
            contentScale = if (state.imageUri != null) ContentScale.Crop else ContentScale.Fit
        )
        // Handles appear only for the selected sticker, and this Box's scope is passed down so
        // they can align to its corners.
        if (selected) {
            EditHandles(
                this, inverseScale,
                onDelete, onMoveToFront, onMoveToBack, onScaleClick
            )
        }
    }
}

/**
 * BoxScope is taken as a parameter because align exists only inside BoxScope. The corners map to
 * delete at top-start, bring forward at top-end, send back at bottom-start and scale at
 * bottom-end.
 */
@Composable
private fun EditHandles(
    scope: BoxScope,
    scale: Float,
    onDelete: () -> Unit,
    onMoveToFront: () -> Unit,
    onMoveToBack: () -> Unit,
    onScaleClick: () -> Unit,
) {
    HandleButton(
        R.mipmap.nb_tz_icon_sc,
        with(scope) { Modifier.size(HANDLE_SIZE_DP).scale(scale).align(Alignment.TopStart) },
        onDelete
    )
    HandleButton(
        R.mipmap.nb_tz_icon_syc,
        with(scope) { Modifier.size(HANDLE_SIZE_DP).scale(scale).align(Alignment.TopEnd) },
        onMoveToFront
    )
    HandleButton(
        R.mipmap.nb_tz_icon_xyc,
        with(scope) { Modifier.size(HANDLE_SIZE_DP).scale(scale).align(Alignment.BottomStart) },
        onMoveToBack
    )
    HandleButton(
        R.mipmap.nb_tz_icon_sf,
        with(scope) { Modifier.size(HANDLE_SIZE_DP).scale(scale).align(Alignment.BottomEnd) },
        onScaleClick
    )
}

/**
 * The caller's modifier supplies alignment and counter-scale, and this function adds the icon, its
 * size and the tap handler.
 */
@Composable
private fun HandleButton(
    iconRes: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = modifier
            .size(HANDLE_SIZE_DP)
            .noRippleClickable { onClick() }
    )
}
