package com.zaltabex.notebook_edit.ui

import androidx.compose.foundation.pager.PagerState

/**
 *
 * @Description 滑动 PagerState 到指定页面。
 * @param pagerState 分页状态
 * @param targetPage 目标页
 */
internal suspend fun scrollPagerToPage(
    pagerState: PagerState,
    targetPage: Int
) {
    // Jumps straight to targetPage with no animation and suspends until done.
    pagerState.scrollToPage(targetPage)
}
