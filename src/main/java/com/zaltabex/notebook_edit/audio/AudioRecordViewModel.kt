/*
 * Records microphone audio as AAC in MPEG-4 into a session file and publishes progress through a
 * StateFlow of RxRecordingState. A start prepares and starts the recorder on the IO dispatcher,
 * then marks the state as recording and starts a loop that copies the recorder's progress into
 * durationSec each second. A stop waits for any pending start, stops the recorder and the loop,
 * and keeps the file only if it passes the validity check. After that the screen either persists
 * the session file or discards it, while cancelRecording resets the whole state.
 */
package com.zaltabex.notebook_edit.audio

import android.media.MediaRecorder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaltabex.libbasecoreui.BaseApplication
import com.github.piasy.rxandroidaudio.AudioRecorder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 封装 rxAudio [AudioRecorder]，负责：
 * - 读取 [AudioFileHelper.getSessionFileForRecording] 作为录制输出路径
 * - 使用 [AudioRecorder.progress]（滴答）每秒刷新录制时长，直至停止
 * - 录制已停止但未保存时，由界面调用 [discardSessionRecording]
 */
class AudioRecordViewModel : ViewModel() {

    private val recorder: AudioRecorder = AudioRecorder.getInstance()

    private var recordTimerJob: Job? = null
    private var startJob: Job? = null

    private val _recordingState = MutableStateFlow(RxRecordingState())
    val recordingState: StateFlow<RxRecordingState> = _recordingState.asStateFlow()

    init {
        // A recorder error clears isRecording, which also ends the timer loop's condition; the
        // loop job is cancelled as well.
        recorder.setOnErrorListener { _ ->
            _recordingState.update {
                it.copy(isRecording = false)
            }
            stopRecordTimer()
        }
    }

    fun startRecording() {
        // The flag turns true only after prepare and start both succeed, so a start still in
        // progress is caught through its job.
        if (_recordingState.value.isRecording || startJob?.isActive == true) return
        val context = BaseApplication.getApplication()
        val session = AudioFileHelper.getSessionFileForRecording(context!!)
        startJob = viewModelScope.launch(Dispatchers.IO) {
            val prepared = recorder.prepareRecord(
                MediaRecorder.AudioSource.MIC,
                MediaRecorder.OutputFormat.MPEG_4,
                MediaRecorder.AudioEncoder.AAC,
                session
            )
            // A failed prepare or start leaves the state unchanged, so isRecording stays false and
            // a new start is accepted once this job ends.
            if (!prepared) return@launch
            if (!recorder.startRecord()) return@launch
            _recordingState.update {
                it.copy(
                    isRecording = true,
                    durationSec = 0,
                    file = session,
                    isFinished = false
                )
            }
            startRecordTimer()
        }
    }

    fun stopRecording() {
        // The stop also goes ahead while a start job is still active, even though isRecording is
        // still false.
        if (!_recordingState.value.isRecording && startJob?.isActive != true) return
        viewModelScope.launch(Dispatchers.IO) {
            // A stop tapped while the start is still preparing waits for it, then stops.
            startJob?.join()
            // After the join, the start may have failed, which leaves nothing to stop.
            if (!_recordingState.value.isRecording) return@launch
            val duration = recorder.stopRecord()
            stopRecordTimer()
            val f = _recordingState.value.file
            // 录音文件无效时清空文件路径
            val savedFile = f?.takeIf { AudioFileHelper.isValidRecordingFile(it) }
            _recordingState.update {
                it.copy(
                    isRecording = false,
                    durationSec = if (duration > 0) duration else it.durationSec,
                    file = savedFile,
                    isFinished = true
                )
            }
        }
    }

    /**
     * 将会话录音持久化保存。
     *
     * @return 持久化后的文件；无会话文件时为 `null`
     */
    suspend fun persistRecordingForSave(): File? {
        // With no session file, for example after an invalid recording or a cancel, there is
        // nothing to persist.
        val session = _recordingState.value.file ?: return null
        return withContext(Dispatchers.IO) {
            AudioFileHelper.persistSessionToRecord(BaseApplication.getApplication(), session)
        }
    }

    /** 丢弃会话录音文件；未在录制时同时清空状态中的文件。 */
    suspend fun discardSessionRecording() {
        withContext(Dispatchers.IO) {
            AudioFileHelper.discardSessionFile(_recordingState.value.file)
        }
        // During a recording, the path stays in the state even though the file was discarded.
        if (!_recordingState.value.isRecording) {
            _recordingState.update { it.copy(file = null) }
        }
    }

    fun cancelRecording() {
        if (!_recordingState.value.isRecording) return
        viewModelScope.launch(Dispatchers.IO) {
            recorder.stopRecord()
            stopRecordTimer()
            // This resets to defaults, so file becomes null and isFinished becomes false.
            _recordingState.value = RxRecordingState()
        }
    }

    private fun startRecordTimer() {
        // Cancelling any previous loop first keeps two loops from writing durationSec at once.
        stopRecordTimer()
        recordTimerJob = viewModelScope.launch {
            // The loop exits once a stop, a cancel or an error clears isRecording, but only after
            // its current delay.
            while (_recordingState.value.isRecording) {
                val s = recorder.progress()
                _recordingState.update { it.copy(durationSec = s) }
                delay(1000)
            }
        }
    }

    private fun stopRecordTimer() {
        recordTimerJob?.cancel()
        recordTimerJob = null
    }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope is already cancelled here, so the recorder is stopped directly.
        if (_recordingState.value.isRecording) recorder.stopRecord()
    }
}
