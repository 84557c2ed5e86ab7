package com.zaltabex.notebook_edit.common.view

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import com.zaltabex.lib_emo.room.NoteEntity
import java.time.ZoneId

// Forwards the captured list state to the list content builder for the given scope.
private class DiaryListExtLambda2(
	val items: List<NoteEntity>,
	val zone: ZoneId,
	val context: Context,
	val onDeleteTarget: (NoteEntity) -> Unit,
	val onShowShareLoading: (Boolean) -> Unit
) : Function1<LazyListScope, Unit> {
	/**
	 * Arguments keep the target's order: the five captured values first, the LazyListScope last.
	 */
	override fun invoke(scope: LazyListScope) = DiaryListExtKt.`$r8$lambda$PcLs6Ie6EpXb0TU6Tz8Qtl3zdEk`(items , zone , context , onDeleteTarget , onShowShareLoading ,scope)
}
