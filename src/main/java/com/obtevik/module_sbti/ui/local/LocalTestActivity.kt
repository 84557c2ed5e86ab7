package com.obtevik.module_sbti.ui.local

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentActivity
import com.zaltabex.libbasecoreui.utils.AdUtil
import com.obtevik.module_sbti.ui.theme.SbtiComposeTheme
import com.obtevik.module_sbti.util.MyStatusBarUtils

class LocalTestActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to the comprehensive test.
        val type = intent.getStringExtra("sbti_extra_local_test_type")
            ?: "comprehensive"
        val test = LocalTestBank.getByType(type)

        // Fully transparent status bar colour.
        MyStatusBarUtils.setStatusBar(this, "#00000000")

        setContent {
            // Remembered per activity so recomposition keeps one lambda; finish() runs only from
            // the AdUtil.countClick callback.
            val finishPage: () -> Unit = remember(this@LocalTestActivity) {
                { AdUtil.countClick(this@LocalTestActivity, 2) { finish() } }
            }
            // System back takes the same exit path as the top bar arrow.
            BackHandler { finishPage() }

            SbtiComposeTheme {
                var result by remember { mutableStateOf<LocalTestResult?>(null) }
                // 每题答案，-1 表示未作答
                val answers = remember { mutableStateListOf<Int>().apply { repeat(test.questions.size) { add(-1) } } }

                // Answers live outside both screens, so they persist until reset sets each slot
                // back to -1.
                if (result == null) {
                    QuizScreen(
                        test = test,
                        answers = answers,
                        onSubmit = { result = LocalTestScoring.score(test, answers.toIntArray()) },
                        onBack = { finishPage() }
                    )
                } else {
                    ResultScreen(
                        test = test,
                        result = result!!,
                        onReset = {
                            for (i in answers.indices) answers[i] = -1
                            result = null
                        },
                        onBack = { finishPage() }
                    )
                }
            }
        }
    }
}
