/*
 * Turns a list of answers into a four-letter type string, or null when the answers cannot be
 * scored.
 */
package com.obtevik.module_mbti.mbti

object MbtiScore {
    fun computeType(questions: List<MbtiItem>, answers: List<Int?>): String? {
        // Answers pair with questions by index, so the two lists must have equal length.
        if (questions.size != answers.size) return null
        if (answers.any { it == null }) return null

        // 答案 0 记为该轴第一字母一票
        val votes = mutableMapOf(
            MbtiAxis.EI to 0,
            MbtiAxis.SN to 0,
            MbtiAxis.TF to 0,
            MbtiAxis.JP to 0,
        )
        // Only an answer of 0 adds a vote, and it goes to the first letter; any other value counts
        // toward the second letter.
        questions.forEachIndexed { index, item ->
            if (answers[index] == 0) {
                votes[item.axis] = votes.getValue(item.axis) + 1
            }
        }

        // Totals count only the questions passed in, so an axis with no questions gets 0 >= 0 and
        // takes its first letter.
        val total = votes.mapValues { (axis, _) ->
            questions.count { it.axis == axis }
        }
        // The first letter wins ties: 4 of 8 EI answers at 0 gives 4 >= 4, so E.
        val chooseFirst = mapOf(
            MbtiAxis.EI to (votes.getValue(MbtiAxis.EI) >= total.getValue(MbtiAxis.EI) - votes.getValue(MbtiAxis.EI)),
            MbtiAxis.SN to (votes.getValue(MbtiAxis.SN) >= total.getValue(MbtiAxis.SN) - votes.getValue(MbtiAxis.SN)),
            MbtiAxis.TF to (votes.getValue(MbtiAxis.TF) >= total.getValue(MbtiAxis.TF) - votes.getValue(MbtiAxis.TF)),
            MbtiAxis.JP to (votes.getValue(MbtiAxis.JP) >= total.getValue(MbtiAxis.JP) - votes.getValue(MbtiAxis.JP)),
        )

        return buildString(4) {
            append(if (chooseFirst.getValue(MbtiAxis.EI)) 'E' else 'I')
            append(if (chooseFirst.getValue(MbtiAxis.SN)) 'S' else 'N')
            append(if (chooseFirst.getValue(MbtiAxis.TF)) 'T' else 'F')
            append(if (chooseFirst.getValue(MbtiAxis.JP)) 'J' else 'P')
        }
    }
}
