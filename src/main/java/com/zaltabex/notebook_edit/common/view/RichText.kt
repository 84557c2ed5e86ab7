/*
 * Renders text with bold and colour ranges, for editing and for display. styledText applies each
 * StyleRange after clamping and reordering its ends. isSelectionAllBold reads the same ranges,
 * with the last range winning, to decide whether a selection is fully bold. RichTextInput applies
 * styledText as a visual transformation over a BasicTextField, so the stored text stays plain.
 * RichTextDisplay applies it to read-only text, with null inputs treated as empty.
 */
package com.zaltabex.notebook_edit.common.view

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.zaltabex.lib_emo.room.TextAlignType

private val richTextColor = Color(0xFF42403D)

/**
 * LEFT and RIGHT map directly; any other value, null included, centres the text.
 */
private fun TextAlignType?.toTextAlign(): TextAlign = when (this) {
    TextAlignType.LEFT -> TextAlign.Left
    TextAlignType.RIGHT -> TextAlign.Right
    else -> TextAlign.Center
}

/**
 * 按样式区间给文字加粗/着色；区间截到文字长度内，后加的区间覆盖先加的
 */
internal fun styledText(text: String, styleRanges: List<StyleRange>): AnnotatedString = buildAnnotatedString {
    append(text)
    styleRanges.forEach { r ->
        val start = minOf(r.start, r.end).coerceIn(0, text.length)
        val end = maxOf(r.start, r.end).coerceIn(0, text.length)
        // Ranges left empty or wholly outside the text add no style.
        if (start < end) {
            // A null bold leaves the weight unset, so an earlier range's weight still shows, while
            // false forces Normal over an earlier bold. A null colour likewise leaves the earlier
            // colour in place.
            addStyle(
                SpanStyle(
                    fontWeight = r.bold?.let { if (it) FontWeight.Bold else FontWeight.Normal },
                    color = r.color ?: Color.Unspecified
                ),
                start,
                end
            )
        }
    }
}

/**
 * 选区内每个字符的最后一个加粗设定都为 true 时返回 true；空选区为 false
 */
fun isSelectionAllBold(selection: TextRange, styleRanges: List<StyleRange>): Boolean {
    if (selection.collapsed) return false
    // Each selected index takes the last range that covers it and sets bold. With [0,5) bold and
    // then [2,3) not bold, a selection over 1 to 4 fails at index 2. An index covered by no such
    // range also gives false.
    return (selection.min until selection.max).all { i ->
        styleRanges.lastOrNull { it.bold != null && i >= minOf(it.start, it.end) && i < maxOf(it.start, it.end) }?.bold == true
    }
}

/**
 * 编辑用富文本输入框：按 styleRanges 显示样式；获得焦点或被点按时调用 onFocusCleared
 */
@Composable
fun RichTextInput(
    value: TextFieldValue,
    textAlignType: TextAlignType,
    styleRanges: List<StyleRange>,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    onFocusCleared: () -> Unit,
    onLayout: (TextLayoutResult) -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // The effect below runs for as long as the field is composed, so it reads the callback through
    // updated state to reach the newest one.
    val onFocus by rememberUpdatedState(onFocusCleared)
    // The transformation is rebuilt only when the ranges change. The identity mapping holds
    // because styling adds or removes no characters.
    val transformation = remember(styleRanges) {
        VisualTransformation { text -> TransformedText(styledText(text.text, styleRanges), OffsetMapping.Identity) }
    }
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect {
            // Focus fires when the field gains focus. Release fires after each tap, so tapping an
            // already focused field also calls back.
            if (it is FocusInteraction.Focus || it is PressInteraction.Release) onFocus()
        }
    }
    // onTextLayout passes the layout result on to the caller, and the shared interaction source
    // feeds the effect above.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = TextStyle(color = richTextColor, fontSize = 16.sp, textAlign = textAlignType.toTextAlign()),
        visualTransformation = transformation,
        onTextLayout = onLayout,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(richTextColor),
    )
}

/**
 * 只读富文本；对齐方式为空时居中
 */
@Composable
fun RichTextDisplay(
    text: String?,
    styleRanges: List<StyleRange>?,
    textAlignType: TextAlignType?,
) {
    // A null text or null ranges become empty before styling.
    Text(
        text = styledText(text.orEmpty(), styleRanges.orEmpty()),
        modifier = Modifier.fillMaxWidth(),
        color = richTextColor,
        fontSize = 16.sp,
        textAlign = textAlignType.toTextAlign()
    )
}
