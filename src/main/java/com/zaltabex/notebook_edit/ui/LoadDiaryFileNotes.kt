package com.zaltabex.notebook_edit.ui

import androidx.compose.runtime.MutableState

import com.zaltabex.lib_emo.room.NoteEntity
import com.zaltabex.lib_emo.room.NoteRepository

/**
 *
 * @Description 加载月度范围内的照片与音频列表。
 * @param loadingState 加载状态回写
 * @param repository 数据仓库
 * @param start 月开始时间戳
 * @param end 月结束时间戳
 * @param photoNotesState 照片列表回写
 * @param audioNotesState 音频列表回写
 */
internal suspend fun loadDiaryFileNotes(
    loadingState: MutableState<Boolean>,
    repository: NoteRepository,
    start: Long,
    end: Long,
    photoNotesState: MutableState<List<NoteEntity>>,
    audioNotesState: MutableState<List<NoteEntity>>
) {
    // All six arguments go on unchanged and in order. Nothing is returned, so results can come
    // back only through the passed states.
    com.zaltabex.notebook_edit.ui.loadNotes(loadingState, repository, start, end, photoNotesState, audioNotesState)
}
