/*
 * Shows one saved diary entry read-only. The activity takes a note id from its intent, and the
 * screen loads that note on the IO dispatcher, maps it to display data and formats its creation
 * date. The entity, mapped result, date strings and optional audio file are Compose state that
 * start empty and are filled once per note id, so the first frame renders placeholders. Audio
 * playback goes through an AudioPlayViewModel whose playback state and current file are collected
 * from flows. Tapping the photos opens the image viewer with the note's full URI list.
 */
package com.zaltabex.notebook_edit.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.compose.material3.Text
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zaltabex.lib_emo.room.NoteDatabase
import com.zaltabex.lib_emo.room.NoteEntity
import com.zaltabex.lib_emo.room.NoteRepository
import com.zaltabex.notebook_edit.R
import com.zaltabex.notebook_edit.audio.AudioPlayViewModel
import com.zaltabex.notebook_edit.audio.AudioPlayView
import com.zaltabex.notebook_edit.common.STICKER_MIN_REGION_DP
import com.zaltabex.notebook_edit.common.NoteDateStrings
import com.zaltabex.notebook_edit.common.NoteDateUtils
import com.zaltabex.notebook_edit.common.view.EditNotePhotos
import com.zaltabex.notebook_edit.common.view.EmotionalDisplay
import com.zaltabex.notebook_edit.common.view.RichTextDisplay
import com.zaltabex.notebook_edit.common.view.StickerDisplay
import com.zaltabex.notebook_edit.common.view.WeekAndWeather
import com.zaltabex.notebook_edit.common.view.noRippleClickable
import com.zaltabex.notebook_edit.data.NoteLoadResult
import com.zaltabex.notebook_edit.data.NoteMapper
import com.zaltabex.notebook_edit.utils.DiaryRouteUtils
import java.io.File
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Route(path = "/notebook_edit/route/DiaryViewActivity")
class DiaryViewActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // With no extra present the id defaults to 0L, and that value is passed on unchanged to
        // the lookup.
        val noteId = intent.getLongExtra(DiaryRouteUtils.EXTRA_NOTE_ID, 0L)
        setContent {
            DiaryViewScreen(noteId = noteId)
        }
    }
}

/**
 * The default viewModel() comes from the nearest ViewModelStoreOwner, here the hosting activity,
 * so playback state outlives recomposition. Callers may pass their own model instead.
 */
@Composable
fun DiaryViewScreen(
    noteId: Long,
    model: AudioPlayViewModel = viewModel()
) {
    val context = LocalContext.current
    val systemZone = remember { ZoneId.systemDefault() }
    val repository = remember { NoteRepository(NoteDatabase.getDatabase(context).noteDao()) }

    // Empty strings until the note loads, so the top bar shows its fallback title while yearMonth
    // is empty.
    var noteDate by remember { mutableStateOf(NoteDateStrings("", "")) }
    var noteEntity by remember { mutableStateOf<NoteEntity?>(null) }
    var loadData by remember { mutableStateOf<NoteLoadResult?>(null) }
    var audioFile by remember { mutableStateOf<File?>(null) }

    // Runs once per noteId. When getById yields null, every state value keeps its initial empty
    // value, and the screen shows only the fallback title and empty sections.
    LaunchedEffect(noteId) {
        noteEntity = withContext(Dispatchers.IO) { repository.getById(noteId) }
        noteEntity?.let { e ->
            loadData = NoteMapper.fromEntity(e)
            noteDate = NoteDateUtils.formatNoteDate(e.createdAt, systemZone)
            // A blank path, a null path or a file that no longer exists all leave audioFile null,
            // which hides the player. For example "" fails takeIf and becomes null.
            val path = e.audioFilePath?.takeIf { it.isNotBlank() }?.let { File(it) }
            audioFile = if (path?.exists() == true) path else null
            // Loads the existing file into the model up front, so the player state refers to this
            // note's recording before any tap.
            audioFile?.let { model.setCurrentFile(it) }
        }
    }

    // Collected only while the lifecycle is at least STARTED, so model updates stop reaching this
    // screen in the background.
    val playbackState by model.playbackState.collectAsStateWithLifecycle()
    val currentAudioFile by model.currentAudioFile.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .paint(
                painter = painterResource(com.zaltabex.lib_emo.R.mipmap.nb_bg_page),
                contentScale = ContentScale.Crop
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DiaryViewTopBar(
            yearMonth = noteDate.yearMonth,
            onBack = { (context as FragmentActivity).finish() }
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 周、天气、心情、录音
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFFF5EFE9), RoundedCornerShape(16.dp))
                    .padding(14.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                WeekAndWeather(
                    noteDate.dayWeek,
                    loadData?.weatherType
                )
                EmotionalDisplay(loadData?.moodName)
                audioFile?.let { file ->
                    AudioPlayView(
                        playbackState,
                        {
                            // Selects this note's file again when the model holds no file or a
                            // different one, then toggles. A second tap on the same file only
                            // switches between play and pause.
                            if (currentAudioFile == null || currentAudioFile != file) {
                                model.setCurrentFile(file)
                            }
                            model.togglePlayPause()
                        },
                        { model.seekTo(it) }
                    )
                }
            }

            // 贴纸+正文
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = STICKER_MIN_REGION_DP),
                contentAlignment = Alignment.TopStart
            ) {
                // Text and stickers share one Box anchored at the top start, so stickers are drawn
                // over the rich text in list order. The minimum height keeps room for stickers
                // even when the text is short.
                RichTextDisplay(
                    loadData?.textFieldValue?.text,
                    loadData?.styleRanges,
                    loadData?.textAlignType
                )
                loadData?.stickers?.forEach { s -> StickerDisplay(s) }
            }

            // 图片
            if (loadData?.selectedUris?.isNotEmpty() == true) {
                // The outer check skips the photo block for a null or empty list. A tap opens the
                // viewer with every URI, and the viewer starts on its first page.
                loadData?.selectedUris?.let { uris ->
                    EditNotePhotos(
                        list = uris,
                        onClick = { ImageViewActivity.start(context, uris) }
                    )
                }
            }
        }
    }
}

@Composable
private fun DiaryViewTopBar(
    yearMonth: String,
    onBack: () -> Unit
) {
    Box(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(R.mipmap.nb_icon_qx),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .noRippleClickable { onBack() }
        )
        // ifEmpty shows the fallback title until a date is formatted, which includes the case
        // where the note was not found.
        Text(
            text = yearMonth.ifEmpty { "日记详情" },
            modifier = Modifier.align(Alignment.Center),
            color = Color(0xFF42403D),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
