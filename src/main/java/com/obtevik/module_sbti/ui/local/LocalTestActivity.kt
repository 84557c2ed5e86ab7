/*
 * Runs an offline questionnaire. The activity reads a test type from the intent, loads that test
 * from LocalTestBank and hosts two Compose screens. One remembered answers list, with one entry
 * per question, is shared by both. QuizScreen writes the selections into it, and submit passes it
 * as an IntArray to LocalTestScoring.score. While result is null the quiz is shown; once result is
 * set, ResultScreen is shown instead, and retry clears both to return to the quiz. Every exit path
 * goes through finishPage.
 */
package com.obtevik.module_sbti.ui.local

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.zaltabex.libbasecoreui.utils.AdUtil
import com.obtevik.module_sbti.SbtiIntents
import com.obtevik.module_sbti.ui.components.SbtiTopBar
import com.obtevik.module_sbti.ui.theme.SbtiComposeTheme
import com.zaltabex.libbasecoreui.utils.MyStatusBarUtils

class LocalTestActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to the comprehensive test. Any other string is passed as is
        // to LocalTestBank.getByType, so that call decides what an unrecognised type yields.
        val type = intent.getStringExtra(SbtiIntents.EXTRA_LOCAL_TEST_TYPE)
            ?: SbtiIntents.TEST_COMPREHENSIVE
        val test = LocalTestBank.getByType(type)

        MyStatusBarUtils.setStatusBar(this, "#00000000")

        setContent {
            // The lambda is keyed on the activity, so the same instance is reused across
            // recompositions. It hands finish() to AdUtil.countClick as a callback, so whether and
            // when the page closes is up to that call.
            val finishPage: () -> Unit = remember(this@LocalTestActivity) {
                { AdUtil.countClick(this@LocalTestActivity, 2) { finish() } }
            }
            // System back goes through finishPage, so it takes the same exit path as the top-bar
            // arrow and the result screen's back button instead of finishing directly.
            BackHandler { finishPage() }

            SbtiComposeTheme {
                // A null result means the quiz is in progress, and a non-null result switches to
                // the result view. The answers list is a snapshot state list, so writes from
                // QuizScreen trigger recomposition. Its size is fixed to the question count, so 10
                // questions start as ten -1 entries.
                var result by remember { mutableStateOf<LocalTestResult?>(null) }
                // 每题答案，-1 表示未作答
                val answers = remember { mutableStateListOf<Int>().apply { repeat(test.questions.size) { add(-1) } } }

                // Submit copies the list into an IntArray, so scoring sees the answers as they are
                // at tap time. QuizScreen enables submit only when no -1 remains.
                if (result == null) {
                    QuizScreen(
                        test = test,
                        answers = answers,
                        onSubmit = { result = LocalTestScoring.score(test, answers.toIntArray()) },
                        onBack = { finishPage() }
                    )
                } else {
                    // result is a delegated property, so Kotlin cannot smart-cast it after the
                    // null check, and the !! relies on this branch running only when it is
                    // non-null. Retry resets each entry in place, which keeps the same list and
                    // size, and then clears result so the quiz reappears empty.
                    ResultScreen(
                        test = test,
                        result = result!!,
                        onRetry = {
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

/**
 * Renders every question with the five options and writes the tapped option's index into
 * answers[index]. This relies on the caller passing a state-backed list so that those writes
 * redraw the screen. The progress bar, the counter and the submit button's enabled state are
 * recomputed from answers on each recomposition.
 */
@Composable
internal fun QuizScreen(
    test: LocalTest,
    answers: MutableList<Int>,
    onSubmit: () -> Unit,
    onBack: () -> Unit
) {
    // Any entry of 0 or more counts as answered. For example, answers [2, -1, 4] give answered = 2
    // of total 3, so submit stays disabled.
    val answered = answers.count { it >= 0 }
    val total = test.questions.size
    val canSubmit = answered == total
    // An option's position is the value stored as its answer, 0 for the first label up to 4 for
    // the last. Reordering this list therefore changes the numbers that scoring receives.
    val options = listOf("从不", "偶尔", "有时", "经常", "总是")

    Scaffold(
        topBar = { SbtiTopBar(title = test.title, onBack = onBack) }
    ) { inner ->
        Column(modifier = Modifier.fillMaxSize().padding(inner)) {
            Text(
                text = "本测试全程本地计算，不涉及网络请求。",
                color = Color(0xFF6D6D6D),
                fontSize = 12.sp,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp)
            )
            // Progress is the answered fraction, so 7 of 10 gives 0.7. total is converted to Float
            // so the division is not integer division, which would give 0 until every question was
            // answered.
            LinearProgressIndicator(
                progress = { answered / total.toFloat() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .height(4.dp)
                    .clip(RoundedCornerShape(2.dp)),
                color = Color(0xFF2D4A3E),
                trackColor = Color(0xFFE3E3E3)
            )
            Text(
                text = "已完成 $answered / $total",
                color = Color(0xFF7A7A7A),
                fontSize = 12.sp,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
            )

            // weight(1f) gives the list the height left over by the header and the button, so the
            // submit button stays at the bottom while the questions scroll.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                itemsIndexed(test.questions) { index, question ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(Color.White)
                            .border(1.dp, Color(0xFFE8E8E8), RoundedCornerShape(12.dp))
                            .padding(12.dp)
                    ) {
                        Text("第 ${index + 1} 题", color = Color(0xFF8B8B8B), fontSize = 11.sp)
                        Spacer(modifier = Modifier.height(6.dp))
                        Text(question, color = Color(0xFF202020), fontSize = 14.sp, lineHeight = 20.sp)
                        Spacer(modifier = Modifier.height(10.dp))
                        options.forEachIndexed { optionIndex, label ->
                            val selected = answers[index] == optionIndex
                            // Whether an option is selected comes only from answers[index].
                            // Tapping another option in the same card replaces the earlier choice,
                            // and tapping the selected option writes the same value again.
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 3.dp)
                                    .clip(RoundedCornerShape(10.dp))
                                    .border(
                                        1.dp,
                                        if (selected) Color(0xFF2D4A3E) else Color(0xFFE4E4E4),
                                        RoundedCornerShape(10.dp)
                                    )
                                    .background(if (selected) Color(0xFFF1F7F4) else Color.White)
                                    .clickable { answers[index] = optionIndex }
                                    .padding(horizontal = 10.dp, vertical = 10.dp)
                            ) {
                                // When selected, the dot is filled with the accent color and its
                                // border width drops to 0. Otherwise it is a white circle with a
                                // 1dp gray border.
                                Box(
                                    modifier = Modifier
                                        .size(14.dp)
                                        .clip(CircleShape)
                                        .background(if (selected) Color(0xFF2D4A3E) else Color.White)
                                        .border(
                                            width = if (selected) 0.dp else 1.dp,
                                            color = Color(0xFFCCCCCC),
                                            shape = CircleShape
                                        )
                                )
                                Text(
                                    text = label,
                                    modifier = Modifier.padding(start = 10.dp),
                                    color = Color(0xFF444444),
                                    fontSize = 13.sp
                                )
                            }
                        }
                    }
                }
                item { Spacer(modifier = Modifier.height(12.dp)) }
            }

            // The button is disabled until every question has an answer, so onSubmit never runs on
            // a partial list.
            Button(
                onClick = onSubmit,
                enabled = canSubmit,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF2D4A3E),
                    disabledContainerColor = Color(0xFFBCC8C4)
                )
            ) {
                Text("提交并查看结果")
            }
        }
    }
}

