/*
 * Maps a list index to the key computed for the note at that position in items.
 */
package com.zaltabex.notebook_edit.common.view

import com.zaltabex.lib_emo.room.NoteEntity

private class DiaryListItemKey(private val key: (NoteEntity) -> Any,private val items: List<NoteEntity>) : Function1<Int, Any> {
  override fun invoke(index: Int): Any = key(items[index])
}
