package com.obtevik.module_sbti

import com.obtevik.module_sbti.data.SbtiQuestionBank
import com.obtevik.module_sbti.data.SbtiScoring
import com.obtevik.module_sbti.ui.local.LocalTestBank
import com.obtevik.module_sbti.ui.local.LocalTestScoring
import org.junit.Assert.assertEquals
import org.junit.Test

class ScoringRulesTest {
    /** Agreeing with the statements of one side of every pair gives that side's letters, in both sets. */
    @Test
    fun sbtiAgreementGivesTheStatedLetters() {
        // ids of the E, S, T and J statements
        val left = mapOf(
            SbtiIntents.MODE_FULL to setOf(1, 3, 17, 25, 5, 7, 19, 26, 9, 11, 21, 27, 13, 15, 23, 29),
            SbtiIntents.MODE_LITE to setOf(1, 9, 3, 10, 5, 7)
        )
        left.forEach { (mode, ids) ->
            val qs = SbtiQuestionBank.getQuestions(mode)
            val agreeLeft = IntArray(qs.size) { if (qs[it].id in ids) 4 else 0 }
            assertEquals(mode, "ESTJ", SbtiScoring.buildResult(mode, qs, agreeLeft).mbtiType)
            val agreeRight = IntArray(qs.size) { 4 - agreeLeft[it] }
            val payload = SbtiScoring.buildResult(mode, qs, agreeRight)
            assertEquals(mode, "INFP", payload.mbtiType)
            assertEquals("J 0% / P 100% ，当前偏向 P。", payload.dimensions[3].note)
        }
    }

    /** Emotion items worded negatively count reversed: the healthiest pattern reads best, its mirror worst. */
    @Test
    fun emotionScoresNegativeItemsReversed() {
        val test = LocalTestBank.getByType(SbtiIntents.TEST_EMOTION)
        val negative = setOf(1, 3, 5, 6, 8, 9, 11, 13, 15, 16, 18, 20, 22, 24, 26, 28, 30, 32)
        val healthy = IntArray(test.questions.size) { if (it + 1 in negative) 0 else 4 }
        val best = LocalTestScoring.score(test, healthy)
        assertEquals(100, best.percent)
        assertEquals("情绪状态良好", best.levelTitle)
        assertEquals("情绪状态偏低", LocalTestScoring.score(test, IntArray(32) { 4 - healthy[it] }).levelTitle)
    }
}
