/*
 * Follows the SBTI lite path across three activities. SbtiLauncher starts the welcome screen from
 * a host activity. Tapping the lite option starts the quiz with MODE_LITE. Answering all ten
 * questions enables submit, which starts the result activity. Each screen is launched from the
 * intent the previous one recorded, through startedFrom.
 */
package com.obtevik.module_sbti

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.obtevik.module_sbti.ui.quiz.SbtiQuizActivity
import com.obtevik.module_sbti.ui.result.SbtiResultActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SbtiQuizFlowTest {
    @get:Rule val rule = createEmptyComposeRule()

    /** Opens [intent], runs [act] on it and returns the activity it started. */
    private fun startedFrom(intent: Intent, act: () -> Unit): Intent {
        // The next started intent has to be read while the scenario is still open, because use
        // closes the activity on return.
        ActivityScenario.launch<Activity>(intent).use { s ->
            act()
            var next: Intent? = null
            // onActivity runs on the main thread, so the intent is carried out of the lambda
            // through next.
            s.onActivity { next = shadowOf(it).nextStartedActivity }
            return next!!
        }
    }

    @Test
    fun liteQuizFromWelcomeToResultType() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SbtiLauncher.start(host)
        val welcome = shadowOf(host).nextStartedActivity
        val quiz = startedFrom(welcome) { rule.onNodeWithText("精华版（10题）").performClick() }
        assertEquals(SbtiQuizActivity::class.java.name, quiz.component!!.className)
        assertEquals(SbtiIntents.MODE_LITE, quiz.getStringExtra(SbtiIntents.EXTRA_TEST_MODE))

        // Strongly disagreeing everywhere: E, N and the TF/JP ties read I, N, T, J.
        val result = startedFrom(quiz) {
            repeat(9) { rule.answer(it, "非常不同意") }
            // After nine answers the counter reads 9 / 10 and submit stays disabled. It becomes
            // enabled only once the tenth question is answered.
            rule.onNodeWithText("9 / 10").assertExists()
            rule.onNodeWithText("提交并查看结果").assertIsNotEnabled()
            rule.answer(9, "非常不同意")
            rule.onNodeWithText("提交并查看结果").assertIsEnabled().performClick()
        }
        assertEquals(SbtiResultActivity::class.java.name, result.component!!.className)
        ActivityScenario.launch<Activity>(result).use {
            // The result screen shows both the computed type and the label of the mode it was
            // started with.
            rule.onNodeWithText("INTJ").assertExists()
            rule.onNodeWithText("精华版（10题）").assertExists()
        }
    }
}