/**
 * Shows a scored result. A summary card holds the level title, the score out of the maximum and
 * the percent, and a second card lists each tip as a bullet. Two equal-width buttons sit at the
 * bottom. The screen only reads from result; retry and exit behaviour come entirely from the
 * callbacks.
 */
@Composable
internal fun ResultScreen(
    test: LocalTest,
    result: LocalTestResult,
    onRetry: () -> Unit,
    onBack: () -> Unit
) {
    Scaffold(
        topBar = { SbtiTopBar(title = "${test.title}结果", onBack = onBack) }
    ) { inner ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(inner)
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color.White)
                    .border(1.dp, Color(0xFFE6E6E6), RoundedCornerShape(14.dp))
                    .padding(14.dp)
            ) {
                Text(result.levelTitle, color = Color(0xFF1E4034), fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    "得分 ${result.score}/${result.maxScore} · ${result.percent}%",
                    color = Color(0xFF567769),
                    fontSize = 13.sp
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(result.summary, color = Color(0xFF3A3A3A), fontSize = 14.sp, lineHeight = 22.sp)
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White)
                    .border(1.dp, Color(0xFFE6E6E6), RoundedCornerShape(12.dp))
                    .padding(12.dp)
            ) {
                Text("建议", fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                Spacer(modifier = Modifier.height(8.dp))
                // Each tip gets one bullet line, and an empty tips list leaves the card with only
                // its heading.
                result.tips.forEach { tip ->
                    Text("• $tip", color = Color(0xFF555555), fontSize = 13.sp, lineHeight = 20.sp)
                }
            }

            // The weighted spacer takes up the leftover height, which pushes the button row to the
            // bottom. Inside the row, each button's weight(1f) splits the width equally.
            Spacer(modifier = Modifier.weight(1f))
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Button(
                    onClick = onRetry,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4F6E62))
                ) {
                    Text("重新测试")
                }
                // LocalTestActivity wires this to finishPage, so leaving from the result screen
                // goes through AdUtil.countClick just like the top-bar arrow.
                Button(
                    onClick = onBack,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF2D4A3E))
                ) {
                    Text("返回列表")
                }
            }
        }
    }
}
