/*
 * Turns answered questions into a four-letter type result. Each answer adds a signed lean to its
 * dimension's score and adds 2 to that dimension's weight total. The four pairs then read both
 * maps to pick letters, an averaged clarity percentage and per-dimension notes for the payload.
 */
package com.obtevik.module_sbti.data

import com.obtevik.module_sbti.SbtiIntents
import kotlin.math.abs

object SbtiScoring {
    /**
     * key indexes the score maps; left is chosen when the score is zero or positive, and right
     * when it is negative.
     */
    private data class PairMeta(
        val key: String,
        val left: String,
        val right: String,
        val label: String
    )

    /**
     * List order fixes the letter order in the type string and the order of dimensions in the
     * result.
     */
    private val pairs = listOf(
        PairMeta("EI", "E", "I", "能量来源"),
        PairMeta("SN", "S", "N", "信息偏好"),
        PairMeta("TF", "T", "F", "决策偏好"),
        PairMeta("JP", "J", "P", "生活方式")
    )

  private val typeDesc = mapOf(
    "INTJ" to "你偏好独立思考与长期规划，擅长系统化解决复杂问题。",
    "INTP" to "你擅长抽象分析和概念建模，喜欢探索原理而非表象。",
    "ENTJ" to "你目标感强、执行力高，善于组织资源推动结果落地。",
    "ENTP" to "你点子多、应变快，擅长在变化中找到新机会。",
    "INFJ" to "你重视意义和价值一致性，善于洞察他人动机。",
    "INFP" to "你重视真实与内在价值，倾向用理想驱动选择。",
    "ENFJ" to "你善于感知团队氛围并凝聚共识，推动协作前进。",
    "ENFP" to "你热情开放、创意丰富，擅长把人和想法连接起来。",
    "ISTJ" to "你务实稳健，重视规则、责任与可验证的结果。",
    "ISFJ" to "你细腻可靠，擅长在细节中支持他人并维护秩序。",
    "ESTJ" to "你重视效率与规则，擅长流程管理和决策推进。",
    "ESFJ" to "你重视关系与合作，擅长协调资源和照顾团队。",
    "ISTP" to "你冷静务实，擅长动手解决问题并快速迭代。",
    "ISFP" to "你温和敏锐，重视体验与审美，偏好灵活探索。",
    "ESTP" to "你行动力强、反应快，善于在现场抓住关键机会。",
    "ESFP" to "你外向热情，关注当下体验，擅长带动氛围。"
  )

  fun buildResult(
    mode: String,
    questions: List<SbtiQuestion>,
    answers: IntArray
    ): SbtiResultPayload {
        /**
         * Answers are matched by position, so answers[i] must belong to questions[i].
         */
        require(answers.size == questions.size) { "答案数量和题目数量不一致" }
        val scores = mutableMapOf("EI" to 0, "SN" to 0, "TF" to 0, "JP" to 0)
        val weightTotal = mutableMapOf("EI" to 0, "SN" to 0, "TF" to 0, "JP" to 0)

        // Answers are centered on 2, so each question contributes -2..+2 toward its dimension
        questions.forEachIndexed { index, question ->
            val base = answers[index] - 2
            // The bank's plain SN, TF and JP items state N, F and P (EI's plain ones state E), so
            // for those three a plain item counts toward the right letter.
            val delta = if (question.reverse == (question.dimension == "EI")) -base else base
            scores[question.dimension] = (scores[question.dimension] ?: 0) + delta
            // Each question adds its largest possible lean, so |score| / weight is the share of
            // the maximum lean.
            weightTotal[question.dimension] = (weightTotal[question.dimension] ?: 0) + 2
        }

        /**
         * A score of exactly 0 gives the left letter, which agrees with side below.
         */
        val type = buildString {
            pairs.forEach { p ->
                append(if ((scores[p.key] ?: 0) < 0) p.right else p.left)
            }
        }

        /**
         * Each strength is clamped to 50..99 before the average, so a dimension with no questions
         * counts as 50. For example, score 4 over weight 6 gives 66.
         */
        val clarity = pairs.map { p ->
            val strength = abs(scores[p.key] ?: 0).toFloat() / (weightTotal[p.key] ?: 1).coerceAtLeast(1)
            (strength * 100).toInt().coerceIn(50, 99)
        }.average().toInt()

        val dimensions = pairs.map { p ->
            val raw = scores[p.key] ?: 0
            val totalWeight = (weightTotal[p.key] ?: 1).coerceAtLeast(1)
            // Maps raw from -total..+total onto 0..100. For example, raw 4 with total 6 gives
            // 10/12, truncated to 83, leaving 17 for the right letter.
            val leftPct = (((raw + totalWeight).toFloat() / (totalWeight * 2)) * 100).toInt().coerceIn(0, 100)
            val side = if (raw >= 0) p.left else p.right
            SbtiDimensionScore(
                code = p.key,
                label = p.label,
                levelLetter = side,
                score = abs(raw),
                note = "${p.left} ${leftPct}% / ${p.right} ${100 - leftPct}% ，当前偏向 $side。"
            )
        }

        val summary = typeDesc[type] ?: "你在不同场景下会灵活切换风格，标签只是参考，真正重要的是你如何理解并使用自己的偏好。"

        return SbtiResultPayload(
            modeTitle = if (mode == SbtiIntents.MODE_LITE) "精华版（10题）" else "完整版（30题）",
            mbtiType = type,
            typeTitle = "你的MBTI类型：$type",
            typeSubtitle = "本地离线测评",
            matchPercent = clarity,
            hitDimensions = dimensions.count { it.score > 0 },
            totalDimensions = dimensions.size,
            portraitHint = "当前结果来自 ${if (mode == SbtiIntents.MODE_LITE) "精华版（10题）" else "完整版（30题）"}，无网络请求，全部本地计算。",
            interpretation = summary,
            dimensions = dimensions,
            disclaimer = "本结果用于自我探索，不用于医学/心理诊断或职业筛选。",
          authorNote = "MBTI 离线版：支持完整版与精华版，所有题目和计算都在本地完成。"
        )
    }
}
