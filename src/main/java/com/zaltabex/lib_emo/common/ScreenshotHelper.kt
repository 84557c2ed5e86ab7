/*
 * Shares images through the system gallery. shareBitmapToPublic inserts a MediaStore row, writes
 * PNG bytes to it, deletes the row if writing fails, and otherwise opens the share chooser.
 * captureAndShare composes content off-screen under the page, waits CAPTURE_DELAY_MS, draws the
 * view into a bitmap and passes it to shareBitmapToPublic. It always removes the view afterwards.
 * convertToBitmap separately decodes a content Uri into a bitmap or null.
 */
package com.zaltabex.lib_emo.common

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 截图/分享工具：把图片存进系统相册，再交给系统分享面板
 */
object ScreenshotHelper {

    /** 保存到公共图片目录（MediaStore）并打开分享面板；保存失败时不分享 */
    fun shareBitmapToPublic(context: Context, bitmap: Bitmap) {
        // The millisecond time in DISPLAY_NAME gives each share its own name, shaped like
        // share_<millis>.png.
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "share_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // RELATIVE_PATH is only put on Q and later; on older versions MediaStore chooses the
            // location itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        val resolver = context.contentResolver
        // A null Uri from insert ends the call quietly, so nothing is written and nothing is
        // shared.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
        // saved is true only when a stream opened and compress returned true. A null stream makes
        // the ?.use chain null, and == true turns that into false.
        val saved = resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } == true
        if (!saved) {
            // Removes the row created by insert so a failed write leaves no empty entry in the
            // gallery.
            resolver.delete(uri, null, null)
            return
        }
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            // Grants the receiving app read access to this Uri, which it needs to open the image.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because context may be a non-Activity Context, such as
        // the application.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** 离屏内容布局与图片加载的等待时间 */
    private const val CAPTURE_DELAY_MS = 500L

    /**
     * 读取 uri 指向的图片为软件位图；uri 为空或读取失败时返回 null
     */
    fun convertToBitmap(context: Context, uri: Uri?): Bitmap? {
        if (uri == null) return null
        // An exception while opening or decoding gives null, as do a null stream and data that
        // decodeStream cannot decode.
        return try {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 在当前页面下层离屏绘制 [content]，截成位图后分享；期间 onLoading(true)，结束后 onLoading(false)
     */
    fun captureAndShare(context: Context, content: @Composable () -> Unit, onLoading: (Boolean) -> Unit) {
        // When no ComponentActivity is found, the call returns before onLoading(true). In that
        // case onLoading is not called at all.
        val activity = context.findActivity() as? ComponentActivity ?: return
        val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        onLoading(true)
        val view = ComposeView(activity).apply { setContent(content) }
        // Index 0 puts the view under the page, so it is laid out but stays hidden and untouched;
        // the ScrollView lets it grow past the screen's height.
        val holder = ScrollView(activity).apply { addView(view) }
        root.addView(holder, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // lifecycleScope cancels the coroutine if the activity is destroyed during the delay. The
        // finally block still removes holder and reports onLoading(false).
        activity.lifecycleScope.launch {
            try {
                delay(CAPTURE_DELAY_MS)
                // A view still zero-sized after the delay is skipped without sharing, and cleanup
                // runs the same way.
                if (view.width > 0 && view.height > 0) {
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    // The view draws into the bitmap-backed Canvas, not the screen, so its full
                    // measured size is captured.
                    view.draw(Canvas(bitmap))
                    // lifecycleScope runs on the main thread, so PNG compression and the
                    // MediaStore write happen there too.
                    shareBitmapToPublic(activity, bitmap)
                }
            } finally {
                root.removeView(holder)
                onLoading(false)
            }
        }
    }

    /**
     * The recursion stops at the first Activity, or returns null at a Context that is not a
     * ContextWrapper.
     */
    private fun Context.findActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}
