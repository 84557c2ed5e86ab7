/*
 * Maps a 0 to 1 value onto a fixed seven-colour band and draws a matching slider. colorForSlider
 * picks a colour by blending the two neighbouring band colours. GradientColorSlider turns taps,
 * drags and the accessibility progress action into a clamped fraction of its width and reports it.
 * It does not keep the value: the caller passes back value, and passes color for the thumb, which
 * this code does not derive from value.
 */
package com.zaltabex.notebook_edit.common.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/** 渐变色带，从默认文字色开始 */
private val sliderColors = listOf(
    Color(0xFF42403D), Color(0xFFED4D4D), Color(0xFFE7B772), Color(0xFFF2D64B),
    Color(0xFF5DBB63), Color(0xFF4BA3E3), Color(0xFF8E6CD8)
)

/**
 * 进度 0-1 在色带上对应的颜色
 */
fun colorForSlider(value: Float): Color {
    // Spreads the value over the six gaps between the seven colours. For example, 0.5 gives pos
    // 3.0, which is exactly the fourth colour.
    val pos = value.coerceIn(0f, 1f) * (sliderColors.size - 1)
    // At value 1, pos is 6. Capping the index at 5 keeps i + 1 inside the list, and the fraction
    // becomes 1, giving the last colour.
    val i = pos.toInt().coerceAtMost(sliderColors.size - 2)
    return lerp(sliderColors[i], sliderColors[i + 1], pos - i)
}

/**
 * 渐变取色条：点按或拖动得到 0-1 的进度，滑块显示当前颜色
 */
@Composable
fun GradientColorSlider(
    value: Float,
    color: Color,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The gesture blocks are keyed only on width. Reading the callback through updated state lets
    // them call the newest lambda without restarting detection.
    val onChange by rememberUpdatedState(onValueChange)
    val thumbSize = 24.dp
    BoxWithConstraints(modifier) {
        // Width in pixels. Tap and drag x positions are divided by it, and a change of width
        // restarts both gesture detectors.
        val width = constraints.maxWidth.toFloat()
        val thumbPx = with(LocalDensity.current) { thumbSize.toPx() }
        // Taps, drags and the accessibility set-progress action all clamp to 0 to 1 before
        // reporting.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(thumbSize)
                .semantics { setProgress { onChange(it.coerceIn(0f, 1f)); true } }
                .pointerInput(width) { detectTapGestures { onChange((it.x / width).coerceIn(0f, 1f)) } }
                .pointerInput(width) {
                    // Each drag event reports the finger's absolute position, not a delta, so
                    // dragging past either end settles at 0 or 1.
                    detectHorizontalDragGestures { change, _ -> onChange((change.position.x / width).coerceIn(0f, 1f)) }
                }
        ) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .fillMaxWidth()
                    .height(8.dp)
                    .background(Brush.horizontalGradient(sliderColors), CircleShape)
            )
            Box(
                modifier = Modifier
                    .offset { IntOffset((value.coerceIn(0f, 1f) * (width - thumbPx)).roundToInt(), 0) }
                    .size(thumbSize)
                    .background(color, CircleShape)
                    .border(2.dp, Color.White, CircleShape)
            )
        }
    }
}
