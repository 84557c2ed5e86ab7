/*
 * Shows a modal dialog that asks whether to save changes, with a cancel button and a save button
 * side by side. Dialog hosts a rounded panel in a Column, with the title above a Row of two
 * equal-weight text buttons. The caller supplies three callbacks. Cancel calls only onCancel, save
 * calls onConfirm and then onDismissRequest, and Dialog sends back presses and outside taps to
 * onDismissRequest.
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
 * Holds no state of its own; the dialog stays on screen for as long as the caller keeps composing
 * it, so the callbacks must clear the caller's visibility flag to close it.
 */
@Composable
fun SaveChangesDialog(
    onDismissRequest: () -> Unit,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    // With usePlatformDefaultWidth = false the platform width cap is dropped, so
    // fillMaxWidth(0.8f) sets the panel to 80% of the window width, e.g. 288dp on a 360dp-wide
    // window.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Background comes before padding in the chain, so the colored rounded panel covers the
        // 25dp and 32dp inner padding; reversing them would leave that padding uncolored.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .background(
                    color = Color(0xFFF5EFE9),
                    shape = RoundedCornerShape(24.dp)
                )
                .padding(horizontal = 25.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 标题
            Text(
                text = "是否保存修改？",
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF42403D),
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(FontConfig.maoKenFont)),
                textAlign = TextAlign.Center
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
                            color = Color(0xFFD8D8D8),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .noRippleClickable {
                            // Cancel does not call onDismissRequest, so whether the dialog closes
                            // depends on onCancel. Clickable is applied before wrapContentSize, so
                            // the whole 40dp cell is tappable while the label is centered.
                            onCancel()
                        }
                        .wrapContentSize(Alignment.Center),
                    color = Color(0xFF42403D),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )

                // 保存按钮
                Text(
                    text = "保存",
                    modifier = Modifier
                        .weight(1f)
                        .height(40.dp)
                        .background(
                            color = Color(0xFFE7B772),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .noRippleClickable {
                            // onConfirm runs first, while the dialog is still composed; if it
                            // throws, onDismissRequest is never reached.
                            onConfirm()
                            onDismissRequest()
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
