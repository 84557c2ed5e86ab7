/*
 * Runs a one-screen quiz. The activity reads a test mode from its launching intent, loads the
 * matching question list, and keeps one chosen option index per question in Compose state, with -1
 * meaning unanswered. Each QuestionCard draws one question and sends taps back through its
 * onSelect callback, which writes into that shared answers list. The counter text, progress bar
 * and submit button are all computed from the derived count of answered entries. Submitting hands
 * the answers, mode and questions to SbtiScoring.buildResult, then passes the payload to
 * SbtiResultActivity.
 */
package com.obtevik.module_sbti.ui.quiz

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obtevik.module_sbti.SbtiIntents
import com.obtevik.module_sbti.data.SbtiQuestionBank
import com.obtevik.module_sbti.data.SbtiScoring
import com.obtevik.module_sbti.ui.components.SbtiTopBar
import com.obtevik.module_sbti.ui.result.SbtiResultActivity
import com.obtevik.module_sbti.ui.theme.SbtiComposeTheme
import com.zaltabex.libbasecoreui.utils.MyStatusBarUtils

/**
 * The activity has no fields, so all quiz progress lives in the Compose state created inside
 * setContent.
 */
class SbtiQuizActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to MODE_FULL, so launching without a mode loads the full
        // question set.
        val testMode = intent.getStringExtra(SbtiIntents.EXTRA_TEST_MODE) ?: SbtiIntents.MODE_FULL
        // Loaded once per onCreate, outside setContent, so recompositions reuse the same list;
        // answers are matched to questions by position in it.
        val questions = SbtiQuestionBank.getQuestions(testMode)
        MyStatusBarUtils.setStatusBar(this, "#00000000")

        setContent {
            SbtiComposeTheme {
                // -1 marks an unanswered question
                val answers = remember { mutableStateListOf<Int>().apply { repeat(questions.size) { add(-1) } } }
                // derivedStateOf recomputes the count whenever the answers list changes, but
                // readers recompose only when the count itself changes. For example, switching an
                // already answered question from option 0 to option 2 leaves the count where it
                // was.
                val answeredCount by remember { derivedStateOf { answers.count { it >= 0 } } }
                Scaffold(
                    topBar = { SbtiTopBar("答题", { finish() }) }
                ) { padding ->
                    Column(modifier = Modifier.fillMaxSize().padding(padding)) {
                        // Right-aligned counter; after three of ten questions are answered it
                        // reads "3 / 10".
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                "$answeredCount / ${questions.size}",
                                color = Color(0xFF666666),
                                fontSize = 14.sp
                            )
                        }
                        // Progress is the answered fraction; with 3 of 10 answered the bar fills
                        // to 0.3.
                        LinearProgressIndicator(
                            progress = { answeredCount.toFloat() / questions.size.toFloat() },
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).height(4.dp).clip(RoundedCornerShape(2.dp)),
                            color = Color(0xFF2D4A3E),
                            trackColor = Color(0xFFE0E0E0)
                        )
                        // Only MODE_LITE picks the short-version caption; any other mode string,
                        // including the MODE_FULL default, shows the other one. The question
                        // counts in both captions are fixed text, not taken from questions.size.
                        Text(
                            if (testMode == SbtiIntents.MODE_LITE) "精华版：10题快速测。" else "完整版：30题更细致。",
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                            color = Color(0xFF888888),
                            fontSize = 13.sp
                        )
                        // weight(1f) gives the list the height left between the header rows and
                        // the submit button, so the button stays pinned at the bottom while the
                        // list scrolls.
                        LazyColumn(
                            modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            // Each card gets the current answer for its index and a lambda that
                            // writes the tapped option back at that same index. That write
                            // recomposes the card and updates the derived count.
                            itemsIndexed(questions) { index, question ->
                                QuestionCard(
                                    index,
                                    question.text,
                                    question.options,
                                    answers[index],
                                    { answers[index] = it }
                                )
                            }
                            // An 80dp trailing gap lets the last card scroll up above the bottom
                            // edge of the list.
                            item {
                                Spacer(modifier = Modifier.height(80.dp))
                            }
                        }
                        // The button is enabled only when answeredCount equals the question count,
                        // so at click time every entry is a non-negative option index. The answers
                        // are copied into a plain IntArray before scoring. Calling finish() after
                        // startActivity drops the quiz from the back stack, so going back from the
                        // result screen does not return to it.
                        Button(
                            onClick = {
                                val finalAnswers = IntArray(questions.size) { answers[it] }
                                val payload = SbtiScoring.buildResult(testMode, questions, finalAnswers)
                                val intent = Intent(this@SbtiQuizActivity, SbtiResultActivity::class.java)
                                intent.putExtra(SbtiIntents.EXTRA_RESULT_PAYLOAD, payload)
                                startActivity(intent)
                                finish()
                            },
                            modifier = Modifier.fillMaxWidth().padding(16.dp),
                            enabled = answeredCount == questions.size,
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0xFF2D4A3E),
                                disabledContainerColor = Color(0xFFBCC8C4)
                            )
                        ) {
                            Text("提交并查看结果", fontWeight = FontWeight.SemiBold)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Stateless card for one question. The caller owns the selection and passes it in as
 * selectedIndex, so a tap changes the highlight only after the caller updates its state and
 * recomposes. A selectedIndex of -1 matches no option, so nothing is highlighted.
 */
@Composable
private fun QuestionCard(
    index: Int,
    title: String,
    options: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
            .border(1.dp, Color(0xFFE8E8E8), RoundedCornerShape(12.dp))
            .padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Shows a 1-based number, so index 0 appears as question 1.
            Text(
                text = "第 ${index + 1} 题",
                modifier = Modifier
                    .background(Color(0xFFF0F0F0), RoundedCornerShape(8.dp))
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = Color(0xFF888888),
                fontSize = 12.sp,
            )
            // Fixed label, the same on every card and independent of the question data.
            Text(
                text = "本地离线题",
                color = Color(0xFFAAAAAA),
                fontSize = 11.sp,
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = title,
            color = Color(0xFF1A1A1A),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 22.sp,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // One row per option; the row is highlighted when its position equals selectedIndex.
        options.forEachIndexed { optionIndex, optionText ->
            val labels = listOf("A", "B", "C", "D", "E")
            val isSelected = selectedIndex == optionIndex
            // Modifier order matters here. clip comes before border and background so both follow
            // the rounded corners. clickable comes before the final padding, so the whole padded
            // row is tappable, not just its content.
            val optionModifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp)
                .clip(RoundedCornerShape(10.dp))
                .border(
                    1.dp,
                    if (isSelected) Color(0xFF2D4A3E) else Color(0xFFE5E5E5),
                    RoundedCornerShape(10.dp),
                )
                .background(if (isSelected) Color(0xFFF2F7F5) else Color.White)
                .clickable { onSelect(optionIndex) }
                .padding(12.dp)
            Row(
                modifier = optionModifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The labels list holds five letters at indices 0 to 4, so a sixth or later option
                // shows "?" instead of a letter.
                val label = labels.getOrElse(optionIndex) { "?" }
                Text(
                    text = label,
                    modifier = Modifier.padding(end = 8.dp),
                    color = if (isSelected) Color(0xFF2D4A3E) else Color(0xFF999999),
                    fontWeight = FontWeight.Bold,
                )
                OptionDot(isSelected, modifier = Modifier.padding(end = 8.dp))
                Text(
                    text = optionText,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                )
            }
        }
    }
}

/**
 * Draws a 16dp circle. When selected it is filled with the same green used for the selected option
 * border; otherwise it is white with a 1.5dp grey outline. The caller's modifier comes first, so
 * its end padding sits outside the circle rather than shrinking it.
 */
@Composable
private fun OptionDot(selected: Boolean, modifier: Modifier = Modifier) {
    val primary = Color(0xFF2D4A3E)
    val border = Color(0xFFCCCCCC)
    Box(
        modifier = modifier
            .size(16.dp)
            .then(
                if (selected) {
                    Modifier.background(primary, CircleShape)
                } else {
                    Modifier
                        .background(Color.White, CircleShape)
                        .border(1.5.dp, border, CircleShape)
                },
            ),
    )
}
