/*
 * Defines the fixed set of sticker groups as enum constants. Each group pairs one main icon
 * resource with a list of twelve content resource ids from the mipmap folder. In every group, the
 * main icon is one of that group's own list entries, so editing a list can leave its icon pointing
 * outside the group.
 */
package com.zaltabex.notebook_edit.data.type

import com.zaltabex.notebook_edit.R

/**
 * 贴纸类型
 */
enum class StickerType(
    val iconRes: Int, // 主图标
    val list: List<Int> // 内容
) {
    /**
     * Declared first, so its ordinal is 0; its main icon reuses the eighth list entry.
     */
    TAB1(
        R.mipmap.nb_tz_bq_8,
        listOf(
            R.mipmap.nb_tz_bq_1, R.mipmap.nb_tz_bq_2, R.mipmap.nb_tz_bq_3,
            R.mipmap.nb_tz_bq_4, R.mipmap.nb_tz_bq_5, R.mipmap.nb_tz_bq_6,
            R.mipmap.nb_tz_bq_7, R.mipmap.nb_tz_bq_8, R.mipmap.nb_tz_bq_9,
            R.mipmap.nb_tz_bq_10, R.mipmap.nb_tz_bq_11, R.mipmap.nb_tz_bq_12
        )
    ),
    /**
     * Ordinal 1; its main icon repeats the twelfth and last list entry.
     */
    TAB2(
        R.mipmap.nb_tz_cj_12,
        listOf(
            R.mipmap.nb_tz_cj_1, R.mipmap.nb_tz_cj_2, R.mipmap.nb_tz_cj_3,
            R.mipmap.nb_tz_cj_4, R.mipmap.nb_tz_cj_5, R.mipmap.nb_tz_cj_6,
            R.mipmap.nb_tz_cj_7, R.mipmap.nb_tz_cj_8, R.mipmap.nb_tz_cj_9,
            R.mipmap.nb_tz_cj_10, R.mipmap.nb_tz_cj_11, R.mipmap.nb_tz_cj_12
        )
    ),
    /**
     * Ordinal 2; its main icon is the tenth list entry.
     */
    TAB3(
        R.mipmap.nb_tz_sdj_10,
        listOf(
            R.mipmap.nb_tz_sdj_1, R.mipmap.nb_tz_sdj_2, R.mipmap.nb_tz_sdj_3,
            R.mipmap.nb_tz_sdj_4, R.mipmap.nb_tz_sdj_5, R.mipmap.nb_tz_sdj_6,
            R.mipmap.nb_tz_sdj_7, R.mipmap.nb_tz_sdj_8, R.mipmap.nb_tz_sdj_9,
            R.mipmap.nb_tz_sdj_10, R.mipmap.nb_tz_sdj_11, R.mipmap.nb_tz_sdj_12
        )
    ),
    /**
     * Ordinal 3; like TAB3, its main icon is the tenth list entry.
     */
    TAB4(
        R.mipmap.nb_tz_dw_10,
        listOf(
            R.mipmap.nb_tz_dw_1, R.mipmap.nb_tz_dw_2, R.mipmap.nb_tz_dw_3,
            R.mipmap.nb_tz_dw_4, R.mipmap.nb_tz_dw_5, R.mipmap.nb_tz_dw_6,
            R.mipmap.nb_tz_dw_7, R.mipmap.nb_tz_dw_8, R.mipmap.nb_tz_dw_9,
            R.mipmap.nb_tz_dw_10, R.mipmap.nb_tz_dw_11, R.mipmap.nb_tz_dw_12
        )
    ),
    /**
     * Ordinal 4 and the last constant; its main icon is the second list entry.
     */
    TAB5(
        R.mipmap.nb_tz_sw_2,
        listOf(
            R.mipmap.nb_tz_sw_1, R.mipmap.nb_tz_sw_2, R.mipmap.nb_tz_sw_3,
            R.mipmap.nb_tz_sw_4, R.mipmap.nb_tz_sw_5, R.mipmap.nb_tz_sw_6,
            R.mipmap.nb_tz_sw_7, R.mipmap.nb_tz_sw_8, R.mipmap.nb_tz_sw_9,
            R.mipmap.nb_tz_sw_10, R.mipmap.nb_tz_sw_11, R.mipmap.nb_tz_sw_12
        )
    )
}
