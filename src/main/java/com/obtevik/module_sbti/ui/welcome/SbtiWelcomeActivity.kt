/*
 * Activity with a fixed intro page and two buttons. The filled button hands this activity to
 * SbtiLauncher.startMbtiFull and the outlined one to SbtiLauncher.startMbtiLite. The top bar's
 * action finishes the activity. It holds no state and reads no intent extras, so every launch
 * shows the same page. The button labels come from the ComposableSingletonsSbtiWelcomeActivityKt
 * object.
 */
package com.obtevik.module_sbti.ui.welcome

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obtevik.module_sbti.SbtiLauncher
import com.obtevik.module_sbti.ui.components.SbtiTopBar
import com.obtevik.module_sbti.ui.theme.SbtiComposeTheme
import com.zaltabex.libbasecoreui.utils.MyStatusBarUtils

/**
 * Entry of the SBTI quiz: picks the full or the short question set and opens the quiz.
 */
class SbtiWelcomeActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the same transparent status-bar call SbtiResultActivity makes, also issued
        // before the content is set.
        MyStatusBarUtils.setStatusBar(this, "#00000000")

        setContent {
            SbtiComposeTheme {
                // Unlike the result page, this column does not scroll. The heading, text and both
                // buttons must fit in the height left under SbtiTopBar.
                Scaffold(
                    topBar = { SbtiTopBar("SBTI 人格测试", { finish() }) }
                ) { padding ->
                    Column(
                        modifier = Modifier.fillMaxSize().padding(padding).padding(20.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        Text("了解你的性格偏好", color = Color(0xFF1A1A1A), fontSize = 22.sp, fontWeight = FontWeight.Bold)
                        Text(
                            "从能量来源、信息偏好、决策偏好和生活方式四个维度给出你的类型，题目与计算全部在本地完成。",
                            color = Color(0xFF666666),
                            fontSize = 14.sp,
                            lineHeight = 22.sp
                        )
                        // this@SbtiWelcomeActivity is needed because inside the Column lambda a
                        // plain this is the ColumnScope receiver, not the activity.
                        Button(
                            onClick = { SbtiLauncher.startMbtiFull(this@SbtiWelcomeActivity) },
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF2D4A3E)),
                            content = ComposableSingletonsSbtiWelcomeActivityKt.fullLabel
                        )
                        // contentColor tints the outlined label with the filled button's container
                        // color, so both choices share one accent.
                        OutlinedButton(
                            onClick = { SbtiLauncher.startMbtiLite(this@SbtiWelcomeActivity) },
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.outlinedButtonColors(contentColor = Color(0xFF2D4A3E)),
                            content = ComposableSingletonsSbtiWelcomeActivityKt.liteLabel
                        )
                    }
                }
            }
        }
    }
}
