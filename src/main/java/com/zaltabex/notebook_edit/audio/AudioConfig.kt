/*
 * Holds the shared audio settings: the storage subdirectory name, the pattern for naming saved
 * recordings and the fixed name of the editing-session file. It also formats durations as HH:mm:ss
 * and asks for the microphone permission before running a callback.
 */
package com.zaltabex.notebook_edit.audio

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.ll.permission.AllowPermissionUseCase
import com.ll.permission.R
import com.ll.permission.data.PermissionParis
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 音频模块常量与权限封装
 */
object AudioConfig {

    /** 音频存储目录（各模块统一使用） */
    const val STORAGE_DIRECTORY = "audio"

    /** 默认录音文件前缀 */
    const val DEFAULT_RECORD_PREFIX = "record_"

    /** 默认扩展名 */
    const val DEFAULT_EXTENSION = ".mp3"

    /**
     * The name comes from the current epoch milliseconds, so a clock of 1234 ms gives
     * record_1234.mp3. Two calls in the same millisecond produce the same name.
     */
    fun defaultRecordFileName(): String =
        "${DEFAULT_RECORD_PREFIX}${System.currentTimeMillis()}$DEFAULT_EXTENSION"

    /** 录制完成前只写入会话缓存，保存/取消后再同步到 [STORAGE_DIRECTORY] */
    const val EDITING_SESSION_FILE_NAME = "audio_editing_session.mp3"

    /** 总时长格式化 HH:mm:ss */
    fun formatDurationMs(milliseconds: Long): String {
        // Sub-second remainders are dropped. For example, 3725999 ms becomes 3725 s, which is 1 h,
        // 2 min and 5 s, printed as 01:02:05.
        val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds).toInt()
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60

        // %02d pads to at least two digits but does not cap hours, so 100 hours prints as
        // 100:00:00.
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * 录音场景权限申请
     */
    fun applyForRecordingPermission(activity: FragmentActivity, allow: () -> Unit) {
        // One PermissionParis entry for the microphone is built and passed with the record_audio
        // key to the library dialog. allow runs from the lambda given to that call.
        val list = ArrayList<PermissionParis>()
        val recordAudio = mutableListOf(Manifest.permission.RECORD_AUDIO)
            list.add(
                PermissionParis(
                    "录音权限",
                    "用于实现音频录制，需要访问您的麦克风权限，如若拒绝，将无法使用录音功能。",
                    R.drawable.icon_camera,
                    recordAudio,
                    "录音权限：该功能需要麦克风权限才可以正常运行，用于音频录制。"
                )
            )

        AllowPermissionUseCase.requestWithPreviewDialogMulti(
            activity,
            list,
            "record_audio",
            "请开启录音权限",
            false
        ) {
            allow.invoke()
        }
    }

}
