/*
 * Shows a full-screen pager over image URIs handed in as parcelable extras, lets the user drop the
 * image on screen from the selection, and returns what remains to the caller as strings. One
 * SnapshotStateList drives the pager's page count, the thumbnail strip and the completion text, so
 * each toggle updates all three at once. Two effects keep the pager page inside the shrinking list
 * and scroll the strip to the page shown. The caller reads the result with getSelectedUris, which
 * expects the string form written by onComplete, not the parcelable form used for input.
 */
package com.zaltabex.notebook_edit.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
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
import androidx.fragment.app.FragmentActivity
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.blankj.utilcode.util.ToastUtils
import com.zaltabex.notebook_edit.common.EXTRA_SELECTED_URIS
import com.zaltabex.notebook_edit.common.MAX_SELECT_COUNT
import com.zaltabex.notebook_edit.common.view.PhotoTopBar
import com.zaltabex.notebook_edit.common.view.noRippleClickable
import kotlinx.coroutines.launch

class PhotoPreviewActivity : FragmentActivity() {
    companion object {
        /**
         * Sends the URIs as a parcelable ArrayList, which onCreate reads back; an empty list adds
         * no extra, so the screen then opens with nothing to show.
         */
        @JvmStatic
        fun startForResult(activity: FragmentActivity, launcher: ActivityResultLauncher<Intent>, selectedUris: List<Uri> = emptyList()) {
            val intent = Intent(activity, PhotoPreviewActivity::class.java)
            if (selectedUris.isNotEmpty()) {
                intent.putExtra(EXTRA_SELECTED_URIS, ArrayList(selectedUris))
            }
            launcher.launch(intent)
        }

        /**
         * Parses the string list that onComplete puts in the result intent; a null intent or a
         * missing extra gives an empty list.
         */
        fun getSelectedUris(intent: Intent?): List<Uri> {
            val uriStrings = intent?.getStringArrayListExtra(EXTRA_SELECTED_URIS)
            return uriStrings?.map { Uri.parse(it) } ?: emptyList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // 获取已选中的图片列表
        val selectedUris = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the typed overload is used and the untyped one covers older releases;
            // both yield null when the extra is absent, which setContent turns into an empty list.
            intent.getParcelableArrayListExtra<Uri>(EXTRA_SELECTED_URIS, Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra(EXTRA_SELECTED_URIS)
        }

        setContent {
            PhotoPreviewScreen(list = selectedUris ?: emptyList())
        }
    }
}

/**
 * The helpers are local functions that share nothing but their arguments; the context must be the
 * hosting FragmentActivity, because onBack and onComplete cast it in order to finish it.
 */
@Composable
private fun PhotoPreviewScreen(list: List<Uri> = listOf<Uri>()) {
    fun onBack(context: Context) {
        (context as FragmentActivity).finish()
    }

    // Copies the selection as it stands after any removals into strings, sets RESULT_OK and
    // finishes, so the caller gets the trimmed list.
    fun onComplete(selected: SnapshotStateList<Uri>, context: Context) {
        val activity = context as FragmentActivity
        val intent = Intent()
        val list: ArrayList<String> = arrayListOf()

        // 遍历 selected 并将 URI 转换为字符串添加到 list 中
        for (uri in selected) {
            list.add(uri.toString())
        }
        intent.putStringArrayListExtra(EXTRA_SELECTED_URIS, list)
        activity.setResult(android.app.Activity.RESULT_OK, intent)
        activity.finish()
    }

    // Removes the URI if present; otherwise adds it only while fewer than MAX_SELECT_COUNT are
    // held and shows a toast at the limit. It is called only with currentUri, which comes from the
    // same list, so from the select row it removes the image shown.
    fun onToggleSelect(selected: SnapshotStateList<Uri>, uri: Uri) {
        val index = selected.indexOf(uri)
        if (index >= 0) {
            // 已选中，则取消选择
            selected.removeAt(index)
        } else {
            // 未选中，检查是否已达到最大选择数量
            if (selected.size < MAX_SELECT_COUNT) {
                selected.add(uri)
            } else {
                ToastUtils.showLong("最多选择8张图片")
            }
        }
    }

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    val selectedUris = remember { mutableStateListOf<Uri>() }

    // The page count lambda reads the state list, so each removal shrinks the pager on the next
    // frame.
    val pagerState = rememberPagerState(pageCount = { selectedUris.size })
    val currentPage: Int = pagerState.currentPage
    // This lookup yields null when the list is empty or the page index still points past a
    // removal, which turns the select row into a no-op.
    val currentUri: Uri? = if (selectedUris.isNotEmpty() && currentPage >= 0 && currentPage < selectedUris.size) selectedUris[currentPage] else null

    // 初始化时，将传入的 list 作为 selectedUris 的初始值
    LaunchedEffect(list) {
        // Seeds the state list from the input; the effect runs again only when a different list
        // instance is passed.
        selectedUris.addAll(list)
    }

    // 确保 currentPage 不越界
    LaunchedEffect(selectedUris.size) {
        // Example: on page 2 of 3 images, removing one leaves size 2 and maxIndex 1; coerceIn
        // gives 1, which differs from 2, so the pager jumps to page 1. An empty list gives
        // maxIndex 0.
        val maxIndex = (selectedUris.size - 1).coerceAtLeast(0)
        if (pagerState.currentPage.coerceIn(0, maxIndex) != pagerState.currentPage) {
            pagerState.scrollToPage(pagerState.currentPage.coerceIn(0, maxIndex))
        }
    }

    // Keyed on both page and size, so the strip recenters after a swipe and also after a removal
    // shifts the indices.
    LaunchedEffect(currentPage, selectedUris.size) {
        if (selectedUris.isNotEmpty() && currentPage in 0 until selectedUris.size) {
            listState.animateScrollToItem(currentPage)
        }
    }

    val canComplete = selectedUris.isNotEmpty()
    // Shows the live selection count against a fixed 8.
    val completeText = "完成(" + selectedUris.size + "/8)"

    Column(modifier = Modifier.fillMaxSize().paint(painter = painterResource(com.zaltabex.lib_emo.R.mipmap.nb_bg_page), contentScale = ContentScale.Crop)

        , verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        PhotoTopBar("选择图片", canComplete, completeText, { onBack(context) }, { onComplete(selectedUris, context) })

        // 轮播区域
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = 5.dp, vertical = 12.dp)
            ,
            contentAlignment = Alignment.Center
        ) {
            // getOrNull skips a page whose index briefly exceeds the list while the pager catches
            // up after a removal.
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                val uri = selectedUris.getOrNull(page) ?: return@HorizontalPager
                val request = ImageRequest.Builder(LocalContext.current).data(uri).build()
                val painter = rememberAsyncImagePainter(request)
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
        }

