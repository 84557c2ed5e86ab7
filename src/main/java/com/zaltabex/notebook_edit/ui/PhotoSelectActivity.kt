/*
 * Shows the device gallery in a four-column grid, keeps a capped selection of URIs and returns it
 * to the caller as a string list in the result intent. The selection starts from the URIs passed
 * in, trimmed to MAX_SELECT_COUNT, and changes through onToggleSelect. The preview button opens
 * PhotoPreviewActivity with the current selection; when that screen returns a non-empty list, this
 * screen finishes with that list in place of its own. Back finishes without setting a result, so
 * the caller sees RESULT_CANCELED.
 */
package com.zaltabex.notebook_edit.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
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
import androidx.lifecycle.viewmodel.compose.viewModel
import com.blankj.utilcode.util.ToastUtils
import com.ll.permission.useGalleryImages
import com.zaltabex.lib_emo.R
import com.zaltabex.notebook_edit.common.EXTRA_SELECTED_URIS
import com.zaltabex.notebook_edit.common.MAX_SELECT_COUNT
import com.zaltabex.notebook_edit.common.view.GridThumbnail
import com.zaltabex.notebook_edit.common.view.PhotoTopBar
import com.zaltabex.notebook_edit.common.view.noRippleClickable
import com.zaltabex.notebook_edit.model.PhotoViewModel
import kotlinx.coroutines.launch

class PhotoSelectActivity : FragmentActivity() {
    companion object {
        /**
         * Passes the selection as a parcelable ArrayList, which onCreate reads; an empty list adds
         * no extra.
         */
        @JvmStatic
        fun startForResult(activity: FragmentActivity, launcher: ActivityResultLauncher<Intent>, selectedUris: List<Uri> = emptyList()) {
            val intent = Intent(activity, PhotoSelectActivity::class.java)
            if (selectedUris.isNotEmpty()) {
                // 将已选中的图片URI传递给Activity
                intent.putExtra(EXTRA_SELECTED_URIS, ArrayList(selectedUris))
            }
            launcher.launch(intent)
        }

        /**
         * Reads the string form written by onComplete; a null intent or a missing extra gives an
         * empty list.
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
            // Uses the typed overload from API 33 and the deprecated one before; a missing extra
            // yields null, which setContent below turns into an empty list.
            intent.getParcelableArrayListExtra<Uri>(EXTRA_SELECTED_URIS, Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra(EXTRA_SELECTED_URIS)
        }

        setContent {
            SelectPictureScreen(list = selectedUris ?: emptyList())
        }
    }
}

/**
 * model comes from viewModel(), so album loading goes through a PhotoViewModel scoped to the
 * hosting activity.
 */
@SuppressLint("MutableCollectionMutableState")
@Composable
fun SelectPictureScreen(list: List<Uri> = emptyList(), model: PhotoViewModel = viewModel()) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Holds the gallery listing; it starts empty, so the grid shows no cells until loading
    // completes.
    val albumImages = remember { mutableStateOf<List<Uri>>(emptyList()) }
    val selectedUris = remember { mutableStateListOf<Uri>() }
    // derivedStateOf recomputes only when emptiness changes; the same State serves as the guard in
    // onPreview and onComplete.
    val canComplete = remember { derivedStateOf { selectedUris.isNotEmpty() } }
    // Keyed on Unit, so it runs once when the screen enters composition; loading starts only after
    // useGalleryImages invokes its callback, and the suspend load runs in the composition's scope.
    LaunchedEffect(Unit) {
        (context as FragmentActivity).useGalleryImages{
            // 在协程中更新状态
            coroutineScope.launch {
                albumImages.value = model.loadAlbumImages(context)
            }
        }
    }
    // Clears before adding, so a new input list replaces the selection instead of appending to it;
    // take caps it, so 10 inputs keep only the first MAX_SELECT_COUNT.
    LaunchedEffect(list) {
        selectedUris.apply {
            clear()
            addAll(list.take(MAX_SELECT_COUNT))
        }
    }
    // On RESULT_OK with a non-empty list, this screen finishes with the list from preview; a
    // cancelled or empty result leaves the grid and the selection unchanged.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // 用PhotoPreviewActivity的getSelectedUris解析结果
            val confirmedUris = PhotoPreviewActivity.getSelectedUris(result.data)
            if (confirmedUris.isNotEmpty()) {
                // The canComplete guard checks this screen's selection, which was non-empty for
                // preview to open at all.
                onComplete(context, canComplete, confirmedUris)
            }
            // 无结果：继续留在原页面（无需额外处理，不finish）
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .paint(
                painter = painterResource(id = R.mipmap.nb_bg_page), contentScale = ContentScale.Crop
            )
    ) {
        PhotoTopBar("选择图片", canComplete.value, "完成(${selectedUris.size}/8)", { onBack(context) }) {
            onComplete(context, canComplete, selectedUris)
        }
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier.weight(1f),
            state = rememberLazyGridState(),
            contentPadding = PaddingValues(4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Cells are addressed by index into the current listing, and each cell recomputes its
            // selected state with contains when it recomposes.
            items(albumImages.value.size) { index ->
                val uri = albumImages.value[index]
                val selected = selectedUris.contains(uri)
                GridThumbnail(uri, selected) {
                    onToggleSelect(selectedUris, uri)
                }
            }
        }
        Box(modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xfff5efe9))) {
            // The text turns grey while nothing is selected, matching the guard in onPreview.
            Text(
                "预览", color = Color(if (canComplete.value) 0xff42403d else 0xffada9a9),
                fontSize = 16.sp, fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(start = 26.dp, top = 12.dp, end = 26.dp, bottom = 30.dp)
                    .noRippleClickable { onPreview(context, launcher, selectedUris, canComplete) })
        }
    }
}
/**
 * Removes a URI that is already selected; otherwise adds it unless the cap is reached, in which
 * case a toast shows and the list stays as it was.
 */
private fun onToggleSelect(list: SnapshotStateList<Uri>, uri: Uri) {
    val clickIndex = list.indexOf(uri)
    if (clickIndex >= 0) {
        list.removeAt(clickIndex)
    } else {
        if (list.size >= MAX_SELECT_COUNT) {
            ToastUtils.showLong("最多选择8张图片")
            return
        }
        list.add(uri)
    }
}

private fun onBack(context: Context) {
    val activity = context as FragmentActivity
    activity.finish()
}

/**
 * Ignores taps while nothing is selected; startForResult copies the state list into an ArrayList,
 * so the preview screen works on its own copy.
 */
private fun onPreview(
    context: Context,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    list: SnapshotStateList<Uri>,
    canComplete: State<Boolean>
) {
    if (!canComplete.value) return

    PhotoPreviewActivity.startForResult(
        context as FragmentActivity,
        launcher,
        list,
    )
}

/**
 * Uses the same guard as preview; the URIs are written as strings so that the caller can read them
 * with getSelectedUris.
 */
private fun onComplete(context: Context, canComplete: State<Boolean>, list: List<Uri>) {
    if (!canComplete.value) return
    val selectedUris = ArrayList(list.map { it.toString() })
    val activity = context as FragmentActivity
    val resultIntent = Intent().apply { putStringArrayListExtra(EXTRA_SELECTED_URIS, selectedUris) }
    activity.setResult(Activity.RESULT_OK, resultIntent)
    activity.finish()
}
