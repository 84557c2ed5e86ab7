/*
 * Adapts a per-item span function to the index-based span callback of a lazy grid, reading the
 * item at that index from the captured list.
 */
package com.zaltabex.notebook_edit.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 *
 * @Description span 映射函数（按 index 取项后计算跨越）。
 */
internal class DiaryPhotoListSpanAt(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, items[index])
}
