/*
 * Wraps one MediaPlayer for playing a single audio file and reports progress, completion and
 * errors through optional callbacks. prepare() must be called first: it releases any earlier
 * player, opens the file and prepares asynchronously, so onPrepared arrives later. play, pause,
 * stop and seekTo act on that player and turn IllegalStateException into an onError call and a
 * false result. While playing, a main-thread Handler reports position and duration every 500 ms,
 * and release() ends that loop and frees the player.
 */
package com.zaltabex.notebook_edit.audio

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException

/**
 * 音频播放器封装类
 */
class AudioPlayer {

    /**
     * Null before prepare() and after release().
     */
    private var mediaPlayer: MediaPlayer? = null
    private var currentFile: File? = null
    /**
     * Bound to the main looper, so progress callbacks run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var progressRunnable: Runnable? = null

    // 回调
    var onProgressUpdate: ((current: Int, duration: Int) -> Unit)? = null
    var onCompletion: (() -> Unit)? = null
    var onError: ((String) -> Unit)? = null
    var onPrepared: (() -> Unit)? = null

    /**
     * 准备播放
     */
    fun prepare(file: File): Boolean {
        // Frees any previous player and progress loop, so at most one player is held.
        release()

        if (!file.exists()) {
            onError?.invoke("音频文件不存在")
            return false
        }

        // Set before the player is built; a later failure clears it again through release().
        currentFile = file

        try {
            // Stored before its data source is set, so a player whose file can't be opened is
            // released below.
            mediaPlayer = MediaPlayer()
            mediaPlayer?.apply {
                setDataSource(file.absolutePath)

                // The progress loop started here posts one update and then stops unless playback
                // is already running.
                setOnPreparedListener {
                    onPrepared?.invoke()
                    startProgressUpdate()
                }

                setOnCompletionListener {
                    onCompletion?.invoke()
                    stopProgressUpdate()
                }

                setOnErrorListener { _, what, extra ->
                    onError?.invoke("播放错误: what=$what, extra=$extra")
                    // Returning true marks the error as handled, so MediaPlayer does not also fire
                    // the completion listener.
                    true
                }

                prepareAsync()
            }
            // True means preparation started, not that it finished.
            return true
        } catch (e: IOException) {
            release()
            onError?.invoke("音频准备失败: ${e.message}")
            return false
        } catch (e: IllegalArgumentException) {
            release()
            onError?.invoke("音频参数错误: ${e.message}")
            return false
        }
    }

    /**
     * 开始播放
     */
    fun play(): Boolean {
        return try {
            // With no player this does nothing and still returns true.
            mediaPlayer?.start()
            startProgressUpdate()
            true
        } catch (e: IllegalStateException) {
            onError?.invoke("播放失败: ${e.message}")
            false
        }
    }

    /**
     * 暂停播放
     */
    fun pause(): Boolean {
        return try {
            mediaPlayer?.pause()
            // Cancels the loop, because the runnable would otherwise stop on its own only at its
            // next tick.
            stopProgressUpdate()
            true
        } catch (e: IllegalStateException) {
            onError?.invoke("暂停失败: ${e.message}")
            false
        }
    }

    /**
     * 停止播放
     */
    fun stop(): Boolean {
        return try {
            mediaPlayer?.stop()
            stopProgressUpdate()
            true
        } catch (e: IllegalStateException) {
            onError?.invoke("停止失败: ${e.message}")
            false
        }
    }

    /**
     * 跳转到指定位置
     */
    fun seekTo(position: Int): Boolean {
        return try {
            // Position is in milliseconds, as MediaPlayer expects.
            mediaPlayer?.seekTo(position)
            true
        } catch (e: IllegalStateException) {
            onError?.invoke("跳转失败: ${e.message}")
            false
        }
    }

    /**
     * 是否正在播放
     */
    fun isPlaying(): Boolean {
        return try {
            mediaPlayer?.isPlaying ?: false
        } catch (e: IllegalStateException) {
            false
        }
    }

    /**
     * 获取当前播放位置
     */
    fun getCurrentPosition(): Int {
        return try {
            mediaPlayer?.currentPosition ?: 0
        } catch (e: IllegalStateException) {
            0
        }
    }

    /**
     * 获取音频总时长
     */
    fun getDuration(): Int {
        return try {
            mediaPlayer?.duration ?: 0
        } catch (e: IllegalStateException) {
            0
        }
    }

    /**
     * 获取当前文件
     */
    fun getCurrentFile(): File? = currentFile

    /**
     * 开始进度更新
     */
    private fun startProgressUpdate() {
        // Cancels any pending runnable first, so repeated play() calls never run two loops.
        stopProgressUpdate()
        
        progressRunnable = object : Runnable {
            override fun run() {
                try {
                    val player = mediaPlayer
                    // The loop reposts only while playing, so pause, completion or an error end it
                    // at the next tick.
                    if (player != null && player.isPlaying) {
                        val current = player.currentPosition
                        val total = player.duration
                        onProgressUpdate?.invoke(current, total)
                        // Example: a 3,000 ms clip gets about six updates: 0, 500, 1,000, … ms.
                        handler.postDelayed(this, 500)
                    }
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        }
        handler.post(progressRunnable!!)
    }

    /**
     * 停止进度更新
     */
    private fun stopProgressUpdate() {
        progressRunnable?.let { handler.removeCallbacks(it) }
        progressRunnable = null
    }

    /**
     * 释放资源
     */
    fun release() {
        // The loop is stopped before the player is freed, so no tick reads a released player.
        stopProgressUpdate()
        mediaPlayer?.release()
        mediaPlayer = null
        currentFile = null
    }
}
