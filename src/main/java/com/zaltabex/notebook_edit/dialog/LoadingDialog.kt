/*
 * Shows a modal dialog with an indeterminate spinner and a message that the user cannot dismiss.
 * It stays visible for as long as the caller keeps composing it.
 */
package com.zaltabex.notebook_edit.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * 不可取消的加载弹窗：转圈与提示文字；调用方决定何时显示
 */
@Composable
fun LoadingDialog(message: String) {
    // The empty dismiss callback, together with back press and outside taps turned off, means only
    // leaving the composition closes the dialog.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        Column(
            modifier = Modifier
                .background(Color(0xFFF5EFE9), RoundedCornerShape(16.dp))
                .padding(horizontal = 28.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // No progress value is given, so the spinner runs indeterminately, with rounded stroke
            // ends over a light track.
            CircularProgressIndicator(
                modifier = Modifier.size(36.dp),
                color = Color(0xFFE7B772),
                strokeWidth = 4.dp,
                trackColor = Color(0xFFEDEDED),
                strokeCap = StrokeCap.Round
            )
            // The message is shown as given, below the spinner.
            Text(text = message, color = Color(0xFF42403D), fontSize = 14.sp)
        }
    }
}
