/*
 * Renders one pager page per file tab, choosing the photo or audio list for the tab and passing it
 * the current notes from that tab's state.
 */
package com.zaltabex.notebook_edit.ui

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.zaltabex.lib_emo.room.NoteEntity

import kotlin.enums.EnumEntries

/**
 *
 * @Description 渲染文件 Tab 对应页面。
 */
internal class DiaryFileListPageContent(
    private val availableTabs: EnumEntries<FileTabType>,
    private val photoNotes: MutableState<List<NoteEntity>>,
    private val audioNotes: MutableState<List<NoteEntity>>
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // Page index follows enum order; an index past the last entry throws.
        when (availableTabs[page]) {
            FileTabType.PHOTO -> com.zaltabex.notebook_edit.ui.DiaryPhotoList(photoNotes.value)
            FileTabType.RECORD -> com.zaltabex.notebook_edit.ui.DiaryAudioList(audioNotes.value)
        }
    }
}
