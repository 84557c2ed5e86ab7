/*
 * Plays one audio file at a time and exposes two StateFlows: playback flags with position and
 * duration, and the current file. Selecting a file resets state and calls prepare on the player. A
 * play request made before a duration is known is stored in pendingPlay and started by the
 * onPrepared callback. While playing, a coroutine polls the player every 100 ms. Completion,
 * error, stop and clear cancel that coroutine and reset state, and the player is released when the
 * ViewModel is cleared.
 */
package com.zaltabex.notebook_edit.audio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 音频播放 ViewModel
 *
 * 功能：
 * - 管理音频播放状态
 * - 控制播放/暂停/停止
 * - 更新播放进度
 * - 支持自动播放
 */
class AudioPlayViewModel : ViewModel() {
    // 播放器实例
    private val player = AudioPlayer()
    
    // 播放状态
    private val _playbackState = MutableStateFlow(PlaybackState())
    val playbackState: StateFlow<PlaybackState> = _playbackState.asStateFlow()
    
    // 当前音频文件
    private val _currentAudioFile = MutableStateFlow<File?>(null)
    val currentAudioFile: StateFlow<File?> = _currentAudioFile.asStateFlow()
    
    // 播放计时器协程
    private var playbackTimerJob: Job? = null
    // 等待播放器 prepare 完成后再播放
    private var pendingPlay = false

    /**
     * Listeners are wired in init, before any public method can reach player.prepare.
     */
    init {
        setupPlayerListeners()
    }

    /**
     * 设置播放器监听器
     */
    private fun setupPlayerListeners() {
        // 播放器准备完成
        player.onPrepared = {
            val total = player.getDuration()
            _playbackState.update { it.copy(isPaused = false, totalDuration = total) }
            // 若之前请求过播放，准备完成后自动开始
            if (pendingPlay) {
                // This is the deferred half of startPlayback: a play requested while totalDuration
                // was still 0 starts here.
                startInternal()
            }
        }

        // 播放完成监听器
        player.onCompletion = {
            stopPlaybackTimer()
            pendingPlay = false
            _playbackState.update {
                // Completion keeps the current file, so a later togglePlayPause calls
                // startPlayback for it again.
                it.copy(isPlaying = false, isPaused = false, currentPosition = 0)
            }
        }

        // 播放错误监听器
        player.onError = { error ->
            stopPlaybackTimer()
            pendingPlay = false
            _playbackState.value = PlaybackState()
            _currentAudioFile.value = null
        }

        // 进度更新监听器
        player.onProgressUpdate = { currentPosition, totalDuration ->
            _playbackState.update {
                // Player-pushed progress and the polling timer both write currentPosition and
                // totalDuration, so whichever arrives last wins.
                it.copy(
                    currentPosition = currentPosition,
                    totalDuration = totalDuration
                )
            }
        }
    }
    
    /**
     * 切换播放/暂停状态
     * 如果当前处于播放状态，则执行暂停；如果处于暂停状态，则恢复播放；
     * 如果当前没有音频文件，则不执行任何操作
     */
    fun togglePlayPause() {
        val audioFile = _currentAudioFile.value
        // Branches are checked in order. Not playing with a file starts playback, playing and
        // paused resumes, and playing and unpaused pauses. Not playing with no file matches no
        // branch, so nothing happens.
        when {
            !_playbackState.value.isPlaying && audioFile != null -> {
                startPlayback(audioFile)
            }
            _playbackState.value.isPlaying && _playbackState.value.isPaused -> {
                resumePlayback()
            }
            _playbackState.value.isPlaying && !_playbackState.value.isPaused -> {
                pausePlayback()
            }
        }
    }
    
    /**
     * 开始播放
     * @param audioFile 音频文件
     */
    fun startPlayback(audioFile: File) {
        // 设置当前音频文件（如果还未设置或者文件不同）
        if (_currentAudioFile.value == null || _currentAudioFile.value != audioFile) {
            // A different file stops any playback, resets state to PlaybackState() and starts
            // preparing the new file.
            setCurrentFile(audioFile)
        }

        // While totalDuration is 0, the request is only recorded in pendingPlay and onPrepared
        // starts it later. Once a duration is known, playback starts at once.
        if (_playbackState.value.totalDuration == 0) {
            pendingPlay = true
        } else {
            startInternal()
        }
    }

    /**
     * 暂停播放
     */
    fun pausePlayback() {
        if (_playbackState.value.isPlaying && !_playbackState.value.isPaused) {
            player.pause()
            // isPlaying stays true while paused. The timer loop keeps running but skips updates
            // while isPaused is set.
            _playbackState.update { it.copy(isPaused = true) }
        }
    }

