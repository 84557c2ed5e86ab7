/*
 * Maps mood names to levels, scores and Mood entries, and turns a month of notes into MoodStats.
 * Name lookups fall back to level A and to defMood when nothing matches, so null or unknown names
 * are still counted.
 */
package com.zaltabex.lib_emo.config

import com.zaltabex.lib_emo.room.NoteEntity
import java.time.Instant
import java.time.ZoneId
import kotlin.math.roundToInt

object MoodConfig {

    /** 全部心情数据：五个 Tab 平铺 */
    val moodList: List<Mood> =
        BLVbq1List + BLVbq2List + BLVbq3List + BLVbq4List + BLVbq5List

    /** 根据心情名称获取对应等级，未命中默认 A */
    fun getMoodLevel(moodName: String?): MoodLevel =
        levelMoodNames.entries.find { moodName in it.value }?.key ?: MoodLevel.A

    /** 根据心情名称获取对应分值（0-100），未命中默认 60 */
    fun getMoodScore(moodName: String?): Int = getMoodLevel(moodName).score

    /**
     * 计算月度心情统计。
     * - stats：各等级数量
     * - emotionScore：每日均分取整再全月均分，0-100
     * - moodIconList：各心情图标及出现次数，次数多的在前（次数相同按首次出现）
     */
    fun calcMonthStats(notes: List<NoteEntity>): MoodStats {
        // Unknown or null names land in A, so the counts in stats always add up to notes.size.
        val levels = notes.map { getMoodLevel(it.moodName) }
        // Every level gets a key, zero when absent, in enum order from A_PP to A_MM.
        val stats = MoodLevel.entries.associateWith { level -> levels.count { it == level } }

        // 每日均分：当天多条取均分，再四舍五入
        val zone = ZoneId.systemDefault()
        // Example: two notes on one day scoring 100 and 80 give 90, and a second day with one note
        // scoring 60 gives 60, so the month score is (90+60)/2 = 75. Days are cut in the device
        // time zone, so the same notes can group differently on a device in another zone.
        val dailyAvg = notes
            .map { note ->
                Instant.ofEpochMilli(note.createdAt)
                    .atZone(zone).toLocalDate() to getMoodScore(note.moodName)
            }
            .groupBy({ it.first }, { it.second })
            .mapValues { (_, scores) -> scores.average().roundToInt() }

        // 全月均分：所有有记录日期均分的均分，再四舍五入
        val emotionScore = dailyAvg.values
            .takeIf { it.isNotEmpty() }
            ?.let { (it.sum().toFloat() / it.size).roundToInt().coerceIn(0, 100) }
            ?: 0

        // 各心情图标及出现次数，次数多的在前
        val moodIconList = notes
            .groupBy { getMood(it.moodName) }
            .map { (mood, list) -> mood.iconRes to list.size }
            .sortedByDescending { it.second }

        // Empty notes give all-zero stats, a score of 0 and an empty icon list. groupBy keeps
        // first-seen order and the sort is stable, so moods with equal counts stay in order of
        // first appearance.
        return MoodStats(stats, emotionScore, moodIconList)
    }

    /** 根据心情名称从全部心情列表中查找（五 Tab 平铺后查找）；找不到时返回默认心情 */
    fun getMood(moodName: String?): Mood = moodList.find { it.value == moodName } ?: defMood
}
