/*
 * Draws a square clickable cell that shows the drawable resource whose id is index, and passes
 * that same index to the click callback.
 */
package com.zaltabex.notebook_edit.common.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
internal fun BoxScope.StickerTypeCell(
  index: Int,
  onClickStickerType: (typeId: Int) -> Unit
) {
  // Click handling comes before padding, so the whole square reacts to clicks while the 8 dp inset
  // only shrinks the image.
  Box(
    modifier = Modifier
      .aspectRatio(1f)
      .noRippleClickable(onClick = { onClickStickerType(index) })
      .padding(8.dp),
    contentAlignment = Alignment.Center
  ) {
    // A null contentDescription gives the image no accessibility label.
    Image(
      painter = painterResource(id = index),
      contentDescription = null
    )
  }
}
