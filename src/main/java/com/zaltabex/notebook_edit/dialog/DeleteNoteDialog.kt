/*
 * Shows a modal confirmation dialog asking whether to delete a diary entry, with a cancel button
 * and a delete button. The dialog keeps no visibility state of its own: it appears only while the
 * caller composes it. A back press, a tap outside, or the cancel button each call only onDismiss.
 * The delete button calls onConfirm and then onDismiss, so the caller should hide the dialog
 * inside onDismiss.
 */
package com.zaltabex.notebook_edit.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.zaltabex.lib_emo.config.FontConfig
import com.zaltabex.notebook_edit.common.view.noRippleClickable

/**
 * Stateless composable; both callbacks come from the caller, which owns the delete action and the
 * flag that shows the dialog.
 */
@Composable
fun DeleteNoteDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Turning off usePlatformDefaultWidth lets fillMaxWidth(0.8f) size the card from the window
    // width. For example, a 400dp window gives a 320dp card. After 25dp padding on each side,
    // 270dp is left, and the 33dp gap leaves each weighted button 118.5dp.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // 弹窗内容容器
        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f) // 占屏幕80%宽度
                .background(
                    color = Color(0xFFF5EFE9),
                    shape = RoundedCornerShape(24.dp) // 圆角角度
                )
                .padding(horizontal = 25.dp, vertical = 32.dp), // 内边距
        ) {
            // 标题
            val fontFamily = FontFamily(Font(FontConfig.maoKenFont))
            // fillMaxWidth is needed so that TextAlign.Center centres the title across the whole
            // card, not within the text's own width. Only the title uses the FontConfig font; the
            // buttons use the default font family.
            Text(
                text = "是否删除该日记？",
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF42403D),
                fontSize = 20.sp,
                fontFamily = fontFamily,
                textAlign = TextAlign.Center,
            )

            // 按钮组
            Row(
                modifier = Modifier
                    .padding(top = 32.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(33.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 取消按钮
                Text(
                    text = "取消",
                    modifier = Modifier
                        .weight(1f)
                        .height(40.dp)
                        .background(
                            color = Color(0xFFD8D8D8), // 按钮背景色（浅灰色）
                            shape = RoundedCornerShape(12.dp) // 按钮圆角
                        )
                        .noRippleClickable { onDismiss() }
                        .wrapContentSize(Alignment.Center),
                    color = Color(0xFF42403D),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )

                // 删除按钮
                Text(
                    text = "删除",
                    modifier = Modifier
                        .weight(1f)
                        .height(40.dp)
                        .background(
                            color = Color(0xFFDC7B7B), // 按钮背景色（浅红色）
                            shape = RoundedCornerShape(12.dp)
                        )
                        .noRippleClickable {
                            // 点击删除：执行删除逻辑并关闭弹窗
                            onConfirm()
                            // onConfirm runs first, while the dialog is still composed. If
                            // onConfirm throws, onDismiss is never reached and the dialog stays
                            // open.
                            onDismiss()
                        }
                        .wrapContentSize(Alignment.Center),
                    color = Color(0xFF42403D),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
