package com.zaltabex.notebook_edit.ui

import androidx.fragment.app.FragmentActivity
import com.zaltabex.notebook_edit.audio.AudioRecordViewModel

private suspend fun discardRecordingAndFinish(
    recordViewModel: AudioRecordViewModel,
    activity: FragmentActivity
) {
    // The discard is awaited, so the activity finishes only after it completes.
    recordViewModel.discardSessionRecording()
    activity.finish()
}
