/*
 * Defines the fallback mood, the tab icons and the five mood lists that MoodConfig concatenates
 * into moodList for lookup by value. Values are unique across the five lists, but some icons
 * repeat: nb_bq_yy serves 忧郁, 愉悦 and 压抑, and nb_bq_mm serves 迷茫 and 麻木, so moodIconList can hold
 * separate entries with the same icon.
 */
package com.zaltabex.lib_emo.config

import com.zaltabex.lib_emo.R

/**
 * getMood returns this for null or unmatched names. As a data class it equals the 无感 entry in
 * BLVbq1List, so those notes and unknown names are grouped together in calcMonthStats.
 */
val defMood = Mood(R.mipmap.nb_bq_wg, "无感")

/**
 * Eleven entries that reuse moods from BLVbq1List plus a 更多 item. That value appears in none of
 * the tab lists, so getMood maps it to defMood.
 */
val bqList = listOf(
    Mood(R.mipmap.nb_bq_pj, "平静"),
    Mood(R.mipmap.nb_icon_gd, "更多"),
    Mood(R.mipmap.nb_bq_yy, "忧郁"),
    Mood(R.mipmap.nb_bq_wg, "无感"),
    Mood(R.mipmap.nb_bq_xd, "心动"),
    Mood(R.mipmap.nb_bq_hao, "好"),
    Mood(R.mipmap.nb_bq_sq, "生气"),
    Mood(R.mipmap.nb_bq_heng, "哼"),
    Mood(R.mipmap.nb_bq_dx, "担心"),
    Mood(R.mipmap.nb_bq_fcb, "非常棒"),
    Mood(R.mipmap.nb_bq_lei, "累")
)

/**
 * Five icons, the same count as the BLVbq lists that make up moodList.
 */
val BLVtabList = listOf(
    R.mipmap.nb_bq_1,
    R.mipmap.nb_bq_2,
    R.mipmap.nb_bq_3,
    R.mipmap.nb_bq_4,
    R.mipmap.nb_bq_5
)

/**
 * Fifteen moods. This list comes first in moodList, so find checks these before the other tabs.
 */
val BLVbq1List = listOf(
    Mood(R.mipmap.nb_bq_dx, "担心"),
    Mood(R.mipmap.nb_bq_fcb, "非常棒"),
    Mood(R.mipmap.nb_bq_lei, "累"),
    Mood(R.mipmap.nb_bq_pj, "平静"),
    Mood(R.mipmap.nb_bq_yy, "忧郁"),
    Mood(R.mipmap.nb_bq_wg, "无感"),
    Mood(R.mipmap.nb_bq_xd, "心动"),
    Mood(R.mipmap.nb_bq_hao, "好"),
    Mood(R.mipmap.nb_bq_sq, "生气"),
    Mood(R.mipmap.nb_bq_heng, "哼"),
    Mood(R.mipmap.nb_bq_kj, "困觉"),
    Mood(R.mipmap.nb_bq_qhl, "气坏了"),
    Mood(R.mipmap.nb_bq_st, "上头"),
    Mood(R.mipmap.nb_bq_tf, "颓废"),
    Mood(R.mipmap.nb_bq_mm, "迷茫")
)
/**
 * Fourteen moods, searched second by getMood.
 */
val BLVbq2List = listOf(
    Mood(R.mipmap.nb_bq_xfcl, "笑发财了"),
    Mood(R.mipmap.nb_bq_xrr, "心软软"),
    Mood(R.mipmap.nb_bq_yy, "愉悦"),
    Mood(R.mipmap.nb_bq_bzyl, "被治愈了"),
    Mood(R.mipmap.nb_bq_wa, "哇"),
    Mood(R.mipmap.nb_bq_ax, "安心"),
    Mood(R.mipmap.nb_bq_wink, "wink"),
    Mood(R.mipmap.nb_bq_oqbp, "欧气满满"),
    Mood(R.mipmap.nb_bq_sr, "释然"),
    Mood(R.mipmap.nb_bq_hx, "害羞"),
    Mood(R.mipmap.nb_bq_klcb, "快乐超标"),
    Mood(R.mipmap.nb_bq_tykl, "躺赢快乐"),
    Mood(R.mipmap.nb_bq_cj, "憧憬"),
    Mood(R.mipmap.nb_bq_ggsk, "高光时刻")
)
/**
 * Fourteen moods, searched third.
 */
val BLVbq3List = listOf(
    Mood(R.mipmap.nb_bq_pd, "平淡"),
    Mood(R.mipmap.nb_bq_syjh, "岁月静好"),
    Mood(R.mipmap.nb_bq_fd, "发呆"),
    Mood(R.mipmap.nb_bq_fxzt, "佛系状态"),
    Mood(R.mipmap.nb_bq_yun, "晕"),
    Mood(R.mipmap.nb_bq_hh, "呵呵"),
    Mood(R.mipmap.nb_bq_ppwq, "平平无奇"),
    Mood(R.mipmap.nb_bq_rcbl, "日常摆烂"),
    Mood(R.mipmap.nb_bq_by, "白眼"),
    Mood(R.mipmap.nb_bq_myfk, "摸鱼防空"),
    Mood(R.mipmap.nb_bq_wy, "......"),
    Mood(R.mipmap.nb_bq_mm, "麻木"),
    Mood(R.mipmap.nb_bq_yl, "慵懒"),
    Mood(R.mipmap.nb_bq_cghq, "吃瓜好奇")
)
/**
 * Fifteen moods, searched fourth.
 */
val BLVbq4List = listOf(
    Mood(R.mipmap.nb_bq_emo, "emo了"),
    Mood(R.mipmap.nb_bq_jsnh, "精神内耗"),
    Mood(R.mipmap.nb_bq_fz, "烦躁"),
    Mood(R.mipmap.nb_bq_wl, "无聊"),
    Mood(R.mipmap.nb_bq_wq, "委屈"),
    Mood(R.mipmap.nb_bq_rsml, "人生迷路"),
    Mood(R.mipmap.nb_bq_yy, "压抑"),
    Mood(R.mipmap.nb_bq_jj, "纠结"),
    Mood(R.mipmap.nb_bq_pb, "疲惫"),
    Mood(R.mipmap.nb_bq_ggbg, "孤寡本寡"),
    Mood(R.mipmap.nb_bq_sl, "失落"),
    Mood(R.mipmap.nb_bq_wlkq, "无聊扣墙"),
    Mood(R.mipmap.nb_bq_xl, "心累"),
    Mood(R.mipmap.nb_bq_ldtd, "累到瘫倒"),
    Mood(R.mipmap.nb_bq_lm, "落寞")
)
/**
 * Twelve moods, searched last, so a name missing from every list falls back to defMood.
 */
val BLVbq5List = listOf(
    Mood(R.mipmap.nb_bq_qf, "气愤"),
    Mood(R.mipmap.nb_bq_bqxl, "被气笑了"),
    Mood(R.mipmap.nb_bq_kb, "恐怖"),
    Mood(R.mipmap.nb_bq_bbzl, "蚌埠住了"),
    Mood(R.mipmap.nb_bq_hqw, "好气哦"),
    Mood(R.mipmap.nb_bq_zl, "醉了"),
    Mood(R.mipmap.nb_bq_ye, "邪恶"),
    Mood(R.mipmap.nb_bq_dq, "赌气"),
    Mood(R.mipmap.nb_bq_jx, "惊吓"),
    Mood(R.mipmap.nb_bq_xk, "想哭"),
    Mood(R.mipmap.nb_bq_kun, "囧"),
    Mood(R.mipmap.nb_bq_sy, "失意")
)
