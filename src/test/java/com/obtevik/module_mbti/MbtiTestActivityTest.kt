/*
 * Drives the MBTI essence test in Compose from launch to finish. startEssence is called on a plain
 * host activity, and the intent it recorded is launched as the real screen. One answer is taken
 * back with the back button. Then all ten answers are tapped in order, and the resulting type and
 * its description are checked before 完成 closes the activity.
 */
package com.obtevik.module_mbti

import android.app.Activity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.obtevik.module_mbti.ui.MbtiTestActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MbtiTestActivityTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun essenceAnswersGiveTheirCode() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MbtiTestActivity.startEssence(host)
        // The scenario launches the exact intent startEssence recorded on the host, so any extras
        // it set reach MbtiTestActivity.
        ActivityScenario.launch<MbtiTestActivity>(shadowOf(host).nextStartedActivity).use { s ->
            rule.onNodeWithText("MBTI 精华版").assertExists()
            // back from question 2 returns to question 1
            rule.onNodeWithText("主动和陌生人交谈").performClick()
            rule.onNodeWithContentDescription("返回").performClick()
            // Going back restores question 1, so the ten taps below answer the questions from the
            // first one onward.
            rule.onNodeWithText("第 1 / 10 题").assertExists()
            // I, I; S, S, N; F, F, T; P, P
            listOf(
                "更多与熟悉的人待在一起", "独处安静休息", "眼前可见的事实与细节", "一步步按说明推进", "比喻与联想",
                "人的感受与关系和谐", "先共情与安慰", "事情本身的对错与改进点", "开放、保留弹性", "临近截止效率更高"
            ).forEach { rule.onNodeWithText(it).performClick() }
            rule.onNodeWithText("ISFP").assertExists()
            rule.onNodeWithText("温和、审美敏锐，重视当下与真实感受。").assertExists()
            rule.onNodeWithText("完成").performClick()
            // Tapping 完成 must finish the activity rather than return to a question.
            s.onActivity { assertTrue(it.isFinishing) }
        }
    }
}
