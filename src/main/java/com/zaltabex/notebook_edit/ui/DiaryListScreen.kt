/*
 * Shows the notes created within one calendar month and lets the user step between months, open
 * search, delete a note or leave the screen. The shown month is local state, and each change
 * recomputes its millisecond bounds. The new bounds restart the LaunchedEffect that collects the
 * repository's range flow, so the list and the loading flag follow the month. Deletion runs
 * through a pending entity: the list marks a note, a confirm dialog appears, and deleteNote
 * removes its audio file and then its row on the IO dispatcher. Back, by the system gesture or the
 * bar icon, finishes the hosting activity.
 */
package com.zaltabex.notebook_edit.ui

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.fragment.app.FragmentActivity
import com.zaltabex.lib_emo.room.NoteDatabase
import com.zaltabex.lib_emo.room.NoteEntity
import com.zaltabex.lib_emo.room.NoteRepository
import com.zaltabex.notebook_edit.R
import com.zaltabex.notebook_edit.audio.AudioFileHelper
import com.zaltabex.notebook_edit.common.view.DiaryListView
import com.zaltabex.notebook_edit.common.view.click
import com.zaltabex.notebook_edit.common.view.noRippleClickable
import com.zaltabex.notebook_edit.dialog.DeleteNoteDialog
import com.zaltabex.notebook_edit.dialog.LoadingDialog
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

