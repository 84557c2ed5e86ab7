package com.zaltabex.notebook_edit.ui

import com.zaltabex.lib_emo.room.NoteEntity
import com.zaltabex.lib_emo.room.NoteRepository

private suspend fun saveNote(noteRepository: NoteRepository, entity: NoteEntity): Long =
    noteRepository.save(entity)
