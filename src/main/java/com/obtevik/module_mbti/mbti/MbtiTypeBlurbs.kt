/*
 * Maps each of the 16 four-letter MBTI codes to a short Chinese description, and gives a generic
 * text for any other input.
 */
package com.obtevik.module_mbti.mbti

/** 16 型简述 */
object MbtiTypeBlurbs {

    private val map: Map<String, String> = mapOf(
        "INTJ" to "独立、长远规划，偏好高效与体系化。",
        "INTP" to "好奇、分析型，喜欢探索概念与可能性。",
        "ENTJ" to "果断、目标导向，善于统筹与推进。",
        "ENTP" to "机敏、善辩，喜欢新点子与挑战。",
        "INFJ" to "内敛而有洞察力，重视价值与深层联结。",
        "INFP" to "温和、理想主义，重视真诚与自我一致。",
        "ENFJ" to "热情、善解人意，擅长鼓舞与协调他人。",
        "ENFP" to "热情、富有想象，喜欢可能与人际活力。",
        "ISTJ" to "可靠、注重细节与规则，做事有条理。",
        "ISFJ" to "体贴、尽责，重视稳定与照顾他人。",
        "ESTJ" to "务实、组织力强，重视效率与责任。",
        "ESFJ" to "友善、合群，重视和谐与支持他人。",
        "ISTP" to "冷静、动手能力强，喜欢解决问题。",
        "ISFP" to "温和、审美敏锐，重视当下与真实感受。",
        "ESTP" to "灵活、行动派，喜欢即时反馈与冒险。",
        "ESFP" to "外向、热爱生活，喜欢体验与分享快乐。"
    )

    /**
     * The lookup is exact and case-sensitive, so "intj" or " INTJ" gets the fallback sentence
     * instead of the INTJ entry.
     */
    fun blurbFor(code: String): String =
        map[code] ?: "独特组合，建议结合具体情境理解自己。"
}
