/*
 * Launches LocalTestActivity with the fatigue test type and answers all 32 questions with 总是. It
 * then submits and checks the high-risk result and its score line. Finally it checks that retrying
 * clears progress and that the back button finishes the activity.
 */
package com.obtevik.module_sbti

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.obtevik.module_sbti.ui.local.LocalTestActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalTestActivityTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun fatigueAlwaysReadsHighRiskThenRetryAndLeave() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LocalTestActivity::class.java)
            .putExtra(SbtiIntents.EXTRA_LOCAL_TEST_TYPE, SbtiIntents.TEST_FATIGUE)
        ActivityScenario.launch<LocalTestActivity>(intent).use { s ->
            repeat(32) { rule.answer(it, "总是") }
            rule.onNodeWithText("提交并查看结果").performClick()
            // Every symptom at its most frequent is the highest fatigue risk.
            rule.onNodeWithText("疲劳风险偏高").assertExists()
            // The maximum is 128, which is 32 questions × 4. A total of 0 for all 总是 means this
            // answer scores 0 in this test, and that total reads as highest risk.
            rule.onNodeWithText("得分 0/128 · 0%").assertExists()

            rule.onNodeWithText("重新测试").performClick()
            // Retrying clears every answer, so the counter drops back to 0 of the 32.
            rule.onNodeWithText("已完成 0 / 32").assertExists()
            rule.onNodeWithContentDescription("返回").performClick()
            s.onActivity { assertTrue(it.isFinishing) }
        }
    }
}
