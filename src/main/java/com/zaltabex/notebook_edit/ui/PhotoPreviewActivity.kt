package com.zaltabex.notebook_edit.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity

/**
 * Screen showing the images whose URIs arrive under the "selected_uris" extra.
 */
class PhotoPreviewActivity : FragmentActivity() {
    companion object {
        @JvmStatic
        fun startForResult(activity: FragmentActivity, launcher: ActivityResultLauncher<Intent>, selectedUris: List<Uri> = emptyList()) {
            val intent = Intent(activity, PhotoPreviewActivity::class.java)
            // The extra is only added for a non-empty list. With it absent, onCreate reads null
            // and falls back to an empty list, so both cases look the same to the screen.
            if (selectedUris.isNotEmpty()) {
                // The URIs are copied into an ArrayList because a plain List cannot be put as an
                // extra.
                intent.putExtra("selected_uris", ArrayList(selectedUris))
            }
            launcher.launch(intent)
        }

        /**
         * A null intent or a missing extra gives an empty list. Otherwise each string is turned
         * back into a Uri with Uri.parse.
         */
        fun getSelectedUris(intent: Intent?): List<Uri> {
            val uriStrings = intent?.getStringArrayListExtra("selected_uris")
            return uriStrings?.map { Uri.parse(it) } ?: emptyList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // 获取已选中的图片列表
        val selectedUris = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 (TIRAMISU) the typed overload is used. Older releases only have the
            // untyped call, which is why the deprecation warning is suppressed.
            intent.getParcelableArrayListExtra<Uri>("selected_uris", Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra("selected_uris")
        }

        setContent {
            // The extra is absent when nothing was preselected, so null becomes an empty list.
            PhotoPreviewScreen(selectedUris = selectedUris ?: emptyList())
        }
    }
}
