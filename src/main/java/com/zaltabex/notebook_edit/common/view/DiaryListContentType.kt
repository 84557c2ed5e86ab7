/*
 * Maps a list index to the content type of the note at that position in items; out-of-range
 * indexes throw.
 */
package com.zaltabex.notebook_edit.common.view

import com.zaltabex.lib_emo.room.NoteEntity

private class DiaryListContentType(private val contentType: (NoteEntity) -> Any?,private val items: List<NoteEntity>) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
