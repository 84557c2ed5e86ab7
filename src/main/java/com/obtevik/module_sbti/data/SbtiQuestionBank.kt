/*
 * Supplies the SBTI questionnaire in two sizes: a 30-item full set and a 10-item lite set, chosen
 * by a mode string in getQuestions. Both lists are built once, when the object is first used.
 * Every item goes through createQuestion, so all items share one five-point answer scale. Each
 * item carries one of four dimension codes (EI, SN, TF, JP) and a reverse flag.
 */
package com.obtevik.module_sbti.data

import com.obtevik.module_sbti.SbtiIntents

object SbtiQuestionBank {

    /**
     * Answer labels run from strongest disagreement to strongest agreement; one list instance is
     * shared by every question in both banks.
     */
    private val likert5 = listOf(
        "非常不同意",
        "不同意",
        "中立",
        "同意",
        "非常同意"
    )

    /**
     * Full bank: ids 1 to 30, with 7 EI, 7 SN, 8 TF and 8 JP items, of which 3, 4, 4 and 4 are
     * marked reverse.
     */
    private val fullQuestions: List<SbtiQuestion> = buildList {
        add(createQuestion(1, "我在社交后通常会感到更有精力。", "EI"))
        add(createQuestion(2, "我更喜欢先想清楚再开口。", "EI", reverse = true))
        add(createQuestion(3, "陌生场合里我经常主动破冰。", "EI"))
        add(createQuestion(4, "我更倾向于通过独处恢复状态。", "EI", reverse = true))

        add(createQuestion(5, "我会优先关注现实细节是否可执行。", "SN", reverse = true))
        add(createQuestion(6, "我经常联想到很多可能性和隐喻。", "SN"))
        add(createQuestion(7, "比起灵感，我更信赖经验与证据。", "SN", reverse = true))
        add(createQuestion(8, "我常常先看到事物背后的趋势。", "SN"))

        add(createQuestion(9, "做决定时我优先考虑客观逻辑。", "TF", reverse = true))
        add(createQuestion(10, "我会先顾及关系中的感受与氛围。", "TF"))
        add(createQuestion(11, "即使会伤人，我也倾向直说结论。", "TF", reverse = true))
        add(createQuestion(12, "我很在意决定是否符合个人价值。", "TF"))

        add(createQuestion(13, "我喜欢提前规划并按计划推进。", "JP", reverse = true))
        add(createQuestion(14, "临时变化会让我更兴奋而非焦虑。", "JP"))
        add(createQuestion(15, "我倾向把任务收尾后再开始新任务。", "JP", reverse = true))
        add(createQuestion(16, "我更享受保留选择而不是尽快定案。", "JP"))

        add(createQuestion(17, "我在群体讨论中通常发言较多。", "EI"))
        add(createQuestion(18, "我更喜欢深聊而非广泛社交。", "EI", reverse = true))
        add(createQuestion(19, "我习惯从事实中逐步归纳结论。", "SN", reverse = true))
        add(createQuestion(20, "我会先构想愿景再补细节。", "SN"))

        add(createQuestion(21, "争论中我更看重论证是否严谨。", "TF", reverse = true))
        add(createQuestion(22, "我常优先考虑“这会不会让人难受”。", "TF"))
        add(createQuestion(23, "我倾向设立明确 deadline 并提前完成。", "JP", reverse = true))
        add(createQuestion(24, "我能接受事情在最后一刻才确定。", "JP"))

        add(createQuestion(25, "新朋友通常觉得我很好接近。", "EI"))
        add(createQuestion(26, "我更擅长把抽象想法落地成方案。", "SN", reverse = true))
        add(createQuestion(27, "评价一个方案时我先看效率与成本。", "TF", reverse = true))
        add(createQuestion(28, "评价一个方案时我先看人的体验与意义。", "TF"))
        add(createQuestion(29, "我喜欢把日程安排得井井有条。", "JP", reverse = true))
        add(createQuestion(30, "我常常在执行中边走边调。", "JP"))
    }

    /**
     * Ids restart at 1 here, so they are unique only within one bank; it holds 3 EI, 3 SN, 2 TF
     * and 2 JP items.
     */
    private val liteQuestions: List<SbtiQuestion> = buildList {
        add(createQuestion(1, "社交后我通常更有能量。", "EI"))
        add(createQuestion(2, "我更偏好安静独处恢复状态。", "EI", reverse = true))
        add(createQuestion(3, "我更相信经验和可验证细节。", "SN", reverse = true))
        add(createQuestion(4, "我常从表象看到更长远可能。", "SN"))
        add(createQuestion(5, "做决定时我先考虑逻辑和效率。", "TF", reverse = true))
        add(createQuestion(6, "做决定时我先考虑人和价值感。", "TF"))
        add(createQuestion(7, "我喜欢先把计划安排清楚。", "JP", reverse = true))
        add(createQuestion(8, "我喜欢保留弹性、临场调整。", "JP"))
        add(createQuestion(9, "开会时我通常会主动发言。", "EI"))
        add(createQuestion(10, "我习惯先看事实，再谈判断。", "SN", reverse = true))
    }

    /**
     * Only an exact match with MODE_LITE selects the lite bank; any other value, including an
     * unknown mode, gets the full 30 items, and each call returns the same list instance.
     */
    fun getQuestions(mode: String): List<SbtiQuestion> {
        return if (mode == SbtiIntents.MODE_LITE) liteQuestions else fullQuestions
    }

    private fun createQuestion(
        id: Int,
        text: String,
        dimension: String,
        reverse: Boolean = false
    ): SbtiQuestion {
        // Arguments are positional, so their order must match the SbtiQuestion constructor.
        return SbtiQuestion(
            id,
            text,
            dimension,
            reverse,
            likert5
        )
    }
}