        // 底部区域（始终展示）
        Column(modifier = Modifier.fillMaxWidth().background(Color(0xFFF5EFE9))) {
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Thumbnails index into the same list as the pager, so a thumbnail's index equals
                // its page number and the highlight is a plain comparison with currentPage.
                itemsIndexed(selectedUris) { index, uri ->
                    val selected = index == currentPage
                    val borderW = if (selected) 2.dp else 0.dp
                    val borderC = if (selected) Color(0xFFE7B772) else Color.Transparent
                    Box(
                        modifier = Modifier
                            .size(64.dp)
                            .border(borderW, borderC)
                            .noRippleClickable {
                                // Tapping a thumbnail animates the pager to that page; the page
                                // change then triggers the strip-scroll effect above.
                                coroutineScope.launch { pagerState.animateScrollToPage(index) }
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        // size(200) asks Coil to decode a small bitmap for the 64dp cell instead
                        // of the full image.
                        val request = ImageRequest.Builder(LocalContext.current).data(uri).size(200).build()
                        val painter = rememberAsyncImagePainter(request)
                        Image(
                            painter = painter,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )

                    }
                }
            }

            // 底部选择按钮行（对当前预览图片执行选择）
            Row(
                modifier = Modifier
                    .padding(bottom = 20.dp)
                    .align(Alignment.End)
                    .padding(10.dp)
                    .noRippleClickable {
                        // Toggles whichever image the pager shows; nothing happens once no image
                        // is left.
                        currentUri?.let { onToggleSelect(selectedUris, it) }
                    },
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(text = "选择", color = Color(0xFF42403D), fontSize = 16.sp, fontWeight = FontWeight.Medium)
                Image(painter = painterResource(com.zaltabex.notebook_edit.R.mipmap.nb_icon_xz), contentDescription = null)

            }
        }
    }
}
