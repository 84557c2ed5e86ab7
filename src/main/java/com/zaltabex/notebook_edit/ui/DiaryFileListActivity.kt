/*
 * Shows the diaries of one month on two pages, one for notes with photos and one for notes with
 * audio. The activity passes an optional year-month extra to DiaryFileListScreen. The screen turns
 * the selected month into a millisecond range and loads two lists through NoteRepository on the IO
 * dispatcher, on every month change and every resume. A pager shows the lists, a tab row with a
 * sliding highlight switches between them, and each card routes to the diary list for its note.
 * The top bar steps back a month freely and forward only up to the current month.
 */
package com.zaltabex.notebook_edit.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil.compose.AsyncImage
import com.zaltabex.lib_emo.room.NoteDatabase
import com.zaltabex.lib_emo.room.NoteEntity
import com.zaltabex.lib_emo.room.NoteRepository
import com.zaltabex.notebook_edit.R
import com.zaltabex.notebook_edit.audio.AudioConfig
import com.zaltabex.notebook_edit.common.view.noRippleClickable
import com.zaltabex.notebook_edit.data.NoteMapper
import com.zaltabex.notebook_edit.utils.DiaryRouteUtils
import java.time.Instant
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 按月展示已写日记。
 */
@Route(path = "/notebook_edit/route/DiaryFileListActivity")
class DiaryFileListActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // A missing extra is null, and the screen then starts at the current month.
        val yearMonth = intent.getStringExtra(DiaryRouteUtils.EXTRA_YEAR_MONTH)
        setContent {
            DiaryFileListScreen(yearMonth)
        }
    }
}

/**
 * 日记文件列表：按月份展示照片 / 语音两个分区，可切换。
 */
