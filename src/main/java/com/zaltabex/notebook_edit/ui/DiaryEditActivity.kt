/*
 * Implements the diary editor. The activity reads a note id, a mood name and a date from its
 * intent and hands them to one composable, which keeps all editing state in remembered Compose
 * state: text, style ranges, alignment, stickers, photos, weather, mood and audio. On start the
 * composable either loads a stored note through NoteRepository and NoteMapper, or derives a
 * creation time for a new note from the date extra. The top-level helpers below receive those
 * MutableState holders and change them in place, so their effects show on the next recomposition.
 * Recording and playback go through two view models. Saving runs onFinish, which settles the audio
 * file, maps the state to an entity, stores it on the IO dispatcher and closes the activity.
 */
package com.zaltabex.notebook_edit.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.zaltabex.lib_emo.R
import com.zaltabex.lib_emo.common.EventBusListener
import com.zaltabex.lib_emo.room.NoteDatabase
import com.zaltabex.lib_emo.room.NoteRepository
import com.zaltabex.lib_emo.room.TextAlignType
import com.zaltabex.libbasecoreui.baseswitch.PublicFunction
import com.zaltabex.libbasecoreui.data.entity.eventbus.EventEntity
import com.zaltabex.libbasecoreui.utils.AdUtil
import com.zaltabex.libbasecoreui.utils.BannerAdView
import com.zaltabex.notebook_edit.audio.AudioConfig
import com.zaltabex.notebook_edit.audio.AudioFileHelper
import com.zaltabex.notebook_edit.audio.AudioMenuAction
import com.zaltabex.notebook_edit.audio.AudioPlayView
import com.zaltabex.notebook_edit.audio.AudioPlayViewModel
import com.zaltabex.notebook_edit.audio.AudioRecordView
import com.zaltabex.notebook_edit.audio.AudioRecordViewModel
import com.zaltabex.notebook_edit.audio.AudioType
import com.zaltabex.notebook_edit.audio.RxRecordingState
import com.zaltabex.notebook_edit.common.NoteDateStrings
import com.zaltabex.notebook_edit.common.NoteDateUtils
import com.zaltabex.notebook_edit.common.STICKER_BASE_SIZE_DP
import com.zaltabex.notebook_edit.common.STICKER_MIN_REGION_DP
import com.zaltabex.notebook_edit.common.view.EditNotePhotos
import com.zaltabex.notebook_edit.common.view.EditNoteTitleBar
import com.zaltabex.notebook_edit.common.view.EditNoteToolbar
import com.zaltabex.notebook_edit.common.view.EmotionalDisplay
import com.zaltabex.notebook_edit.common.view.GradientColorSlider
import com.zaltabex.notebook_edit.common.view.RichTextInput
import com.zaltabex.notebook_edit.common.view.StickerItem
import com.zaltabex.notebook_edit.common.view.StickerState
import com.zaltabex.notebook_edit.common.view.StickerToolbar
import com.zaltabex.notebook_edit.common.view.StyleRange
import com.zaltabex.notebook_edit.common.view.WeekAndWeather
import com.zaltabex.notebook_edit.common.view.colorForSlider
import com.zaltabex.notebook_edit.common.view.isSelectionAllBold
import com.zaltabex.notebook_edit.data.NoteMapper
import com.zaltabex.notebook_edit.data.type.ToolbarType
import com.zaltabex.notebook_edit.data.type.WeatherType
import com.zaltabex.notebook_edit.dialog.DeleteRecordDialog
import com.zaltabex.notebook_edit.dialog.SaveChangesDialog
import com.zaltabex.notebook_edit.dialog.WeatherDialog
import com.zaltabex.notebook_edit.utils.DiaryRouteUtils
import java.io.File
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reachable through the router under this path; the extras it reads use the keys defined in
 * DiaryRouteUtils.
 */
@Route(path = "/notebook_edit/route/DiaryEditActivity")
class DiaryEditActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // A null intent leaves noteId null and a missing extra gives 0; the screen treats both as
        // a new note.
        val noteId = intent?.getLongExtra(DiaryRouteUtils.EXTRA_NOTE_ID, 0L)
        val moodName = intent?.getStringExtra(DiaryRouteUtils.EXTRA_MOOD_NAME)
        val ymd = intent?.getStringExtra(DiaryRouteUtils.EXTRA_DATE)

        setContent {
            DiaryEditScreen(
                noteId,
                moodName,
                ymd
            )
        }
    }
}

/**
 * Both view models come from viewModel(), so by default they are scoped to the hosting activity.
 * The note id is the key of the loading effect, so loading runs once for a given id.
 */
