/*
 * Compose helpers for shared UI: two click modifiers that show no ripple, one of which drops taps
 * that come too soon after the last, a text field that wraps BasicTextField in a row of left,
 * centre and right slots, and two grids that don't scroll and are built from plain rows. The tap
 * throttle keeps one file-level timestamp, so every element that uses Modifier.click shares it.
 */
package com.zaltabex.notebook_edit.common.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 快速点击处理,使用 Modifier.click()代替Modifier.clickable()
 */
private var lastClickTime = 0L //上次点击时间
/**
 * Taps whose gap from the previous tap is at most this many milliseconds are dropped.
 */
private const val MIN_CLICK_DELAY_TIME = 100 //最小点击时间间隔
/**
 * Stores the new time on every call, even when the tap is rejected. With taps at 1000, 1080 and
 * 1150 ms, the gaps are 80 and 70, so both later taps are dropped.
 */
private fun isFastClick(): Boolean {
    val currentClickTime = System.currentTimeMillis() //当前系统时间（ms）
    val elapsedTime = currentClickTime - lastClickTime //两次点击时间间隔（ms）
    lastClickTime = currentClickTime
    return elapsedTime <= MIN_CLICK_DELAY_TIME
}

/**
 * Like noRippleClickable, but onClick runs only if isFastClick reports false. Because the
 * timestamp is shared, a tap on one element can suppress a tap on another within 100 ms.
 */
fun Modifier.click(
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) = composed {
    // composed lets each modified element keep its own remembered source and lambda across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // The wrapper is rebuilt only when a different onClick instance is passed.
    val onClickLambda = remember(onClick) {
        {
            if (isFastClick().not())
                onClick()
        }
    }
    // Passing indication = null is what removes the ripple. The tap is still clickable and still
    // reported to the interaction source.
    clickable(
        enabled = enabled,
        indication = null,
        onClickLabel = null,
        role = null,
        interactionSource = interactionSource,
        onClick = onClickLambda
    )
}

/**
 * 不允许波纹效果
 */
fun Modifier.noRippleClickable(enabled: Boolean = true,
                               onClick: () -> Unit) = composed {
    // Same per-element setup as in click, but with no time check.
    val interactionSource = remember { MutableInteractionSource() }
    val onClickLambda = remember(onClick) {
        {
            onClick()
        }
    }
    clickable(
        enabled = enabled,
        indication = null,
        onClickLabel = null,
        role = null,
        interactionSource = interactionSource,
        onClick = onClickLambda
    )
}

/**
 * 带有左右内置控件容器的的输入框
 */
@Composable
fun CusTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier,
    placeholder: @Composable (() -> Unit)? = null,
    leftContent: @Composable (() -> Unit)? = null,
    rightContent: @Composable (() -> Unit)? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    singleLine: Boolean = false,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    contentPadding: PaddingValues = PaddingValues(),
    boxContainerPadding: PaddingValues = PaddingValues(),//容器边距
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,//最大行数
    minLines: Int = 1,//最小行数
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    cursorBrush: Brush = SolidColor(Color.Blue),
    decorationBox: (@Composable (innerTextField: @Composable () -> Unit) -> Unit)? = null,
) {
    // The default minimum size of 280 by 56 dp is applied on top of the caller's modifier.
    BasicTextField(value =value,
        onValueChange =onValueChange,
        modifier = modifier.defaultMinSize(minHeight = 56.dp, minWidth = 280.dp),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines =maxLines,
        minLines = minLines,
        visualTransformation = visualTransformation,
        cursorBrush = cursorBrush,
        decorationBox = decorationBox?:{innerTextField ->
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(boxContainerPadding),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = verticalAlignment)
            {
                leftContent?.invoke()
                // weight(1f) lets the text area take whatever width the side slots leave.
                Box(modifier = Modifier
                    .weight(weight = 1f)
                    .padding(contentPadding),
                    contentAlignment = Alignment.TopStart)
                {
                    // The placeholder sits in the same Box under the inner field and shows only
                    // while the text is empty.
                    if (value.text.isEmpty())
                        placeholder?.invoke()
                    innerTextField()
                }
                rightContent?.invoke()
            }
        })
}

/**
 * @param columns 网格内容列数量
 * @param dataList 网格内容数据
 * @param itemBox 网格中BOX内容,index为BOX的坐标,可根据此index展示不同内容如：图片的1.3,角标的0.2.4等
 */
@Composable
fun <T> NonScrollGridWithIndex(columns: Int,
                               dataList:List<T>,
                               modifier: Modifier = Modifier,
                               verticalSpacing: Dp = 0.dp,
                               horizontalSpacing: Dp = 0.dp,
                               itemBox: @Composable BoxScope.(index:Int,T) ->Unit){
    // chunked throws when columns is not positive. An empty dataList yields no rows.
    val rowList = dataList.chunked(columns)
    Column(modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(verticalSpacing),
        horizontalAlignment = Alignment.Start)
    {
        // index here is the row number, not the item's position.
        rowList.forEachIndexed { index,items->
            Row(modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
                verticalAlignment = Alignment.Top)
            {
                items.forEachIndexed { i,item->
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .weight(weight = 1f),
                        contentAlignment = Alignment.TopStart){
                        // The flat position is row × columns + column. With 3 columns, row 1 and
                        // column 2 give 5, the item's index in dataList.
                        itemBox.invoke(this, index*columns+i,item)
                    }
                }
                //网格不满整行时,用空Box占位
                repeat(columns-items.size){
                    // With 7 items in 3 columns, the last row gets 2 empty weighted boxes, so its
                    // single item stays one third wide.
                    Box(modifier = Modifier.weight(weight = 1f))
                }
            }
        }
    }
}

/**
 * Drops the position and calls NonScrollGridWithIndex with the same layout arguments.
 */
@Composable
fun <T> NonScrollGrid(columns: Int,
                      dataList:List<T>,
                      modifier: Modifier = Modifier,
                      verticalSpacing: Dp = 0.dp,
                      horizontalSpacing: Dp = 0.dp,
                      itemBox: @Composable BoxScope.(T) ->Unit)=
    NonScrollGridWithIndex(columns,dataList,modifier,verticalSpacing,horizontalSpacing){_,item-> itemBox.invoke(this,item) }
