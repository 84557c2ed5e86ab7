/*
 * Turns a local test's answers into a scored result. Each answer is summed, with reversed items
 * counting as four minus the answer. The sum becomes a rounded percent of four points per item,
 * and that percent picks a level title, summary and three tips for the test type. Fatigue and
 * emotion tests have their own texts, and every other type shares a general set; the object holds
 * no state between calls.
 */
package com.obtevik.module_sbti.ui.local

import com.obtevik.module_sbti.SbtiIntents
import kotlin.math.roundToInt

internal object LocalTestScoring {
    // Emotion items (0-based) worded negatively; every fatigue item is a symptom. These count 4 - answer.
    private val emotionNegative = setOf(0, 2, 4, 5, 7, 8, 10, 12, 14, 15, 17, 19, 21, 23, 25, 27, 29, 31)

    fun score(test: LocalTest, answers: IntArray): LocalTestResult {
        // Allows four points per item, so answers are expected on a 0–4 scale. An empty array
        // gives a maximum of 0.
        val maxScore = answers.size * 4
        // Reversal makes a higher sum mean a better state. For example, a fatigue answer of 1
        // counts 3, while an answer of 1 on emotion item 1 counts 1 because item 1 is not in the
        // negative set.
        val rawScore = answers.withIndex().sumOf { (i, a) ->
            if (test.type == SbtiIntents.TEST_FATIGUE || (test.type == SbtiIntents.TEST_EMOTION && i in emotionNegative)) 4 - a else a
        }
        // The zero check stops an empty array from dividing by zero. For example, a sum of 30 out
        // of 40 gives 75.0, which rounds to 75.
        val percent = if (maxScore == 0) 0 else ((rawScore.toFloat() / maxScore) * 100f).roundToInt()

        val (level, summary, tips) = when (test.type) {
            SbtiIntents.TEST_FATIGUE -> when {
                // Branch order matters: 75 and above is caught first, so the 45 branch only sees
                // 45 to 74, and anything below 45 falls to the lowest level.
                percent >= 75 -> Triple(
                    "疲劳风险较低",
                    "当前精力状态尚可，说明你的恢复机制在发挥作用。",
                    listOf(
                        "继续保持规律睡眠",
                        "每 60-90 分钟做短暂活动",
                        "控制连续高强度工作时长"
                    )
                )

                percent >= 45 -> Triple(
                    "疲劳风险中等",
                    "你已出现阶段性疲劳信号，需要调整节奏与恢复结构。",
                    listOf(
                        "固定睡眠窗口",
                        "减少临睡前手机时长",
                        "将任务拆分并穿插休息"
                    )
                )

                else -> Triple(
                    "疲劳风险偏高",
                    "你的疲劳感较明显，建议先恢复体能，再追求效率。",
                    listOf(
                        "优先补觉与基础营养",
                        "暂停非关键加班",
                        "如果长期乏力建议进行线下检查"
                    )
                )
            }

            SbtiIntents.TEST_EMOTION -> when {
                percent >= 75 -> Triple(
                    "情绪状态良好",
                    "你目前整体情绪调节能力较好，波动可控，恢复速度也不错。",
                    listOf(
                        "保持稳定作息",
                        "持续做一件让你放松的小事",
                        "保留和信任对象沟通的习惯"
                    )
                )

                percent >= 45 -> Triple(
                    "情绪状态中等",
                    "你存在一定情绪消耗，建议适度减负并增加主动恢复。",
                    listOf(
                        "每天留 15 分钟情绪整理时间",
                        "减少睡前高刺激信息",
                        "把压力源拆成可执行小步骤"
                    )
                )

                else -> Triple(
                    "情绪状态偏低",
                    "你最近可能处于高压或低恢复状态，建议优先照顾身心节律。",
                    listOf(
                        "先保证睡眠和基础饮食",
                        "降低非必要任务密度",
                        "必要时向专业人士寻求支持"
                    )
                )
            }

            else -> when {
                // Any type that is neither fatigue nor emotion gets these general texts, using the
                // same 75 and 45 cut-offs.
                percent >= 75 -> Triple(
                    "综合状态优秀",
                    "你目前在精力、情绪和执行节奏上都比较平衡。",
                    listOf(
                        "继续保持当前节奏",
                        "给自己留一点弹性时间",
                        "用复盘巩固高效习惯"
                    )
                )

                percent >= 45 -> Triple(
                    "综合状态一般",
                    "你可以正常运转，但恢复效率和稳定性还有提升空间。",
                    listOf(
                        "优先修复作息",
                        "减少多线程任务切换",
                        "每天至少安排一次主动恢复"
                    )
                )

                else -> Triple(
                    "综合状态待调整",
                    "你可能同时面临精力与情绪消耗，建议先稳住基本盘。",
                    listOf(
                        "任务做减法，先保核心",
                        "规律睡眠和饮食",
                        "必要时寻求外部支持与协助"
                    )
                )
            }
        }

        // score carries the sum, not the percent.
        return LocalTestResult(
            score = rawScore,
            maxScore = maxScore,
            percent = percent,
            levelTitle = level,
            summary = summary,
            tips = tips
        )
    }
}