@Composable
private fun DiaryEditScreen(
    initialNoteId: Long? = null,
    initialMoodName: String? = null,
    initialYMD: String? = null,
    playViewModel: AudioPlayViewModel = viewModel(),
    recordViewModel: AudioRecordViewModel = viewModel()
) {
    val context = LocalContext.current
    // The screen must be hosted by a FragmentActivity, or this cast throws. The activity is needed
    // to finish the screen, to wrap clicks in AdUtil.countClick and to launch photo selection.
    val activity = context as FragmentActivity
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    val scrollState = rememberScrollState(0)
    val keyboardController = LocalSoftwareKeyboardController.current
    val zone = remember { ZoneId.systemDefault() }
    // Holds the formatted date for the title bar and the weekday row; it is set at the end of the
    // loading effect.
    val noteDate = remember { mutableStateOf(NoteDateStrings("", "")) }
    // Keyboard height taken from the IME inset, floored at 0 dp. Any positive value counts as the
    // keyboard being shown, which brings up the formatting toolbar and hides the mood row and the
    // photo strip.
    val imeHeight = maxOf(0.dp, with(density) { WindowInsets.ime.getBottom(density).toDp() })
    val isShowSoftKeyboard = imeHeight > 0.dp
    // Measured heights of the bottom panels, written by onSizeChanged and read by the
    // cursor-scroll effect. They stay 0 dp until the panel is first measured.
    val colorSliderHeight = remember { mutableStateOf(0.dp) }
    val toolbarHeight = remember { mutableStateOf(0.dp) }
    val stickerBarHeight = remember { mutableStateOf(0.dp) }
    val photoHeight = remember { mutableStateOf(0.dp) }
    val showWeatherDialog = remember { mutableStateOf(false) }
    val showStickerBar = remember { mutableStateOf(false) }
    val showSaveDialog = remember { mutableStateOf(false) }
    val showDeleteRecordDialog = remember { mutableStateOf(false) }
    // Set when the user confirms deleting the recording, so that onFinish drops the stored audio
    // instead of saving it. A new finished take clears it again.
    val userRemovedAudio = remember { mutableStateOf(false) }
    val weatherType = remember { mutableStateOf<WeatherType?>(null) }
    val moodName = remember { mutableStateOf(initialMoodName) }
    val textFieldValue = remember { mutableStateOf(TextFieldValue("")) }
    val styleRanges = remember { mutableStateOf<List<StyleRange>>(emptyList()) }
    val textLayoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    val sliderValue = remember { mutableStateOf(0f) }
    val currentColor = remember { mutableStateOf(colorForSlider(0f)) }
    val stickers = remember { mutableStateListOf<StickerState>() }
    val selectedStickerId = remember { mutableStateOf<Int?>(null) }
    // Id handed to the next new sticker. After loading it is one past the largest loaded id, so
    // ids stay unique within the list.
    val nextStickerId = remember { mutableStateOf(0) }
    // Id of the sticker being dragged. It is copied from the selection when a long-press drag
    // starts and cleared when the drag ends or is cancelled.
    val draggingStickerId = remember { mutableStateOf<Int?>(null) }
    val canvasSize = remember { mutableStateOf(IntSize.Zero) }
    // New notes start centered; the ALIGN action cycles this value and loading a note replaces it.
    val textAlignType = remember { mutableStateOf(TextAlignType.CENTER) }
    // Toolbar item shown as selected, with null meaning none. COLOR in this slot shows the slider,
    // and any non-null value makes the cursor-scroll effect wait for layout.
    val selectedType = remember { mutableStateOf<ToolbarType?>(null) }
    val audioType = remember { mutableStateOf(AudioType.NONE) }
    // Recorder and player states are collected with the lifecycle, so they stop updating while the
    // screen is below STARTED.
    val recordingState = recordViewModel.recordingState.collectAsStateWithLifecycle()
    val playbackState = playViewModel.playbackState.collectAsStateWithLifecycle()
    val currentAudioFile = playViewModel.currentAudioFile.collectAsStateWithLifecycle()
    val selectedUris = remember { mutableStateListOf<Uri>() }
    // Photos show only when there are some and neither the keyboard nor the sticker bar is up. The
    // same test guards the photo strip below and feeds the panel overlap used by the cursor-scroll
    // effect.
    val showPhotos = selectedUris.isNotEmpty() && !isShowSoftKeyboard && !showStickerBar.value
    // A null id becomes 0, the value the loading effect treats as a new note. It is replaced with
    // the stored id once a note loads.
    val currentNoteId = remember { mutableStateOf(initialNoteId ?: 0L) }
    // Defaults to the current time. It is replaced either by the stored creation time or by the
    // time derived from the date extra.
    val currentNoteCreatedAt = remember { mutableStateOf(System.currentTimeMillis()) }
    // Path of the audio the note had when it was loaded. onFinish deletes this file when the audio
    // is removed or replaced by a new take.
    val initialAudioFilePath = remember { mutableStateOf<String?>(null) }
    // Built once for the life of this composition; the same repository serves both loading and
    // saving.
    val noteRepository = remember { NoteRepository(NoteDatabase.getDatabase(context).noteDao()) }
    // A positive id loads that note on the IO dispatcher and copies every field into the editor
    // state. A null or 0 id instead sets the creation time from the date extra. If the id is
    // positive but no row is found, every value keeps its default, including a creation time of
    // now. In every case the date strings are formatted last, from whatever creation time was
    // settled.
    LaunchedEffect(initialNoteId) {
        if (initialNoteId != null && initialNoteId > 0L) {
            val noteFromDb = withContext(Dispatchers.IO) {
                noteRepository.getById(initialNoteId)
            }
            noteFromDb?.let { entity ->
                val loaded = NoteMapper.fromEntity(entity)
                weatherType.value = loaded.weatherType
                moodName.value = loaded.moodName
                textFieldValue.value = loaded.textFieldValue
                styleRanges.value = loaded.styleRanges
                textAlignType.value = loaded.textAlignType
                stickers.clear()
                stickers.addAll(loaded.stickers)
                selectedUris.clear()
                selectedUris.addAll(loaded.selectedUris)
                currentNoteId.value = entity.id
                currentNoteCreatedAt.value = entity.createdAt
                initialAudioFilePath.value = loaded.audioFilePath
                // The saved audio is offered for playback only if its file still exists. Otherwise
                // the audio area stays hidden, while initialAudioFilePath still holds the path.
                loaded.audioFilePath?.let { path ->
                    val f = File(path)
                    if (f.exists()) {
                        playViewModel.setCurrentFile(f)
                        audioType.value = AudioType.PLAY
                    }
                }
                // Example: loaded ids 0, 3 and 5 give 6; with no stickers, -1 + 1 gives 0.
                nextStickerId.value = (stickers.maxOfOrNull { it.id } ?: -1) + 1
            }
        }
        if (initialNoteId == null || initialNoteId == 0L) {
            val now = System.currentTimeMillis()
            // A date extra moves the creation time by whole days and keeps the current time of
            // day. A blank or missing extra, or one that LocalDate.parse rejects because it is not
            // ISO yyyy-MM-dd, falls back to now.
            if (!initialYMD.isNullOrBlank()) {
                try {
                    val today = LocalDate.now(zone)
                    val target = LocalDate.parse(initialYMD)
                    val dayDiff = ChronoUnit.DAYS.between(today, target)
                    // Example: a target two days before today gives dayDiff = -2, so the creation
                    // time is now minus 172,800,000 ms.
                    val targetTs = now + dayDiff * 24 * 60 * 60 * 1000L
                    currentNoteCreatedAt.value = targetTs
                } catch (e: Exception) {
                    currentNoteCreatedAt.value = now
                }
            } else {
                currentNoteCreatedAt.value = now
            }
        }
        noteDate.value = NoteDateUtils.formatNoteDate(currentNoteCreatedAt.value, zone)
    }
    // Keep the cursor inside the visible part of the editor
    LaunchedEffect(
        textFieldValue.value.text,
        textFieldValue.value.selection,
        textLayoutResult.value,
        canvasSize.value,
        imeHeight,
        selectedType.value,
        showStickerBar.value,
        stickerBarHeight.value,
        showPhotos,
        photoHeight.value,
        toolbarHeight.value,
        isShowSoftKeyboard
    ) {
        // The effect is keyed on everything that moves the cursor or changes the space left for
        // the editor. It therefore runs again after typing, selection moves and relayout, and
        // whenever the keyboard or a panel appears or resizes.
        try {
            val layout = textLayoutResult.value ?: return@LaunchedEffect
            if (canvasSize.value.height <= 0) return@LaunchedEffect
            // While a panel or the keyboard is up, a 100 ms wait gives their onSizeChanged
            // callbacks time to report heights before the overlap is computed. A key change during
            // the wait cancels this run and starts a new one.
            if (selectedType.value != null || showStickerBar.value || showPhotos || isShowSoftKeyboard) {
                delay(100L)
            }
            val cursor = textFieldValue.value.selection.end.coerceIn(0, textFieldValue.value.text.length)
            val rectInLayout = layout.getCursorRect(cursor)
            val scrollY = scrollState.value.toFloat()
            // Each panel counts only while it is visible. Its floor of 56, 120 or 170 dp applies
            // while the measured height is still smaller, for example 0 dp before the first
            // layout.
            val toolbarDp = if (isShowSoftKeyboard) maxOf(toolbarHeight.value, 56.dp) else 0.dp
            val stickerDp = if (showStickerBar.value) maxOf(stickerBarHeight.value, 120.dp) else 0.dp
            val photoDp = if (showPhotos) maxOf(photoHeight.value, 170.dp) else 0.dp
            // Everything stacked over the bottom of the canvas is subtracted from its height to
            // get the visible window, which is kept at least 1 px. Example: a 1000 px canvas with
            // a 400 px overlap gives 600 px, so at scroll 200 the window spans 200 to 800.
            val overlap = with(density) { (imeHeight + toolbarDp + stickerDp + photoDp).toPx() }
            val visibleHeight = (canvasSize.value.height - overlap).coerceAtLeast(1f)
            val visibleTop = scrollY
            val visibleBottom = scrollY + visibleHeight

            // The cursor rect is in layout coordinates and is compared with the scrolled window.
            // If it lies above the window, the view scrolls so the cursor line is at the top. If
            // it lies below, the view scrolls so the line's bottom meets the window's bottom. If
            // it lies inside, nothing happens. Continuing the example, a rect bottom of 900 gives
            // targetY = 900 - 600 = 300.
            val targetY = if (rectInLayout.top < visibleTop) rectInLayout.top
            else if (rectInLayout.bottom > visibleBottom) rectInLayout.bottom - visibleHeight
            else return@LaunchedEffect

            // The target is clamped to the scroll range, and moves under 1 px are skipped.
            val clamped = targetY.coerceIn(0f, scrollState.maxValue.toFloat())
            if (abs(clamped - scrollState.value) >= 1f) {
                scrollState.scrollTo(clamped.toInt())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            println("scrollToCursor: $e")
        }
    }

    // Back, whether from the system or the title bar, goes through onBack and opens the save
    // dialog rather than finishing.
    val onBackClick: () -> Unit = { onBack(activity, showSaveDialog) }

    // An event with code 1 carries a new mood name as its data, which must be a String for this
    // cast to succeed.
    EventBusListener(EventEntity::class.java) { eventBusEntity ->
        if (eventBusEntity.code == 1) {
            moodName.value = eventBusEntity.data as String
        }
    }

    // A successful result replaces the whole photo selection with the URIs that
    // PhotoSelectActivity reads from the result intent. Any other result code leaves the selection
    // unchanged.
    val selectPictureLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val uris = PhotoSelectActivity.getSelectedUris(result.data)
                selectedUris.clear()
                selectedUris.addAll(uris)
            }
        }

    // A finished recording switches the view to playback. It also clears userRemovedAudio, so a
    // take recorded after a deletion is saved. Every take is written to the same session file, so
    // the player drops the one it holds before it loads the new take.
    LaunchedEffect(recordingState.value) {
        if (recordingState.value.isFinished) {
            val file = recordingState.value.file
            // A finished state without a file changes nothing.
            if (file != null) {
                userRemovedAudio.value = false
                playViewModel.clearCurrentFile(false)
                playViewModel.setCurrentFile(file)
                audioType.value = AudioType.PLAY
            }
        }
    }

    BackHandler {
        onBackClick()
    }

    Column(
        modifier = Modifier.fillMaxSize()
            .paint(
                painter = painterResource(R.mipmap.nb_bg_page),
                contentScale = ContentScale.Crop
            )
    ) {
        // Registered a second time inside the column, and both handlers call onBackClick. The
        // dispatcher calls only the most recently added enabled callback, so one press runs it
        // once.
        BackHandler {
            onBackClick()
        }
        EditNoteTitleBar(
            onBackClick,
            {
                // The title bar's save action runs onFinish from inside AdUtil.countClick's
                // callback. onFinish itself refuses to save while a recording is in progress.
                AdUtil.countClick(activity, 2) {
                    onFinish(
                        scope,
                        recordingState,
                        textFieldValue,
                        textAlignType,
                        recordViewModel,
                        stickers,
                        selectedUris,
                        activity,
                        userRemovedAudio,
                        initialAudioFilePath,
                        currentAudioFile,
                        currentNoteId,
                        currentNoteCreatedAt,
                        weatherType,
                        moodName,
                        styleRanges,
                        noteRepository,
                    )
                }
            },
            noteDate.value.yearMonth
        )
        Column(
            modifier = Modifier.fillMaxSize()
                .weight(1f)
                .padding(12.dp)
                .background(Color(0xFFF5EFE9), RoundedCornerShape(24.dp))
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            WeekAndWeather(
                noteDate.value.dayWeek,
                weatherType.value,
                { showWeatherDialog.value = true }
            )
            if (!isShowSoftKeyboard) {
                // Hidden while the keyboard is up. A tap clears the sticker selection and opens
                // mood selection with the current mood; the event-bus listener above is what
                // writes a new mood name into the state.
                EmotionalDisplay(
                    moodName.value,
                    {
                        clearStickerSelectedState(
                            selectedStickerId,
                            showStickerBar
                        )
                        DiaryRouteUtils.routeToMoodSelection(moodName.value)
                    }
                )
            }
            // NONE shows no audio area, RECORDING shows the live recorder with a stop action, and
            // PLAY shows the player. The state moves to PLAY when a recording finishes or a stored
            // file loads, and back to NONE when the recording is deleted.
            when (audioType.value) {
                AudioType.NONE -> {}
                AudioType.RECORDING -> {
                    AudioRecordView(
                        recordingState.value,
                        { recordViewModel.stopRecording() }
                    )
                }
                AudioType.PLAY -> {
                    // Download, share and delete all act on the file the player currently holds.
                    AudioPlayView(
                        playbackState.value,
                        { playViewModel.togglePlayPause() },
                        { pos -> playViewModel.seekTo(pos) },
                        { action ->
                            onAudioMenuAction(context, currentAudioFile.value, showDeleteRecordDialog, action)
                        }
                    )
                }
            }
            Column(
                modifier = Modifier.fillMaxSize().weight(1f),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The text and the stickers share one scrolling box. Its measured size bounds
                // sticker drags and gives the cursor-scroll effect its viewport height.
                // pointerInput restarts its gesture block when the size or density key changes, so
                // the clamps always use current values.
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .heightIn(min = STICKER_MIN_REGION_DP)
                        .verticalScroll(scrollState)
                        .onSizeChanged { canvasSize.value = it }
                        .pointerInput(canvasSize.value, stickers, density) {
                            // Stickers are STICKER_BASE_SIZE_DP square at scale 1; halfSize is
                            // half that side in pixels and is the base for the clamp below.
                            val halfSize = with(density) { STICKER_BASE_SIZE_DP.toPx() } / 2f
                            // A long press starts dragging whichever sticker is selected at that
                            // moment, with no hit test, so nothing moves unless a sticker was
                            // selected first.
                            detectDragGesturesAfterLongPress(
                                onDragStart = { draggingStickerId.value = selectedStickerId.value },
                                onDragEnd = { draggingStickerId.value = null },
                                onDragCancel = { draggingStickerId.value = null },
                                onDrag = { change, dragAmount ->
                                    change.consume()
                                    if (canvasSize.value != IntSize.Zero) {
                                        // Drags are ignored until the box has been measured.
                                        val canvasWidth = canvasSize.value.width.toFloat()
                                        val canvasHeight = canvasSize.value.height.toFloat()
                                        val draggingId = draggingStickerId.value
                                        if (draggingId != null) {
                                            // The sticker is looked up by id on every move,
                                            // because the list can be reordered or shortened
                                            // during a drag.
                                            val index = stickers.indexOfFirst { it.id == draggingId }
                                            if (index != -1) {
                                                val sticker = stickers[index]
                                                val scale = sticker.scale
                                                // Keep the scaled sticker inside the canvas
                                                val minX = ((scale - 1f) * halfSize).coerceAtLeast(0f)
                                                val minY = ((scale - 1f) * halfSize).coerceAtLeast(0f)
                                                // The bounds treat the scale as applied about the
                                                // sticker's centre. Example: with halfSize 40 px,
                                                // scale 1.5 and a canvas 400 px wide, minX = 20,
                                                // extent = 100 and maxX = 300.
                                                val extent = (scale + 1f) * halfSize
                                                // coerceAtLeast keeps max >= min, so coerceIn never
                                                // receives an empty range. When the canvas is
                                                // smaller than the scaled sticker, the sticker is
                                                // pinned at the minimum.
                                                val maxX = (canvasWidth - extent).coerceAtLeast(minX)
                                                val maxY = (canvasHeight - extent).coerceAtLeast(minY)
                                                // Writing a copied StickerState into the state list
                                                // is the change that triggers recomposition.
                                                stickers[index] = sticker.copy(
                                                    offset = Offset(
                                                        (sticker.offset.x + dragAmount.x).coerceIn(minX, maxX),
                                                        (sticker.offset.y + dragAmount.y).coerceIn(minY, maxY)
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            )
                        }
                ) {
                    // The layout reported through onLayout feeds the cursor-scroll effect.
                    // Clearing focus also clears the sticker selection and hides the sticker bar.
                    RichTextInput(
                        value = textFieldValue.value,
                        textAlignType = textAlignType.value,
                        styleRanges = styleRanges.value,
                        onValueChange = { textFieldValue.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        onFocusCleared = { clearStickerSelectedState(selectedStickerId, showStickerBar) },
                        onLayout = { textLayoutResult.value = it }
                    )
                    // Stickers are composed after the text and in list order, so later entries
                    // draw above earlier ones in the box. Each callback uses the index captured at
                    // this composition.
                    stickers.forEachIndexed { index, sticker ->
                        StickerItem(
                            sticker,
                            selectedStickerId.value == sticker.id,
                            {
                                // Selecting a sticker also hides the sticker bar.
                                selectedStickerId.value = sticker.id
                                showStickerBar.value = false
                            },
                            {
                                // Removes the sticker, and clears the selection if it pointed at
                                // this sticker.
                                stickers.removeAt(index)
                                if (selectedStickerId.value == sticker.id) {
                                    selectedStickerId.value = null
                                }
                            },
                            {
                                // Swaps the sticker with the next entry, moving it one step up the
                                // drawing order; at the last index it does nothing.
                                if (index < stickers.lastIndex) {
                                    val next = stickers[index + 1]
                                    stickers[index + 1] = sticker
                                    stickers[index] = next
                                }
                            },
                            {
                                // Swaps the sticker with the previous entry, moving it one step
                                // down the drawing order; at index 0 it does nothing.
                                if (index > 0) {
                                    val previous = stickers[index - 1]
                                    stickers[index - 1] = sticker
                                    stickers[index] = previous
                                }
                            },
                            {
                                // Each call grows the scale by 10% up to 2 and then wraps to 1.
                                // Starting from 1, the scale reaches about 1.95 after seven steps,
                                // is clamped to 2 on the eighth, and the ninth resets it to 1.
                                val scale = sticker.scale
                                stickers[index] = sticker.copy(
                                    scale = if (scale >= 2f) 1f else (sticker.scale * 1.1f).coerceIn(1f, 2f)
                                )
                            }
                        )
                    }
                }
            }
            // The strip reports its measured height for the cursor-scroll effect. Delete clears
            // every photo at once, and a click reopens photo selection.
            if (selectedUris.isNotEmpty() && !isShowSoftKeyboard && !showStickerBar.value) {
                EditNotePhotos(
                    Modifier.onSizeChanged { photoHeight.value = with(density) { it.height.toDp() } },
                    selectedUris,
                    onDelete = { onDeletePhoto(selectedUris) },
                    onClick = { onSelectPhoto(activity, selectPictureLauncher, selectedUris) }
                )
            }
        }
        // The formatting toolbar exists only while the keyboard is shown, padded up by the
        // keyboard height so that it sits on top of the keyboard.
        if (isShowSoftKeyboard) {
            val align = when (textAlignType.value) {
                TextAlignType.LEFT -> TextAlign.Left
                TextAlignType.CENTER -> TextAlign.Center
                TextAlignType.RIGHT -> TextAlign.Right
            }
            EditNoteToolbar(
                Modifier.padding(bottom = imeHeight)
                    .onSizeChanged { toolbarHeight.value = with(density) { it.height.toDp() } },
                selectedType.value,
                align,
                {
                    // The color slider is the toolbar's extra content while COLOR is selected.
                    // Every slider move recomputes the color and applies it to the current
                    // selection.
                    if (selectedType.value == ToolbarType.COLOR) {
                        GradientColorSlider(
                            sliderValue.value,
                            currentColor.value,
                            { value ->
                                sliderValue.value = value
                                currentColor.value = colorForSlider(value)
                                setTextColor(textFieldValue, styleRanges, currentColor)
                            },
                            Modifier.fillMaxWidth()
                                .background(Color(0xFFD6D1CC))
                                .padding(horizontal = 15.dp, vertical = 12.dp)
                                .onSizeChanged { colorSliderHeight.value = with(density) { it.height.toDp() } }
                        )
                    }
                }
            ) { type ->
                onClickToolbarType(
                    keyboardController,
                    activity,
                    selectedType,
                    selectPictureLauncher,
                    selectedUris,
                    showStickerBar,
                    playViewModel,
                    recordViewModel,
                    audioType,
                    textAlignType,
                    textFieldValue,
                    styleRanges,
                    type
                )
            }
        }
        // The sticker bar appears after the STICKER action hides the keyboard, and a chosen
        // sticker is added at the current scroll position.
        if (showStickerBar.value) {
            StickerToolbar(
                Modifier.onSizeChanged { stickerBarHeight.value = with(density) { it.height.toDp() } }
            ) { stickerResId ->
                addStickers(stickers, scrollState, nextStickerId, selectedType, stickerResId)
            }
        }
        BannerAdView(key = "DiaryEditScreen$initialNoteId")
    }
    if (showWeatherDialog.value) {
        WeatherDialog(
            weatherType.value,
            { showWeatherDialog.value = false },
            { weatherType.value = it }
        )
    }
    // The save dialog offers two exits. Discarding drops the session recording and then finishes
    // without saving. Saving runs the same onFinish as the title bar.
    if (showSaveDialog.value) {
        SaveChangesDialog(
            { showSaveDialog.value = false },
            {
                scope.launch {
                    recordViewModel.discardSessionRecording()
                    activity.finish()
                }
            },
            {
                onFinish(
                    scope,
                    recordingState,
                    textFieldValue,
                    textAlignType,
                    recordViewModel,
                    stickers,
                    selectedUris,
                    activity,
                    userRemovedAudio,
                    initialAudioFilePath,
                    currentAudioFile,
                    currentNoteId,
                    currentNoteCreatedAt,
                    weatherType,
                    moodName,
                    styleRanges,
                    noteRepository,
                )
            }
        )
    }
    // Confirming removes the audio from the editor only: the player lets go of the file, and
    // userRemovedAudio tells onFinish to delete the stored audio when the note is saved.
    if (showDeleteRecordDialog.value) {
        DeleteRecordDialog(
            { showDeleteRecordDialog.value = false },
            {
                playViewModel.clearCurrentFile(false)
                userRemovedAudio.value = true
                audioType.value = AudioType.NONE
                showDeleteRecordDialog.value = false
            }
        )
    }
}

/**
 * Clears any sticker selection and hides the sticker bar. It runs when focus leaves the text and
 * when the mood row is tapped.
 */
private fun clearStickerSelectedState(selectedStickerId: MutableState<Int?>, showStickerBar: MutableState<Boolean>) {
    selectedStickerId.value = null
    showStickerBar.value = false
}

/**
 * Colors the current selection; start and end are ordered because a backward selection has start
 * greater than end. An earlier color range with exactly the same bounds is replaced, while bold
 * ranges and overlapping ranges are kept. Example: coloring 2..5 twice leaves one color range for
 * 2..5. A collapsed selection changes nothing.
 */
private fun setTextColor(textFieldValue: MutableState<TextFieldValue>, styleRanges: MutableState<List<StyleRange>>, currentColor: MutableState<Color>) {
    val selection = textFieldValue.value.selection
    if (!selection.collapsed) {
        val start = minOf(selection.start, selection.end)
        val end = maxOf(selection.start, selection.end)
        styleRanges.value = styleRanges.value
            .filter { !(it.start == start && it.end == end && it.bold == null) }
            .plus(StyleRange(start, end, null, currentColor.value))
    }
}

/**
 * Toggles bold on the selection. If every character is already bold, the new range carries false,
 * otherwise true. A bold range with exactly the same bounds is replaced, while color ranges stay.
 * A collapsed selection changes nothing.
 */
private fun setTextBold(textFieldValue: MutableState<TextFieldValue>, styleRanges: MutableState<List<StyleRange>>) {
    val selection = textFieldValue.value.selection
    if (!selection.collapsed) {
        val isAllBold = isSelectionAllBold(selection, styleRanges.value)
        val start = minOf(selection.start, selection.end)
        val end = maxOf(selection.start, selection.end)
        styleRanges.value = styleRanges.value
            .filter { !(it.start == start && it.end == end && it.color == null) }
            .plus(StyleRange(start, end, !isAllBold, null))
    }
}

/**
 * Writes the current local time as a lowercase 12-hour label, so 14:05 becomes "02:05 pm". A
 * non-empty selection is replaced by the label; otherwise it is inserted at the cursor. The cursor
 * lands just after the label: text "abc" with the cursor at 1 becomes "a02:05 pmbc" with the
 * cursor at 9. selectedType is cleared afterwards so the button is not left highlighted.
 */
private fun insertTimestamp(textFieldValue: MutableState<TextFieldValue>, selectedType: MutableState<ToolbarType?>) {
    val now = LocalTime.now()
    val fmt = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)
    val label = now.format(fmt).lowercase(Locale.ENGLISH)
    val value = textFieldValue.value
    val selection = value.selection
    val text = value.text
    val textLen = text.length
    // Both ends are clamped to the text length so substring cannot go out of range.
    val selStart = selection.start.coerceIn(0, textLen)
    val selEnd = selection.end.coerceIn(0, textLen)
    when {
        selStart != selEnd -> {
            val start = minOf(selStart, selEnd)
            val end = maxOf(selStart, selEnd)
            val newText = text.substring(0, start) + label + text.substring(end)
            val cursorOffset = start + label.length
            textFieldValue.value = value.copy(
                text = newText,
                selection = TextRange(cursorOffset),
            )
        }
        else -> {
            val cursor = selEnd
            val newText = text.substring(0, cursor) + label + text.substring(cursor)
            val cursorOffset = cursor + label.length
            textFieldValue.value = value.copy(
                text = newText,
                selection = TextRange(cursorOffset),
            )
        }
    }
    selectedType.value = null
}

/**
 * Adds a sticker only when PublicFunction.checkCanUsedByPosition(2, true) returns true. The new
 * sticker gets the next id and scale 1, with x at 0 and y at the current scroll offset, so it
 * appears at the top-left of the visible canvas.
 */
private fun addStickers(stickers: MutableList<StickerState>, scrollState: ScrollState, nextStickerId: MutableState<Int>, selectedType: MutableState<ToolbarType?>, stickerResId: Int) {
    if (PublicFunction.checkCanUsedByPosition(2, true)) {
        val id = nextStickerId.value
        nextStickerId.value++
        stickers.add(
            StickerState(
                id = id,
                resId = stickerResId,
                offset = Offset(0f, scrollState.value.toFloat()),
                scale = 1f,
            )
        )
        selectedType.value = null
    }
}

/**
 * Removes all photos at once, not a single one.
 */
private fun onDeletePhoto(selectedUris: MutableList<Uri>) {
    selectedUris.clear()
}

/**
 * Opens photo selection only when checkCanUsedByPosition(3, true) returns true. It passes the
 * current selection and the launcher whose result handler replaces selectedUris.
 */
private fun onSelectPhoto(activity: FragmentActivity, selectPictureLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>, selectedUris: MutableList<Uri>) {
    if (PublicFunction.checkCanUsedByPosition(3, true)) {
        PhotoSelectActivity.startForResult(
            activity,
            selectPictureLauncher,
            selectedUris
        )
    }
}

/**
 * Handles a toolbar tap. The type is stored first so the toolbar shows it as selected. STICKER and
 * TIMESTAMP clear it again, while IMAGE, RECORD, ALIGN, BOLD and COLOR leave it set.
 */
private fun onClickToolbarType(keyboardController: SoftwareKeyboardController?, activity: FragmentActivity, selectedType: MutableState<ToolbarType?>, selectPictureLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>, selectedUris: MutableList<Uri>, showStickerBar: MutableState<Boolean>, playViewModel: AudioPlayViewModel, recordViewModel: AudioRecordViewModel, audioType: MutableState<AudioType>, textAlignType: MutableState<TextAlignType>, textFieldValue: MutableState<TextFieldValue>,
                            styleRanges: MutableState<List<StyleRange>>,
                            type: ToolbarType) {
    selectedType.value = type

    when (type) {
        ToolbarType.IMAGE -> {
            onSelectPhoto(activity, selectPictureLauncher, selectedUris)
        }
        ToolbarType.STICKER -> {
            // Hide keyboard first, then show sticker bar
            keyboardController?.hide()
            showStickerBar.value = true
            selectedType.value = null
        }
        // Recording starts only inside the permission callback. Playback is stopped and any
        // earlier recording cancelled before the view switches to RECORDING and a new take begins.
        ToolbarType.RECORD -> {
            if (PublicFunction.checkCanUsedByPosition(3, true)) {
                AudioConfig.applyForRecordingPermission(activity) {
                    playViewModel.stopPlayback()
                    recordViewModel.cancelRecording()
                    audioType.value = AudioType.RECORDING
                    recordViewModel.startRecording()
                }
            }
        }
        ToolbarType.ALIGN -> {
            // Cycle: LEFT → CENTER → RIGHT → LEFT
            textAlignType.value = when (textAlignType.value) {
                TextAlignType.LEFT   -> TextAlignType.CENTER
                TextAlignType.CENTER -> TextAlignType.RIGHT
                TextAlignType.RIGHT  -> TextAlignType.LEFT
            }
            // For ALIGN, leave toolbar highlighted (don't reset to null)
        }
        ToolbarType.BOLD -> {
            setTextBold(textFieldValue, styleRanges)
            // For BOLD, leave toolbar highlighted (don't reset to null)
        }
        ToolbarType.COLOR -> {
            // For COLOR, leave toolbar highlighted (don't reset to null)
        }
        ToolbarType.TIMESTAMP -> {
            insertTimestamp(textFieldValue, selectedType)
        }
    }
}

/**
 * DELETE only asks for confirmation; the removal itself happens in the delete dialog. DOWNLOAD and
 * SHARE work on the given file and show a short toast when there is no file or when the helper
 * reports failure, which is a null URI for DOWNLOAD and false for SHARE.
 */
private fun onAudioMenuAction(context: Context, audioFile: File?, showDeleteRecordDialog: MutableState<Boolean>, action: AudioMenuAction) {
    when (action) {
        AudioMenuAction.DELETE -> {
            showDeleteRecordDialog.value = true
        }
        AudioMenuAction.DOWNLOAD -> {
            if (audioFile != null) {
                val uri = AudioFileHelper.copyToExternalStorage(context, audioFile)
                if (uri != null) {
                    ToastUtils.showShort("已保存到手机")
                } else {
                    ToastUtils.showShort("保存失败")
                }
            } else {
                ToastUtils.showShort("暂无音频文件")
            }
        }
        AudioMenuAction.SHARE -> {
            if (audioFile != null) {
                if (!AudioFileHelper.shareAudio(context, audioFile)) {
                    ToastUtils.showShort("分享失败")
                }
            } else {
                ToastUtils.showShort("暂无音频文件")
            }
        }
    }
}

/**
 * Back never finishes the screen directly; it opens the save dialog from inside
 * AdUtil.countClick's callback.
 */
private fun onBack(activity: FragmentActivity, showSaveDialog: MutableState<Boolean>) {
    AdUtil.countClick(activity, 2) {
        showSaveDialog.value = true
    }
}

/**
 * Saves the note and closes the screen. While a recording is running it only shows a toast. The
 * text is trimmed and the alignment read before the coroutine starts; the rest of the state is
 * read inside it.
 */
private fun onFinish(scope: CoroutineScope, recordingState: State<RxRecordingState>, textFieldValue: MutableState<TextFieldValue>, textAlignType: MutableState<TextAlignType>, recordViewModel: AudioRecordViewModel, stickers: MutableList<StickerState>, selectedUris: MutableList<Uri>, activity: FragmentActivity, userRemovedAudio: MutableState<Boolean>, initialAudioFilePath: MutableState<String?>, currentAudioFile: State<File?>, currentNoteId: MutableState<Long>, currentNoteCreatedAt: MutableState<Long>, weatherType: MutableState<WeatherType?>, moodName: MutableState<String?>, styleRanges: MutableState<List<StyleRange>>, noteRepository: NoteRepository) {
    if (recordingState.value.isRecording) {
        ToastUtils.showShort("请先停止录制")
        return
    }

    val content = textFieldValue.value.text.trim()
    val alignType = textAlignType.value
    scope.launch {
        // Chooses the audio to store. A removed recording stores none and deletes the old file. A
        // finished take that still has the editing-session file name is persisted and replaces the
        // old file. Otherwise the player's current file is kept as it is, whether that is the
        // loaded audio or null.
        val audioFile = if (userRemovedAudio.value) {
            recordViewModel.discardSessionRecording()
            AudioFileHelper.deleteFile(initialAudioFilePath.value)
            null
        } else if (recordingState.value.isFinished &&
            recordingState.value.file?.name == AudioConfig.EDITING_SESSION_FILE_NAME
        ) {
            // A fresh session recording replaces the previously saved audio
            val persisted = recordViewModel.persistRecordingForSave()
            AudioFileHelper.deleteFile(initialAudioFilePath.value)
            persisted
        } else {
            currentAudioFile.value
        }
        // The duration is read on the IO dispatcher, and no file means a null duration.
        val audioDurationMs = withContext(Dispatchers.IO) {
            audioDurationMs(audioFile)
        }
        // The trimmed text is stored together with the original selection.
        val entity = NoteMapper.toEntity(
            currentNoteId.value,
            currentNoteCreatedAt.value,
            weatherType.value,
            moodName.value,
            audioDurationMs,
            alignType,
            textFieldValue.value.copy(text = content),
            styleRanges.value,
            stickers,
            audioFile,
            selectedUris,
        )
        // The toast and finish run only after save returns, so an exception thrown by save skips
        // both.
        withContext(Dispatchers.IO) { noteRepository.save(entity) }
        ToastUtils.showShort("已保存")
        activity.finish()
    }
}
