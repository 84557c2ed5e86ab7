/*
 * Shares images through the Android system chooser, either by passing the Uris directly or by
 * combining them into one tall picture first. shareImages is synchronous and only reports through
 * its Boolean result whether the chooser was started. shareImagesMergedVertical is a suspend
 * function: it converts each Uri with ScreenshotHelper.convertToBitmap on Dispatchers.Default,
 * scales every bitmap to the widest width, stacks them top to bottom, and hands the result to
 * ScreenshotHelper.shareBitmapToPublic. It reports progress only through the optional
 * onLoadingChanged callback and through toasts. The two methods share no state.
 */
package com.zaltabex.notebook_edit.common

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import com.blankj.utilcode.util.ToastUtils
import com.zaltabex.lib_emo.common.ScreenshotHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 图片分享工具类
 * 封装图片分享功能
 */
object ImageShareHelper {

    /** 分享类型：全部图片 */
    private const val MIME_IMAGES = "image/*"


    /**
     * 分享图片（单张或多张，系统分享面板）
     * @param context 上下文
     * @param uris 图片 Uri 列表
     * @return 是否成功调起分享
     */
    fun shareImages(context: Context, uris: List<Uri>): Boolean {
        // 空列表直接返回失败
        if (uris.isEmpty()) return false
        // Any exception thrown while building the intent or starting the chooser is caught and
        // returned as false, so callers only ever see the Boolean.
        return try {
            // A single Uri uses ACTION_SEND with one EXTRA_STREAM value. Two or more Uris use
            // ACTION_SEND_MULTIPLE, which reads a list from the same key.
            val shareIntent = if (uris.size == 1) {
                // 单张图片：系统单选分享面板
                Intent(Intent.ACTION_SEND).apply {
                    type = MIME_IMAGES
                    putExtra(Intent.EXTRA_STREAM, uris.first())
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) // 授权读取 Uri
                }
            } else {
                // 多张图片：系统多选分享面板
                Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                    type = MIME_IMAGES
                    // The list is copied into an ArrayList because putParcelableArrayListExtra
                    // accepts only that type.
                    putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
            }
            // 调起系统分享面板
            context.startActivity(Intent.createChooser(shareIntent, "分享图片"))
            // True means only that the chooser was launched, not that anything was actually
            // shared.
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 将多张图片按最大宽度缩放后纵向拼接为一张图片再分享
     */
    suspend fun shareImagesMergedVertical(
        context: Context,
        uris: List<Uri>,
        onLoadingChanged: ((Boolean) -> Unit)? = null
    ) {
        if (uris.isEmpty()) {
            onLoadingChanged?.invoke(false)
            ToastUtils.showShort("暂无图片可分享")
            return
        }

        // Loading is switched on before any work starts. The finally block switches it off on
        // every exit, including cancellation.
        onLoadingChanged?.invoke(true)
        try {
            withContext(Dispatchers.Default) {
                val bitmaps = mutableListOf<Bitmap>()
                // Uris whose conversion returns null are skipped without notice, so the merged
                // image can contain fewer pictures than uris.size.
                uris.forEach {
                    val bmp = ScreenshotHelper.convertToBitmap(context, it)
                    bmp?.let { bitmaps.add(it) }
                }
                // When nothing converts, no toast is shown, and the finally block reports false a
                // second time.
                if (bitmaps.isEmpty()) {
                    onLoadingChanged?.invoke(false)
                    return@withContext
                }

                // For example, widths of 1080 and 720 give a maxWidth of 1080.
                var maxWidth = bitmaps.first().width
                bitmaps.forEach { if (it.width > maxWidth) maxWidth = it.width }

                val scaledBitmaps = bitmaps.map { bitmap ->
                    if (bitmap.width != maxWidth) {
                        // Aspect ratio is kept. For example, 720x1280 gives a scale of 1.5 and h =
                        // 1920, and toInt truncates any fraction.
                        val scale = maxWidth.toFloat() / bitmap.width
                        val h = (bitmap.height * scale).toInt()
                        Bitmap.createScaledBitmap(bitmap, maxWidth, h, true)
                    } else {
                        bitmap
                    }
                }

                // Two 1080-wide bitmaps of heights 1920 and 2000 produce a 1080x3920 canvas, at 4
                // bytes per pixel for ARGB_8888.
                val totalHeight = scaledBitmaps.sumOf { it.height }
                val mergedBitmap = Bitmap.createBitmap(maxWidth, totalHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(mergedBitmap)
                var currentY = 0
                // Each bitmap is drawn at x = 0 directly below the previous one, with no gaps, in
                // the original Uri order.
                scaledBitmaps.forEach { bitmap ->
                    canvas.drawBitmap(bitmap, 0f, currentY.toFloat(), null)
                    currentY += bitmap.height
                }

                ScreenshotHelper.shareBitmapToPublic(context, mergedBitmap)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops normally instead of showing the
            // failure toast.
            throw e
        } catch (_: Exception) {
            // Any other failure, including one inside shareBitmapToPublic, shows only this generic
            // toast.
            ToastUtils.showShort("分享失败")
        } finally {
            onLoadingChanged?.invoke(false)
        }
    }
}
