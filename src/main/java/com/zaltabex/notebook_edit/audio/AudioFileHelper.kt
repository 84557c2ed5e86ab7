/*
 * Manages audio files on disk. Recordings live in an app-specific external audio directory. Each
 * recording start reuses one fixed session file, which is copied to a timestamped record file on
 * save or deleted on cancel. Files can also be shared through a FileProvider chooser, exported to
 * the public Music/Notebook folder, measured for duration and deleted. The share, export, duration
 * and delete methods catch exceptions and report failure as false or null instead of throwing.
 */
package com.zaltabex.notebook_edit.audio

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException

/**
 * 音频文件工具：分享/下载/删除/工具
 *
 * 各音频相关模块在使用时应统一走此处以避免重复代码。
 */
object AudioFileHelper {

    private const val MIME_AUDIO = "audio/*"
    private const val NOTEBOOK_DIRECTORY = "Notebook"

    /**
     * The authority must match a FileProvider declared as the package name plus .fileprovider. If
     * it does not, getUriForFile throws and shareAudio returns false.
     */
    private fun getFileProviderAuthority(context: Context): String {
        return context.packageName + ".fileprovider"
    }

    /** 分享音频文件 */
    fun shareAudio(context: Context, file: File): Boolean {
        if (!file.exists()) return false
        return try {
            val uri = FileProvider.getUriForFile(
                context,
                getFileProviderAuthority(context),
                file
            )
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = MIME_AUDIO
                putExtra(Intent.EXTRA_STREAM, uri)
                // The read grant lets the receiving app open the content URI without access to
                // this app's files directory.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // true means the chooser was launched, not that anything was shared. A failure to
            // start the activity is caught and yields false.
            context.startActivity(Intent.createChooser(intent, "分享音频"))
            true
        } catch (e: Exception) {
            false
        }
    }

    /** 下载/复制音频到公共存储目录 */
    fun copyToExternalStorage(context: Context, file: File): Uri? {
        if (!file.exists()) return null
        return try {
            // Below Android Q the file is copied straight into the public Music/Notebook
            // directory. From Q on, a MediaStore entry with a relative path is created instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Q 以下直接复制到 Music/NOTEBOOK_DIRECTORY
                val musicDir = @Suppress("DEPRECATION") Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_MUSIC
                )
                val targetDir = File(musicDir, NOTEBOOK_DIRECTORY)
                if (!targetDir.exists()) targetDir.mkdirs()
                val targetFile = File(targetDir, file.name)
                file.copyTo(targetFile, overwrite = true)
                Uri.fromFile(targetFile)
            } else {
                // Q 以上使用 MediaStore 插入
                val relativePath = Environment.DIRECTORY_MUSIC + "/" + NOTEBOOK_DIRECTORY
                val values = ContentValues().apply {
                    put(MediaStore.Audio.Media.DISPLAY_NAME, file.name)
                    // The MIME type is always audio/mpeg, whatever the source file holds.
                    put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg")
                    put(MediaStore.Audio.Media.RELATIVE_PATH, relativePath)
                }
                val resolver = context.contentResolver
                // A null insert result means MediaStore created no entry, so null is returned with
                // nothing to clean up.
                val uri = resolver.insert(MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values) ?: return null
                try {
                    // No stream fails like a failed copy: the entry is removed and null returned.
                    (resolver.openOutputStream(uri) ?: throw IOException("no output stream")).use { output ->
                        file.inputStream().use { input ->
                            input.copyTo(output)
                        }
                    }
                } catch (e: Exception) {
                    // Deleting the inserted row on a failed copy keeps an empty or partial entry
                    // out of the audio collection.
                    resolver.delete(uri, null, null)
                    return null
                }
                uri
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 读取音频元数据（时长 ms）。若无法读取返回 null。
     */
    fun getDurationMs(file: File): Int? {
        if (!file.exists()) return null
        // The retriever is released in finally on every path, including when setDataSource throws
        // on an unreadable file.
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.absolutePath)
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // The duration arrives as a decimal string, and a missing or non-numeric value yields
            // null.
            duration?.toLongOrNull()?.toInt()
        } catch (_: Exception) {
            null
        } finally {
            retriever.release()
        }
    }

    /**
     * 删除本地音频
     */
    fun deleteFile(file: File): Boolean {
        return try {
            // Returns false both when the file is absent and when deletion fails, so callers
            // cannot tell these cases apart.
            file.exists() && file.delete()
        } catch (_: Exception) {
            false
        }
    }

    fun deleteFile(path: String?): Boolean {
        // Null, empty or whitespace-only paths return false without touching the filesystem.
        if (path.isNullOrBlank()) return false
        return deleteFile(File(path))
    }

    /**
     * 根据根目录生成音频文件存放目录，若不存在则创建
     */
    fun getAudioDir(context: Context): File {
        // If getExternalFilesDir returns null, File(null, name) behaves like File(name), a path
        // relative to the working directory.
        val dir = File(context.getExternalFilesDir(null), AudioConfig.STORAGE_DIRECTORY)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * 录音编辑会话：固定文件名，每次开始录制前覆盖
     */
    fun getSessionFileForRecording(context: Context): File {
        // Any leftover session file is deleted before the same path is handed out, so every
        // recording reuses one fixed name.
        val file = File(getAudioDir(context), AudioConfig.EDITING_SESSION_FILE_NAME)
        if (file.exists()) {
            file.delete()
        }
        return file
    }

    /**
     * 保存录音：将会话文件复制到录音目录并指定名称，删除会话缓存
     */
    fun persistSessionToRecord(context: Context, sessionFile: File): File? {
        // A missing or zero-length session counts as nothing recorded, so null is returned and no
        // record file is created.
        if (!sessionFile.exists() || sessionFile.length() == 0L) return null
        val audioDir = getAudioDir(context)
        val target = File(audioDir, AudioConfig.defaultRecordFileName())
        // Copy followed by delete means the session file is removed only after the copy returns. A
        // failing copy throws out of this method and leaves the session file in place.
        sessionFile.copyTo(target, overwrite = true)
        sessionFile.delete()
        return target
    }

    /**
     * 取消录音：删除会话缓存文件（不保存到录音目录）
     */
    fun discardSessionFile(file: File?): Boolean {
        // The name check limits deletion to the session cache, so a saved record_ file passed here
        // is never deleted.
        if (file == null || file.name != AudioConfig.EDITING_SESSION_FILE_NAME || !file.exists()) {
            return false
        }
        return deleteFile(file)
    }

    fun isValidRecordingFile(file: File?): Boolean {
        // Uses the same emptiness rule as persistSessionToRecord: a zero-byte file is invalid.
        return file != null && file.exists() && file.length() > 0L
    }
}
