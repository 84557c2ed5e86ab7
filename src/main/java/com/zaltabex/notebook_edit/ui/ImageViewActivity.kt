/*
 * Displays a list of image URIs as a swipeable full-screen pager with a page counter, a back icon
 * and a share icon. Callers open it through start, which puts the list into the intent under a
 * shared key. onCreate reads the list back with the call suited to the API level and hands it to
 * the screen. Sharing runs in the composition's coroutine scope and reports progress through a
 * callback that drives the loading dialog.
 */
package com.zaltabex.notebook_edit.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.zaltabex.notebook_edit.R
import com.zaltabex.notebook_edit.common.EXTRA_SELECTED_URIS
import com.zaltabex.notebook_edit.common.ImageShareHelper
import com.zaltabex.notebook_edit.common.view.noRippleClickable
import com.zaltabex.notebook_edit.dialog.LoadingDialog
import kotlinx.coroutines.launch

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
            // The list is stored as an ArrayList under EXTRA_SELECTED_URIS, the same key onCreate
            // reads.
            val intent = Intent(context, ImageViewActivity::class.java).apply {
                putExtra(EXTRA_SELECTED_URIS, ArrayList(uris))
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // 获取传递的图片URI列表
        val uris = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and above use the typed overload; older versions fall back to the deprecated
            // untyped one. A missing extra yields an empty list, so the screen always receives a
            // non-null list.
            intent.getParcelableArrayListExtra<Uri>(EXTRA_SELECTED_URIS, Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra<Uri>(EXTRA_SELECTED_URIS)
        } ?: emptyList()

        setContent {
            ImageViewScreen(uris = uris)
        }
    }
}

@Composable
fun ImageViewScreen(uris: List<Uri> = emptyList()) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The page count is read through a lambda, so it follows uris.size, and the pager opens on the
    // first page.
    val pagerState = rememberPagerState(pageCount = { uris.size })

    // Changed only by the share helper's callback below.
    var showShareLoading by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .paint(
                painterResource(id = com.zaltabex.lib_emo.R.mipmap.nb_bg_page),
                contentScale = ContentScale.Crop
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.mipmap.nb_icon_fh),
                contentDescription = null,
                modifier = Modifier.noRippleClickable {
                    (context as FragmentActivity).finish()
                }
            )

            // Shows the one-based position; for example, the third of five images reads 3/5.
            Text(
                text = "${pagerState.currentPage + 1}/${uris.size}",
                modifier = Modifier.weight(1f),
                color = Color(0xFF42403D),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )

            Image(
                painter = painterResource(id = R.mipmap.nb_icon_fx),
                contentDescription = null,
                modifier = Modifier.noRippleClickable {
                    // Merge all images vertically into one and share it, showing a loading dialog meanwhile
                    scope.launch {
                        // Runs in the composition-bound scope, so leaving the screen cancels an
                        // unfinished share. The helper passes true or false to turn the loading
                        // flag on and off.
                        ImageShareHelper.shareImagesMergedVertical(context, uris) {
                            showShareLoading = it
                        }
                    }
                }
            )
        }

        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) { page ->
            val uri = uris.getOrNull(page) ?: return@HorizontalPager
            // Pages outside the list draw nothing because of the getOrNull guard above. Each page
            // loads its URI asynchronously with Coil and fits the whole image inside the pager
            // area.
            Image(
                painter = rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current).data(uri).build()),
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier.fillMaxSize()
            )
        }
    }

    // Overlays the loading dialog for as long as the share helper keeps the flag true.
    if (showShareLoading) {
        LoadingDialog("生成分享图中")
    }
}
