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
 * Picker screen that receives any already chosen image URIs under "selected_uris".
 */
class PhotoSelectActivity : FragmentActivity() {
    companion object {
        @JvmStatic
        fun startForResult(activity: FragmentActivity, launcher: ActivityResultLauncher<Intent>, selectedUris: List<Uri> = emptyList()) {
            val intent = Intent(activity, PhotoSelectActivity::class.java)
            // Skipping the extra for an empty list makes onCreate read null, which it treats as no
            // preselection.
            if (selectedUris.isNotEmpty()) {
                // 将已选中的图片URI传递给Activity
                intent.putExtra("selected_uris", ArrayList(selectedUris))
            }
            launcher.launch(intent)
        }

        /**
         * Returns an empty list when the intent is null or carries no "selected_uris" strings.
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
            // API 33 and newer take the class argument. The deprecated call below covers older
            // releases.
            intent.getParcelableArrayListExtra<Uri>("selected_uris", Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra("selected_uris")
        }

        setContent {
            // A missing extra yields null here, so it is replaced with an empty list.
            SelectPictureScreen(selectedUris = selectedUris ?: emptyList())
        }
    }
}
