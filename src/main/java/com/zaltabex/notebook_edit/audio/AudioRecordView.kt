/*
 * Draws the recording bar from an RxRecordingState: a recording marker, the elapsed time and a
 * stop button. The caller owns the state, and a tap on the stop image is passed straight to
 * onStop.
 */
package com.zaltabex.notebook_edit.audio

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltabex.notebook_edit.R
import com.zaltabex.notebook_edit.common.view.noRippleClickable

/**
 * 录音条：录音标记、已录时长、停止按钮
 */
@Composable
fun AudioRecordView(state: RxRecordingState, onStop: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFEDE7E2), RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Has no content description, so accessibility services skip this decorative marker.
        Image(
            painter = painterResource(R.mipmap.nb_audio_recording),
            contentDescription = null,
            modifier = Modifier.size(12.dp)
        )
        // The state counts seconds, so the value is multiplied to milliseconds for the formatter,
        // for example 75 becomes 75000. The "recording" prefix only shows while isRecording is
        // true; otherwise the duration appears alone.
        Text(
            text = (if (state.isRecording) "录音中 " else "") + AudioConfig.formatDurationMs(state.durationSec * 1000L),
            modifier = Modifier.weight(1f),
            color = Color(0xFF42403D),
            fontSize = 14.sp
        )
        // onStop runs on every tap; nothing here checks whether recording is still going on.
        Image(
            painter = painterResource(R.mipmap.nb_audio_stop),
            contentDescription = "停止录音",
            modifier = Modifier.size(28.dp).noRippleClickable { onStop() }
        )
    }
}
