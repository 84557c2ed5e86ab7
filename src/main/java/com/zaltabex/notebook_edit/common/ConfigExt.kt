package com.zaltabex.notebook_edit.common

import androidx.compose.ui.unit.dp

// -------------------- 常量定义 --------------------
/** 最大选择图片数量 */
const val MAX_SELECT_COUNT = 8

/** 跳转传递参数键名 */
const val EXTRA_SELECTED_URIS = "selected_uris"

/** 贴纸最小区域 */
val STICKER_MIN_REGION_DP = 200.dp

/** 贴纸基础尺寸 */
val STICKER_BASE_SIZE_DP = 68.dp

/** 手柄尺寸 */
val HANDLE_SIZE_DP = 16.dp
