/*
 * Draws a scrollable list of diary notes, or one status view in its place. DiaryListView picks the
 * first match from this order: keyword hint, loading spinner, not-found message, empty
 * placeholder. Otherwise it shows the list, scrolls once to scrollToNoteId and builds one
 * DiaryListItem per note, keyed by id. Each item shows the formatted date, weather, mood, an
 * optional voice player, rich text and photos, then a row of action icons. All items share one
 * AudioPlayViewModel, and only the item whose file that model holds shows live playback state.
 */
package com.zaltabex.notebook_edit.common.view

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zaltabex.lib_emo.common.ScreenshotHelper
import com.zaltabex.lib_emo.room.NoteEntity
import com.zaltabex.notebook_edit.R
import com.zaltabex.notebook_edit.audio.AudioPlayView
import com.zaltabex.notebook_edit.audio.AudioPlayViewModel
import com.zaltabex.notebook_edit.audio.PlaybackState
import com.zaltabex.notebook_edit.common.NoteDateUtils
import com.zaltabex.notebook_edit.data.NoteMapper
import com.zaltabex.notebook_edit.ui.ImageViewActivity
import com.zaltabex.notebook_edit.utils.DiaryRouteUtils
import java.io.File
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 日记列表视图组合函数
 * 处理加载状态、空状态及列表展示逻辑
 */
