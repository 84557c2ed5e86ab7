package com.zaltabex.notebook_edit.common.view

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zaltabex.lib_emo.common.ScreenshotHelper
import com.zaltabex.lib_emo.room.NoteEntity
import com.zaltabex.notebook_edit.ui.ImageViewActivity
import com.zaltabex.notebook_edit.utils.DiaryRouteUtils
import java.time.ZoneId

private class DiaryListItemContent(
  private val items: List<NoteEntity>,
  private val zone: ZoneId,
  private val context: Context,
  private val onDeleteTarget: (NoteEntity) -> Unit,
  private val onShowShareLoading: (Boolean) -> Unit
) {
  @Composable
  fun LazyItemScope.Content(index: Int) {
    // Reads by position, so index must lie within items or this throws.
    val item = items[index]
    DiaryListItem(
      item = item,
      zone = zone,
      onImageClick = { uris ->
        ImageViewActivity.start(context, uris)
      },
      onEdit = { DiaryRouteUtils.routeToDiaryEdit(item.id) },
      onDeleteConfirm = { onDeleteTarget(item) },
      onShare = { data ->
        ScreenshotHelper.captureAndShare(
          context,
          {
            // The share card is built from the data passed to onShare. onShowShareLoading goes to
            // the helper unchanged.
            DiaryShareContent(data)
          },
          onShowShareLoading
        )
      },
      onClick = { DiaryRouteUtils.routeToDiaryView(item.id) }
    )
  }
}