@Composable
fun DiaryFileListScreen(
    initialYearMonth: String? = null
) {
    // There is one page and one tab for each FileTabType entry. The pager treats page 0 as photos
    // and any other page as audio.
    val tabs = FileTabType.entries
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    // The current page as a float, animated over 220 ms so the highlight slides between tabs.
    val indicatorOffset = pagerState.currentPage.toFloat()
    val indicatorAnimationSpec: AnimationSpec<Float> = tween(
        durationMillis = 220,
        easing = FastOutSlowInEasing
    )
    val animatedIndicatorOffset by animateFloatAsState(
        targetValue = indicatorOffset,
        animationSpec = indicatorAnimationSpec,
        label = "image_tab_indicator"
    )

    val zoneId: ZoneId = remember { ZoneId.systemDefault() }
    // Fixed at first composition, it is the upper limit for stepping forward.
    val currentYearMonth: YearMonth = remember { YearMonth.now() }

    // Expects yyyy-MM. A null or malformed value makes parse throw, and runCatching turns that
    // into null so the current month is used instead.
    val parsedInitialYearMonth: YearMonth? = remember(initialYearMonth) {
        runCatching {
            YearMonth.parse(initialYearMonth, DateTimeFormatter.ofPattern("yyyy-MM", Locale.CHINA))
        }.getOrNull()
    }

    val initYearMonth: YearMonth = remember(parsedInitialYearMonth, currentYearMonth) {
        parsedInitialYearMonth ?: currentYearMonth
    }

    // Initialized once, so a later change of the initial value does not reset the selection.
    var selectedYearMonth by remember {
        mutableStateOf(initYearMonth)
    }

    // Next month is allowed only while the selection is before the current month, which makes the
    // current month the last one reachable.
    val canGoNextMonth = selectedYearMonth.isBefore(currentYearMonth)

    // First millisecond of the month in the device zone.
    val monthStartMs = remember(selectedYearMonth, zoneId) {
        selectedYearMonth.atDay(1)
            .atStartOfDay(zoneId)
            .toInstant()
            .toEpochMilli()
    }

    // Last millisecond of the month: the start of the day after the month's last day, minus one
    // nanosecond, which toEpochMilli truncates to the millisecond before the next month. Together
    // the two bounds cover every instant of the month.
    val monthEndMs = remember(selectedYearMonth, zoneId) {
        selectedYearMonth.atEndOfMonth()
            .plusDays(1)
            .atStartOfDay(zoneId)
            .minusNanos(1)
            .toInstant()
            .toEpochMilli()
    }

    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val repository = remember {
        NoteRepository(NoteDatabase.getDatabase(context).noteDao())
    }
    var photoNotes by remember {
        mutableStateOf(listOf<NoteEntity>())
    }
    var audioNotes by remember {
        mutableStateOf(listOf<NoteEntity>())
    }

    var isLoading by remember {
        mutableStateOf(true)
    }

    fun onBack() {
        val activity = context as FragmentActivity
        activity.finish()
    }

    // Loads both lists one after the other on the IO dispatcher, for the month bounds captured by
    // the composition that created this function.
    suspend fun loadNotes() {
        isLoading = true
        photoNotes = withContext(Dispatchers.IO) {
            repository.getByCreatedAtRangeWithPhotos(
                monthStartMs,
                monthEndMs
            )
        }
        audioNotes = withContext(Dispatchers.IO) {
            repository.getByCreatedAtRangeWithAudio(
                monthStartMs,
                monthEndMs
            )
        }
        isLoading = false
    }

    // 选定月份变化时加载对应数据
    LaunchedEffect(monthStartMs, monthEndMs) {
        // Reloads whenever the month bounds change, cancelling any load still running for the
        // previous month.
        loadNotes()
    }

    // 每次返回页面时刷新当前选定月份
    DisposableEffect(lifecycle, monthStartMs, monthEndMs) {
        // The month keys recreate the observer with a loadNotes that captures the new bounds;
        // without them it would keep reloading the old range. ON_RESUME reaches the observer after
        // it is added, either as a catch-up event or when the activity resumes, so first display
        // also loads.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                coroutineScope.launch {
                    loadNotes()
                }
            }
        }
        lifecycle.addObserver(observer)
        // Removing the observer on dispose keeps observers for old months from accumulating.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }

    BackHandler {
        onBack()
    }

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
        // Going to the previous month is always allowed. Going forward is checked both here and by
        // the disabled icon in the top bar.
        DiaryPhotoMonthTopBar(
            yearMonth = selectedYearMonth,
            canGoNextMonth = canGoNextMonth,
            onBackClick = ::onBack,
            onPrevMonthClick = {
                selectedYearMonth = selectedYearMonth.minusMonths(1)
            },
            onNextMonthClick = {
                if (canGoNextMonth) {
                    selectedYearMonth = selectedYearMonth.plusMonths(1)
                }
            }
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // beyondViewportPageCount covers every page, so both lists stay composed while the
            // other one is shown.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = tabs.size,
                verticalAlignment = Alignment.Top
            ) { page ->
                when (page) {
                    0 -> DiaryPhotoList(photoNotes)
                    else -> DiaryAudioList(audioNotes)
                }
            }

            // The tab row has a fixed rounded background, and the selected-tab highlight is drawn
            // behind the labels and shifted sideways as the page animates.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 50.dp)
                    .size(width = 198.dp, height = 52.dp)
                    .background(
                        color = Color(0xFFCFC8BF),
                        shape = RoundedCornerShape(14.dp)
                    )
                    .padding(5.dp)
                    .drawBehind {
                        val cornerPx: Float = with(density) {
                            14.dp.toPx()
                        }
                        // drawBehind comes after the padding, so size is the inner area and each
                        // tab gets an equal share. Example: a 188 px inner width with two tabs
                        // gives 94 px per tab; halfway from page 0 to page 1 the offset is 0.5 and
                        // the highlight starts at 47 px.
                        val tabWidth: Float = if (tabs.isNotEmpty()) size.width / tabs.size else 0f
                        val indicatorX: Float = animatedIndicatorOffset * tabWidth
                        drawRoundRect(
                            color = Color.Transparent,
                            cornerRadius = CornerRadius(cornerPx)
                        )
                        // save and restore confine the translation to the highlight.
                        drawContext.canvas.save()
                        drawContext.canvas.translate(indicatorX, 0f)
                        drawRoundRect(
                            color = Color(0xFFF5EFE9),
                            topLeft = Offset.Zero,
                            size = Size(tabWidth, size.height),
                            cornerRadius = CornerRadius(cornerPx)
                        )
                        drawContext.canvas.restore()
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each label has equal weight, matching the equal widths used for the highlight,
                // and a tap animates the pager to that page.
                tabs.forEachIndexed { index, tab ->
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .noRippleClickable {
                                coroutineScope.launch {
                                    pagerState.animateScrollToPage(index)
                                }
                            }
                            .wrapContentHeight(align = Alignment.CenterVertically),
                        text = tab.title,
                        color = Color(0xFF42403D),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * 照片页：含图文件的日记，双列网格。
 */
@Composable
fun DiaryPhotoList(noteEntities: List<NoteEntity>) {
    // An empty list shows the placeholder instead of the grid.
    if (noteEntities.isEmpty()) {
        DiaryFileEmpty()
        return
    }
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(12.dp),
        verticalArrangement = Arrangement.spacedBy(11.dp),
        horizontalArrangement = Arrangement.spacedBy(11.dp)
    ) {
        // Items are keyed by note id, so cells keep their identity when the list reloads.
        items(
            noteEntities,
            key = { it.id }
        ) { noteEntity ->
            DiaryPhotoItem(noteEntity = noteEntity)
        }
    }
}

/**
 * 语音页：含音频文件的日记，上下滚动。
 */
@Composable
fun DiaryAudioList(noteEntities: List<NoteEntity>) {
    if (noteEntities.isEmpty()) {
        DiaryFileEmpty()
        return
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items(
            noteEntities,
            key = { it.id }
        ) { noteEntity ->
            DiaryAudioItem(noteEntity = noteEntity)
        }
    }
}

/**
 * 照片 / 语音列表为空时的占位。
 */
@Composable
private fun DiaryFileEmpty(
    text: String = ""
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Image(
            painter = painterResource(R.mipmap.nb_icon_kzt),
            contentDescription = null
        )
        Spacer(Modifier.height(12.dp))
        Text(
            text = text,
            color = Color(0xFF999999),
            fontSize = 14.sp
        )
    }
}

