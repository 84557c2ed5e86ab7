/*
 * Enumerates the editor's toolbar actions, each holding only the mipmap resource id of its icon;
 * declaration order fixes each constant's ordinal and its position in values().
 */
package com.zaltabex.notebook_edit.data.type

import com.zaltabex.notebook_edit.R

enum class ToolbarType(
    val iconRes: Int, // 图标
) {
    IMAGE(
        R.mipmap.nb_tjrj_icon_tp
    ), // 图片
    STICKER(
        R.mipmap.nb_tjrj_icon_tz
    ), // 贴纸
    RECORD(
        R.mipmap.nb_tjrj_icon_ly
    ), // 录音
    ALIGN(
        R.mipmap.nb_tjrj_icon_dq
    ), // 对齐
    BOLD(
        R.mipmap.nb_tjrj_icon_jc
    ), // 加粗
    COLOR(
        R.mipmap.nb_tjrj_icon_ys
    ), // 颜色
    TIMESTAMP(
        R.mipmap.nb_tjrj_icon_sjc
    ) // 时间戳
}
