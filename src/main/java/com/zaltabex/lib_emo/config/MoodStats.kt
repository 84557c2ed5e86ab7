package com.zaltabex.lib_emo.config

/**
 * 心情统计结果
 */
data class MoodStats(
    // 等级统计
    val levelCounts: Map<MoodLevel, Int>,
    // 月总分
    val monthIndex: Int,
    // Top10心情
    val top10: List<Pair<Int, Int>>
)