/**
 * 照片卡片：展示第一张图与日期，点击跳转到对应日记。
 */
@Composable
fun DiaryPhotoItem(noteEntity: NoteEntity) {
    // Mapped once per entity to read its photo URIs. The card shows only the first one, and a note
    // without photos passes a null model to AsyncImage.
    val note = remember(noteEntity) { NoteMapper.fromEntity(noteEntity) }
    val zoneId: ZoneId = remember { ZoneId.systemDefault() }
    // Formats the creation time as yyyy.MM.dd in the device zone, with a fixed fallback text if
    // formatting fails.
    val dateText: String = remember(noteEntity.createdAt, zoneId) {
        runCatching {
            val formatter = DateTimeFormatter
                .ofPattern("yyyy.MM.dd", Locale.CHINA)
            Instant.ofEpochMilli(noteEntity.createdAt)
                .atZone(zoneId)
                .toLocalDate()
                .format(formatter)
        }.getOrNull() ?: "暂无"
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color(0xFFF5EFE9),
                shape = RoundedCornerShape(24.dp)
            )
            .padding(
                start = 12.dp,
                top = 12.dp,
                end = 12.dp,
                bottom = 18.dp
            )
            .noRippleClickable {
                // Opens the diary list with this note's creation time and id.
                DiaryRouteUtils.routeToDiaryList(
                    noteEntity.createdAt,
                    noteEntity.id
                )
            },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        AsyncImage(
            model = note.selectedUris.firstOrNull(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(16.dp)),
            contentScale = ContentScale.Crop
        )
        Text(
            text = dateText,
            color = Color(0xFF42403D),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * 语音卡片：展示日期与录音时长，点击跳转到对应日记。
 */
@Composable
fun DiaryAudioItem(noteEntity: NoteEntity) {
    val zoneId: ZoneId = remember { ZoneId.systemDefault() }
    val dateText: String = remember(noteEntity.createdAt, zoneId) {
        runCatching {
            val formatter = DateTimeFormatter.ofPattern("yyyy.MM.dd", Locale.CHINA)
            Instant.ofEpochMilli(noteEntity.createdAt)
                .atZone(zoneId)
                .toLocalDate()
                .format(formatter)
        }.getOrNull() ?: "暂无"
    }
    // A note without a stored duration shows as zero.
    val durationMs = noteEntity.audioDurationMs ?: 0L
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color(0xFFF5EFE9),
                shape = RoundedCornerShape(18.dp)
            )
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .noRippleClickable {
                // Uses the same route and arguments as the photo card.
                DiaryRouteUtils.routeToDiaryList(
                    noteEntity.createdAt,
                    noteEntity.id
                )
            },
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = dateText,
            color = Color(0xFF42403D),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = AudioConfig.formatDurationMs(durationMs),
            color = Color(0xFF42403D).copy(alpha = 0.5f),
            fontSize = 12.sp
        )
    }
}

@Composable
private fun DiaryPhotoMonthTopBar(
    yearMonth: YearMonth,
    canGoNextMonth: Boolean,
    onBackClick: () -> Unit,
    onPrevMonthClick: () -> Unit,
    onNextMonthClick: () -> Unit
) {
    // Shown as yyyy-MM, the same pattern the screen parses from its extra.
    val monthText: String = remember(yearMonth) {
        yearMonth.format(DateTimeFormatter.ofPattern("yyyy-MM", Locale.CHINA))
    }

    Box(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxWidth()
            .padding(
                horizontal = 20.dp,
                vertical = 8.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .noRippleClickable {
                    onBackClick()
                },
            painter = painterResource(id = R.mipmap.nb_icon_qx),
            contentDescription = null
        )

        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier = Modifier
                    .noRippleClickable(onClick = onPrevMonthClick)
                    .padding(6.dp),
                painter = painterResource(id = R.mipmap.nb_icon_syg_nor),
                contentDescription = "上一月"
            )
            Text(
                text = monthText,
                color = Color(0xFF42403D),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // When the next month is not allowed, the click is disabled and the alternate icon is
            // shown.
            Image(
                modifier = Modifier
                    .noRippleClickable(
                        enabled = canGoNextMonth,
                        onClick = onNextMonthClick
                    )
                    .padding(6.dp),
                painter = painterResource(
                    id = if (canGoNextMonth) {
                        R.mipmap.nb_icon_xyg_nor
                    } else {
                        R.mipmap.nb_icon_xyg_sel
                    }
                ),
                contentDescription = "下一月"
            )
        }
    }
}
