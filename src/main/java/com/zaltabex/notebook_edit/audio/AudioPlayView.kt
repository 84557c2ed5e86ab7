/*
 * Draws an audio playback bar from a PlaybackState. It shows a play/pause image, a slider for the
 * position as a 0 to 1 fraction, and elapsed/total time text. When onMenuAction is given, it adds
 * a "more" button with a dropdown holding every AudioMenuAction. The composable owns no playback
 * state except whether the menu is open. Taps and slider drags go straight to the caller's
 * callbacks, and the caller must update playbackState for the bar to change.
 */
package com.zaltabex.notebook_edit.audio

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltabex.notebook_edit.R
import com.zaltabex.notebook_edit.common.view.noRippleClickable

/**
 * 音频播放条：播放/暂停、进度条（0-1）、时间；给出 onMenuAction 时带“更多”菜单
 */
@Composable
fun AudioPlayView(
    playbackState: PlaybackState,
    onPlayPause: () -> Unit,
    onSeek: (Float) -> Unit,
    onMenuAction: ((AudioMenuAction) -> Unit)? = null,
) {
    // A paused player counts as not playing even when isPlaying is true, so the play icon shows
    // while paused.
    val playing = playbackState.isPlaying && !playbackState.isPaused
    val total = playbackState.totalDuration
    // For example, 30000 of 120000 ms gives 0.25. A zero or negative total gives 0 instead of
    // dividing by it, and a position past the end is capped at 1.
    val progress = if (total > 0) (playbackState.currentPosition.toFloat() / total).coerceIn(0f, 1f) else 0f
    // The menu's open flag is kept across recompositions and is local to this bar.
    var showMenu by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFEDE7E2), RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(if (playing) R.mipmap.nb_audio_pause else R.mipmap.nb_audio_play),
            contentDescription = if (playing) "暂停" else "播放",
            modifier = Modifier.size(28.dp).noRippleClickable { onPlayPause() }
        )
        // onSeek gets the raw slider fraction, from 0 to 1, on every drag change, not
        // milliseconds. The thumb only moves when the caller feeds back a new position.
        Slider(
            value = progress,
            onValueChange = onSeek,
            modifier = Modifier.weight(1f),
            colors = SliderDefaults.colors(
                thumbColor = Color(0xFFE7B772),
                activeTrackColor = Color(0xFFE7B772),
                inactiveTrackColor = Color(0xFFD8CFC1)
            )
        )
        // Both parts are formatted from milliseconds, the unit PlaybackState uses.
        Text(
            text = AudioConfig.formatDurationMs(playbackState.currentPosition.toLong()) + "/" +
                AudioConfig.formatDurationMs(total.toLong()),
            color = Color(0xFF42403D),
            fontSize = 11.sp
        )
        if (onMenuAction != null) {
            Box {
                Image(
                    painter = painterResource(R.mipmap.nb_audio_more),
                    contentDescription = "更多",
                    modifier = Modifier.size(24.dp).noRippleClickable { showMenu = true }
                )
                // Tapping outside closes the menu. Picking an item also closes it before the
                // action is reported.
                DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
                    // Lists one item per enum entry, in declaration order, each with its own title
                    // and colour.
                    AudioMenuAction.entries.forEach { action ->
                        DropdownMenuItem(
                            text = { Text(action.title, color = action.color, fontSize = 14.sp) },
                            onClick = {
                                showMenu = false
                                onMenuAction(action)
                            }
                        )
                    }
                }
            }
        }
    }
}
