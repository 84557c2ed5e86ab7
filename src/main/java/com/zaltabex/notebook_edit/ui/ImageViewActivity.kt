package com.zaltabex.notebook_edit.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity

/**
 * 图片展示框，展示选中的图片
 */
class ImageViewActivity : FragmentActivity() {
    
    companion object {
        /**
         * 启动图片查看Activity
         * @param context 上下文
         * @param uris 图片URI列表
         */
        @JvmStatic
        fun start(context: Context, uris: List<Uri>) {
            val intent = Intent(context, ImageViewActivity::class.java).apply {
                // Copied into an ArrayList because Intent extras need an ArrayList of Parcelable,
                // not a List.
                putExtra("selected_uris", ArrayList(uris))
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // 获取传递的图片URI列表
        val uris = if (Build.VERSION.SDK_INT >= 33) {
            // API 33 and above use the typed overload; older versions use the deprecated untyped
            // call.
            intent.getParcelableArrayListExtra<Uri>("selected_uris", Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra<Uri>("selected_uris")
        } ?: emptyList()

        // A missing extra becomes an empty list, so the screen never gets null.
        setContent {
            ImageViewScreen(uris = uris)
        }
    }
}
