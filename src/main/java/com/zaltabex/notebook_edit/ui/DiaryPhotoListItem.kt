/*
 * Renders one lazy-grid photo cell from the note list captured at construction.
 */
package com.zaltabex.notebook_edit.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.zaltabex.lib_emo.room.NoteEntity

/**
 *
 * @Description 渲染照片列表项。
 */
internal class DiaryPhotoListItem(
    private val currentPhotos: List<NoteEntity>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // An index outside currentPhotos throws, so the grid's item count must match this list.
        com.zaltabex.notebook_edit.ui.DiaryPhotoItem(currentPhotos[index])
    }
}