@Composable
fun ColumnScope.DiaryListView(
    notes: List<NoteEntity>,
    isLoading: Boolean,
    zone: ZoneId,
    onDeleteTarget: (NoteEntity) -> Unit,
    onShowShareLoading: (Boolean) -> Unit,
    scrollToNoteId: Long? = null,
    showKeywordHint: Boolean = false,
    showNotFound: Boolean = false,
    loadingText: String = "加载中..."
) {
    // The branch order matters: the keyword hint wins even while loading, and a non-empty list is
    // hidden while isLoading is true. Each branch returns early, so the code below runs only with
    // notes present and loading finished.
    when {
        showKeywordHint -> {
            DiaryEmpty(message = "输入关键词搜索日记")
            return
        }

        isLoading -> {
            DiaryLoading(message = loadingText)
            return
        }

        // This check must come before the plain empty case, or the not-found message would never
        // be reached.
        notes.isEmpty() && showNotFound -> {
            DiaryEmpty(message = "未找到相关日记")
            return
        }

        notes.isEmpty() -> {
            // With the default empty message, only the icon shows above a blank text line.
            DiaryEmpty()
            return
        }
    }

    // The early returns skip this call, so a pass through a status view and back creates a fresh
    // state and the list starts at the top again.
    val listState = rememberLazyListState()
    // 记录是否已经执行过滚动，避免重复滚动或意外的二次定位
    val hasAutoScrolled = remember(scrollToNoteId) { mutableStateOf(false) }

    // The effect is keyed on notes as well as the target. If id 42 is set before the notes load,
    // the first run finds index -1 and leaves the flag false. A later notes update then finds the
    // item and scrolls. The flag resets only when scrollToNoteId changes.
    LaunchedEffect(notes, scrollToNoteId) {
        if (hasAutoScrolled.value) return@LaunchedEffect
        val targetId = scrollToNoteId ?: return@LaunchedEffect
        // Ids of zero or below count as no target.
        if (targetId <= 0L) return@LaunchedEffect
        val idx = notes.indexOfFirst { it.id == targetId }
        if (idx >= 0) {
            // The flag is set only after the jump finishes, so an effect cancelled mid-scroll
            // tries again on its next run.
            listState.scrollToItem(idx)
            hasAutoScrolled.value = true
        }
    }

    val context = LocalContext.current
    // weight(1f) is only available inside a ColumnScope, which is why this composable and the two
    // status views below extend ColumnScope.
    LazyColumn(
        state = listState,
        contentPadding = PaddingValues(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier.fillMaxSize().weight(1f)
    ) {
        // Keying by id keeps each item's remembered state (mapped model, cached audio duration)
        // with its note when notes are reordered or removed. LazyColumn rejects duplicate keys, so
        // ids must be unique within the list.
        items(
            notes,
            key = { it.id }
        ) { note ->
            DiaryListItem(
                entity = note,
                zone = zone,
                onSelectPhoto = { uris ->
                    ImageViewActivity.start(context, uris)
                },
                onEdit = { DiaryRouteUtils.routeToDiaryEdit(note.id) },
                onDelete = { onDeleteTarget(note) },
                onShare = { share ->
                    // 🔹 截图期间显示 Loading，分享完成后关闭
                    ScreenshotHelper.captureAndShare(context, { DiaryShareContent(share) }, onShowShareLoading)
                },
                onView = { DiaryRouteUtils.routeToDiaryView(note.id) }
            )
        }
    }
}

/**
 * 可复用的单条日记列表项
 */
@Composable
fun DiaryListItem(
    entity: NoteEntity,
    zone: ZoneId,
    onSelectPhoto: (List<Uri>) -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onShare: (DiaryShareData) -> Unit,
    onView: () -> Unit,
    audioPlayViewModel: AudioPlayViewModel = viewModel()
) {
    // 格式化展示内容：日期、天气、心情等
    val showDateStr = remember(entity.createdAt, zone) { NoteDateUtils.formatDayWeek(entity.createdAt, zone) }
    // The mapping is cached against the id and the two timestamps, so it is redone only when one
    // of them changes, not on every recomposition.
    val model = remember(entity.id, entity.updatedAt, entity.createdAt) { NoteMapper.fromEntity(entity) }
    val rawAudioPath = entity.audioFilePath
    // A blank path or a missing file gives null, which hides the player below. Existence is
    // checked once for each path value.
    val playableAudioFile = remember(rawAudioPath) {
        if (rawAudioPath.isNullOrBlank()) null else File(rawAudioPath).takeIf { it.exists() }
    }
    // viewModel() returns the instance scoped to the nearest owner, so every item under that owner
    // reads the same playback state and current file.
    val playbackState by audioPlayViewModel.playbackState.collectAsStateWithLifecycle()
    val currentAudioFile by audioPlayViewModel.currentAudioFile.collectAsStateWithLifecycle()
    val preloadedDurationMs = remember { mutableStateOf<Int?>(null) }
    // The duration is read on the IO dispatcher. When the file changes, the effect restarts and
    // cancels any earlier read, then stores the new result or null.
    LaunchedEffect(playableAudioFile) {
        preloadedDurationMs.value = if (playableAudioFile != null) {
            withContext(Dispatchers.IO) { loadAudioDurationMs(playableAudioFile) }
        } else {
            null
        }
    }
    // If item A is loaded and item B is not, B shows a new PlaybackState with only totalDuration
    // set: the preloaded value, or 0 while it is still loading. A's progress never appears on B.
    val displayPlaybackState = remember(playbackState, currentAudioFile, playableAudioFile, preloadedDurationMs.value) {
        val isCurrentTrack = currentAudioFile == playableAudioFile
        if (isCurrentTrack) {
            playbackState
        } else {
            PlaybackState(
                totalDuration = preloadedDurationMs.value ?: 0
            )
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFF5EFE9), shape = RoundedCornerShape(16.dp))
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Header：日期与天气
            WeekAndWeather(showDateStr, model.weatherType)

            // 情绪显示
            EmotionalDisplay(model.moodName)

            // 语音备注播放器（有本地文件时显示）
            if (playableAudioFile != null) {
                AudioPlayView(
                    playbackState = displayPlaybackState,
                    onPlayPause = {
                        if (currentAudioFile != playableAudioFile) {
                            // Setting the file must happen before the toggle, so the first tap on
                            // a different item loads its track and the toggle then acts on that
                            // track.
                            audioPlayViewModel.setCurrentFile(playableAudioFile)
                        }
                        audioPlayViewModel.togglePlayPause()
                    },
                    // Only the loaded track seeks; another item's slider would move that track.
                    onSeek = { if (currentAudioFile == playableAudioFile) audioPlayViewModel.seekTo(it) }
                )
            }

            // 文字内容
            RichTextDisplay(
                text = entity.text,
                styleRanges = model.styleRanges,
                textAlignType = model.textAlignType
            )

            // 图片展示
            if (model.selectedUris.isNotEmpty()) {
                // A tap anywhere on the photos passes the full uri list, not only the tapped
                // image.
                EditNotePhotos(
                    list = model.selectedUris,
                    onClick = {
                        onSelectPhoto(model.selectedUris)
                    }
                )
            }
        }

        // ================= 底部操作按钮区 =================
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icons appear in this list order, and each label doubles as the content
            // description. Share builds its data from the already formatted date and mapped model,
            // so the shared card matches what the item shows.
            listOf(
                Triple(R.mipmap.nb_icon_bj, "编辑", onEdit),
                Triple(R.mipmap.nb_icon_sc, "删除", onDelete),
                Triple(R.mipmap.nb_icon_fx, "分享", {
                    // The share data is built at click time from the values captured in this
                    // composition.
                    onShare(
                        DiaryShareData(
                            dayWeek = showDateStr,
                            weatherType = model.weatherType,
                            moodName = model.moodName,
                            text = entity.text,
                            styleRanges = model.styleRanges,
                            textAlignType = model.textAlignType,
                            selectedUris = model.selectedUris
                        )
                    )
                }),
                Triple(R.mipmap.nb_icon_gz, "查看", onView),
            ).forEach { (iconRes, label, click) ->
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = label,
                    modifier = Modifier.noRippleClickable(onClick = click)
                )
            }
        }
    }
}

/**
 * 加载状态显示
 */
@Composable
private fun ColumnScope.DiaryLoading(message: String = "加载中...") {
    // The weight makes the spinner column fill the space the parent column has left, so the
    // indicator sits centred in the list area.
    Column(
        modifier = Modifier.fillMaxSize().weight(1f),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(36.dp),
            color = Color(0xFFE7B772),
            strokeWidth = 4.dp,
            trackColor = Color(0xFFEDEDED),
            strokeCap = StrokeCap.Round
        )
        Spacer(Modifier.height(18.dp))
        Text(text = message, color = Color(0xFF42403D), fontSize = 14.sp)
    }
}

/**
 * 空列表/提示状态显示
 */
@Composable
private fun ColumnScope.DiaryEmpty(message: String = "") {
    // This view is centred the same way as the loading view, so switching between them does not
    // shift the layout.
    Column(
        modifier = Modifier.fillMaxSize().weight(1f),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // 空状态图标
        Image(
            painter = painterResource(R.mipmap.nb_icon_kzt),
            contentDescription = null
        )
        Spacer(Modifier.height(12.dp))
        // The grey text here is lighter than the loading message, and it can be blank when no
        // message is passed.
        Text(text = message, color = Color(0xFF999999), fontSize = 14.sp)
    }
}
