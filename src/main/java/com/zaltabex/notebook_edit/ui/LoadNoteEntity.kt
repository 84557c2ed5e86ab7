package com.zaltabex.notebook_edit.ui

import com.zaltabex.lib_emo.room.NoteEntity
import com.zaltabex.lib_emo.room.NoteRepository

/**
 * Throws NullPointerException when initialNoteId is null, so callers must pass an id.
 */
private suspend fun loadNoteEntity(noteRepository: NoteRepository, initialNoteId: Long?): NoteEntity? =
    noteRepository.getById(initialNoteId!!)