    /**
     * 恢复播放
     */
    fun resumePlayback() {
        if (!_playbackState.value.isPaused) return
        // fromResume reuses the existing timer when one is still held, so a second polling loop is
        // not started.
        startInternal(fromResume = true)
    }

    /**
     * 停止播放
     */
    fun stopPlayback() {
        // Stop acts only while isPlaying. Otherwise it leaves the file and state untouched, which
        // is why clearCurrentFile and setCurrentFile reset things themselves in that case.
        if (!_playbackState.value.isPlaying) return

        player.stop()
        _playbackState.update {
            it.copy(isPlaying = false, isPaused = false, currentPosition = 0)
        }
        stopPlaybackTimer()

        // Unlike completion, stopping drops the current file, so togglePlayPause does nothing
        // until a file is set again.
        _currentAudioFile.value = null
        pendingPlay = false
    }
    
    /**
     * 清除当前音频文件
     * 会先停止播放（如果正在播放），然后清空当前音频文件引用
     * @param deleteFile 是否删除录制文件
     */
    fun clearCurrentFile(deleteFile: Boolean = false) {
        // The file is deleted before the stop, while the reference is still set.
        if (deleteFile) {
            _currentAudioFile.value?.let { file ->
                AudioFileHelper.deleteFile(file)
            }
        }

        if (_playbackState.value.isPlaying) {
            stopPlayback()
        } else {
            stopPlaybackTimer()
            _currentAudioFile.value = null
            _playbackState.value = PlaybackState()
            pendingPlay = false
        }
    }

    /**
     * 设置当前音频文件并准备播放（不立即播放）。
     * 若已有正在播放的文件则停止并重置状态。
     */
    fun setCurrentFile(file: File) {
        if (_playbackState.value.isPlaying) {
            stopPlayback()
        } else {
            stopPlaybackTimer()
        }

        // Re-selecting the same file with a known duration keeps the prepared player and skips
        // prepare. After a stop the file reference was cleared, so the file is prepared again.
        if (_currentAudioFile.value == file && _playbackState.value.totalDuration > 0) {
            return
        }

        _currentAudioFile.value = file
        _playbackState.value = PlaybackState()
        // pendingPlay is cleared before prepare, so selecting a file never starts playback on its
        // own. startPlayback sets the flag afterwards when needed.
        pendingPlay = false
        player.prepare(file)
    }

    /**
     * 进度条拖动定位
     * @param progress 进度值（0.0-1.0）
     */
    fun seekTo(progress: Float) {
        val duration = player.getDuration()
        if (duration > 0) {
            // The fraction is clamped before scaling: 0.25 of a 200000 ms duration seeks to 50000
            // ms. With no duration yet, the call is ignored.
            seekTo((progress.coerceIn(0f, 1f) * duration).toInt())
        }
    }

    /**
     * 按毫秒定位播放位置（用于进度条拖动）
     */
    fun seekTo(position: Int) {
        player.seekTo(position)
        val total = player.getDuration()
        // State is written immediately, so the new position shows even while paused, when the
        // timer skips updates.
        _playbackState.update { it.copy(currentPosition = position, totalDuration = total) }
    }

    /**
     * 内部方法：开始或恢复播放
     * @param fromResume 是否从暂停状态恢复
     */
    private fun startInternal(fromResume: Boolean = false) {
        // Without a current file, nothing is played and no state changes.
        if (_currentAudioFile.value == null) return
        player.play()
        _playbackState.update {
            it.copy(isPlaying = true, isPaused = false)
        }
        // A fresh start always launches a timer. A resume launches one only when no job is held.
        if (!fromResume || playbackTimerJob == null) {
            startPlaybackTimer()
        }
    }

    /**
     * 启动播放计时器
     * 定时更新播放进度，实现进度条实时显示
     */
    private fun startPlaybackTimer() {
        playbackTimerJob = viewModelScope.launch {
            // The loop ends by itself once isPlaying turns false, and stopPlaybackTimer can also
            // cancel it.
            while (_playbackState.value.isPlaying) {
                if (!_playbackState.value.isPaused) {
                    // 更新当前播放进度和总时长
                    _playbackState.update {
                        it.copy(
                            currentPosition = player.getCurrentPosition(),
                            totalDuration = player.getDuration()
                        )
                    }
                }
                delay(100) // 每100毫秒更新一次进度
            }
        }
    }

    /**
     * 停止播放计时器
     * 取消播放计时协程
     */
    private fun stopPlaybackTimer() {
        playbackTimerJob?.cancel()
        playbackTimerJob = null
    }

    override fun onCleared() {
        super.onCleared()
        // stopPlayback acts only while isPlaying, but player.release runs in every case.
        release()
    }

    private fun release() {
        stopPlayback()
        player.release()
    }
}