@Composable
fun DiaryListScreen(
    monthMs: Long? = null,
    initialNoteId: Long? = null,
) {
    val zone = remember { ZoneId.systemDefault() }
    // A monthMs that is null, zero or negative gives null, and any exception thrown by the
    // conversion is also turned into null, so the screen falls back to the current month.
    val startMonth = remember(monthMs, zone) {
        runCatching { monthMs?.takeIf { it > 0L }?.let { YearMonth.from(Instant.ofEpochMilli(it).atZone(zone)) } }
            .getOrNull()
    }
    // Read once from the system clock and zone, so nowMonth keeps its first value for as long as
    // this composition lives.
    val nowMonth = remember { YearMonth.now() }
    val initialMonth = remember(startMonth, nowMonth) { startMonth ?: nowMonth }
    // remember has no keys here, so once the screen is composed, a later change to monthMs does
    // not reset the month being browsed.
    var currentMonth by remember { mutableStateOf(initialMonth) }
    // Moving forward is only allowed while the shown month lies before the current one
    val isBeforeNow = currentMonth.isBefore(nowMonth)

    val monthStartMs = remember(currentMonth, zone) {
        // Midnight of day 1 in the device zone, so the lower bound includes notes created at the
        // very start of the month.
        currentMonth.atDay(1).atStartOfDay(zone).toInstant().toEpochMilli()
    }
    // Last millisecond of the month
    val monthEndMs = remember(currentMonth, zone) {
        // Take next-month start N in ms: subtracting one nanosecond and truncating to ms gives N −
        // 1. For a 30-day month with no DST shift, that is start + 2,592,000,000 − 1.
        currentMonth.atEndOfMonth().plusDays(1).atStartOfDay(zone).minusNanos(1).toInstant().toEpochMilli()
    }

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Built once per composition from the shared database's DAO.
    val repository = remember { NoteRepository(NoteDatabase.getDatabase(context).noteDao()) }
    var entities by remember { mutableStateOf(emptyList<NoteEntity>()) }
    var isLoading by remember { mutableStateOf(true) }
    var pendingDeleteEntity by remember { mutableStateOf<NoteEntity?>(null) }
    var isSharing by remember { mutableStateOf(false) }

    // Changing the month changes both keys, which cancels the previous collection and starts a new
    // one. isLoading stays true until the new range first emits, and each later emission replaces
    // entities.
    LaunchedEffect(monthStartMs, monthEndMs) {
        isLoading = true
        repository.getByCreatedAtRangeFlow(monthStartMs, monthEndMs).collect {
            entities = it
            isLoading = false
        }
    }

    // Intercepts system back so it takes the same path as the bar's back icon.
    BackHandler {
        onBack(context)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .paint(
                painterResource(id = com.zaltabex.lib_emo.R.mipmap.nb_bg_page),
                contentScale = ContentScale.Crop,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DiaryMonthTopBar(
            month = currentMonth,
            isNextMonthEnabled = isBeforeNow,
            onBackClick = { onBack(context) },
            onPrevMonthClick = { currentMonth = currentMonth.minusMonths(1) },
            onNextMonthClick = {
                if (isBeforeNow) {
                    currentMonth = currentMonth.plusMonths(1)
                }
            },
            onSearchClick = {
                DiaryRouteUtils.routeToDiarySearch()
            },
        )
        // The callbacks connect the list to this screen's state: choosing a note to delete sets
        // pendingDeleteEntity, which opens the dialog below, and share progress toggles isSharing.
        DiaryListView(entities, isLoading, zone = zone, scrollToNoteId = initialNoteId, onDeleteTarget = {
            pendingDeleteEntity = it
        },
            onShowShareLoading = {
                isSharing = it
            })
    }

    // Dismissing clears the pending entity; confirming hands the currently pending entity to
    // deleteNote.
    if (pendingDeleteEntity != null) {
        DeleteNoteDialog(onDismiss = { pendingDeleteEntity = null }) {
            deleteNote(coroutineScope, pendingDeleteEntity, repository)
        }
    }
    if (isSharing) {
        LoadingDialog(message = "生成分享图中")
    }
}

@Composable
private fun DiaryMonthTopBar(
    month: YearMonth,
    isNextMonthEnabled: Boolean,
    onBackClick: () -> Unit,
    onPrevMonthClick: () -> Unit,
    onNextMonthClick: () -> Unit,
    onSearchClick: () -> Unit,
) {
    // The pattern uses a fixed locale, so the label looks the same on any device language; it is
    // reformatted only when month changes.
    val monthText = remember(month) {
        month.format(DateTimeFormatter.ofPattern("yyyy-MM", Locale.CHINA))
    }
    Box(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp)
    ) {

        Image(
            painter = painterResource(id = R.mipmap.nb_icon_qx),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .noRippleClickable {
                    onBackClick()
                }
        )

        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = R.mipmap.nb_icon_syg_nor),
                contentDescription = "上一月",
                modifier = Modifier
                    .click { onPrevMonthClick() }
                    .padding(6.dp),
            )
            Text(
                text = monthText,
                color = Color(0xFF42403D),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            // When the next month is not allowed, a different drawable is shown and click(enabled
            // = false) ignores taps.
            Image(
                painter = painterResource(id = if (isNextMonthEnabled) R.mipmap.nb_icon_xyg_nor else R.mipmap.nb_icon_xyg_sel),
                contentDescription = "下一月",
                modifier = Modifier
                    .click(enabled = isNextMonthEnabled) { onNextMonthClick() }
                    .padding(6.dp),
            )
        }

        Image(
            painter = painterResource(id = R.mipmap.nb_icon_ss),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .noRippleClickable {
                    onSearchClick()
                }
        )
    }
}

/**
 * The composition's context must be a FragmentActivity; finishing it closes this screen.
 */
private fun onBack(context: Context) {
    val activity = context as FragmentActivity
    activity.finish()
}

/**
 * A null entity does nothing. The audio file is deleted before the row, both in one IO block, and
 * the coroutine belongs to the screen's scope, so it is cancelled if the screen leaves
 * composition.
 */
private fun deleteNote(
    coroutineScope: CoroutineScope,
    entity: NoteEntity?,
    repository: NoteRepository
) {
    entity?.let {
        coroutineScope.launch {
            withContext(Dispatchers.IO) {
                AudioFileHelper.deleteFile(it.audioFilePath)
                repository.deleteById(it.id)
            }
        }
    }
}
