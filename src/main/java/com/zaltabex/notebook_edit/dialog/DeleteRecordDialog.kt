/*
 * Shows a modal dialog asking whether to delete a recording, with a cancel button and a delete
 * button; the caller supplies both callbacks and decides whether the dialog stays shown. Back
 * presses and taps outside the dialog call onDismiss. The delete button calls onConfirm and then
 * onDismiss, so the caller's hide logic runs after either button.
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

@Composable
fun DeleteRecordDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Turning off the platform default width lets the content set its own width, so
    // fillMaxWidth(0.8f) below gives 80% of the window width instead of being capped by the
    // platform dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .background(Color(0xFFF5EFE9), RoundedCornerShape(24.dp))
                .padding(horizontal = 25.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The font family is built from FontConfig.maoKenFont on each composition and is
            // applied only to the title; the two button labels use the default font.
            val family = FontFamily(Font(FontConfig.maoKenFont))
            Text(
                text = "是否删除该录音？",
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF42403D),
                fontSize = 20.sp,
                fontFamily = family,
                textAlign = TextAlign.Center
            )
            // Both buttons take weight 1f, so they split the row equally after the 33dp gap
            // between them.
            Row(
                modifier = Modifier
                    .padding(top = 32.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(33.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Modifier order matters here: the background and click area apply to the full
                // weighted 40dp box before wrapContentSize centers the label inside it, so the
                // whole box stays tappable and filled.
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
                            // Cancel only closes the dialog and never calls onConfirm.
                            onDismiss()
                        }
                        .wrapContentSize(Alignment.Center),
                    color = Color(0xFF42403D),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = "删除",
                    modifier = Modifier
                        .weight(1f)
                        .height(40.dp)
                        .background(
                            color = Color(0xFFDC7B7B),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .noRippleClickable {
                            // Because onDismiss always follows onConfirm, the caller does not need
                            // to close the dialog inside onConfirm.
                            onConfirm()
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
