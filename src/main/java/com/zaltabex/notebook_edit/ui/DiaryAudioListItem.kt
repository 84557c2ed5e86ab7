/*
 * Renders one audio row in a lazy list from the note list captured at construction.
 */
package com.zaltabex.notebook_edit.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.zaltabex.lib_emo.room.NoteEntity

/**
 *
 * @Description 渲染音频列表项。
 */
internal class DiaryAudioListItem(
    private val currentAudios: List<NoteEntity>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside currentAudios throws, so the list's item count must match this list.
        com.zaltabex.notebook_edit.ui.DiaryAudioItem(currentAudios[index])
    }
}
