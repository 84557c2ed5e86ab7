/*
 * Content-type function that returns null for every note it is given.
 */
package com.zaltabex.notebook_edit.common.view

import com.zaltabex.lib_emo.room.NoteEntity

private object DiaryListNullContentType : Function1<NoteEntity, Nothing?> {
  override fun invoke(item: NoteEntity): Nothing? = null
}
