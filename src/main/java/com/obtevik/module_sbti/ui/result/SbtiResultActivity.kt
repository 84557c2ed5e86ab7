/*
 * Activity that reads a SbtiResultPayload from its intent and lays it out as a scrollable page.
 * The page has a summary card, a card listing each dimension, and two closing notes. If the extra
 * is absent, the activity finishes before composing anything. The private Card helper gives both
 * cards the same rounded, bordered white frame. The payload is read once in onCreate and captured
 * by the composition; nothing on the page changes it.
 */
package com.obtevik.module_sbti.ui.result

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.IntentCompat
import com.obtevik.module_sbti.SbtiIntents
import com.obtevik.module_sbti.data.SbtiResultPayload
import com.obtevik.module_sbti.ui.components.SbtiTopBar
import com.obtevik.module_sbti.ui.theme.SbtiComposeTheme
import com.zaltabex.libbasecoreui.utils.MyStatusBarUtils

/**
 * Shows the SbtiResultPayload that SbtiQuizActivity computed; without one there is nothing to show.
 */
class SbtiResultActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // IntentCompat.getParcelableExtra uses the typed lookup where the platform has it and the
        // older untyped one otherwise. It yields null when the extra is missing.
        val payload = IntentCompat.getParcelableExtra(intent, SbtiIntents.EXTRA_RESULT_PAYLOAD, SbtiResultPayload::class.java)
        // Returning before setContent lets everything composed below use payload as non-null. A
        // missing payload just closes the screen with no message.
        if (payload == null) {
            finish()
            return
        }
        MyStatusBarUtils.setStatusBar(this, "#00000000")

        // If the activity is recreated, for example on rotation, onCreate runs again and reads the
        // payload afresh from the same intent.
        setContent {
            SbtiComposeTheme {
                // The Scaffold padding is applied before verticalScroll, so scrolled content
                // starts below SbtiTopBar. The 14 dp padding after it sits inside the scrolling
                // area.
                Scaffold(
                    topBar = { SbtiTopBar("测试结果", { finish() }) }
                ) { padding ->
                    Column(
                        modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(14.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // This summary card stacks mode, type code, type title and subtitle,
                        // clarity, hint and interpretation in that order.
                        Card {
                            Text(payload.modeTitle, color = Color(0xFF888888), fontSize = 12.sp)
                            Text(payload.mbtiType, color = Color(0xFF2D4A3E), fontSize = 40.sp, fontWeight = FontWeight.Bold)
                            Text(payload.typeTitle, color = Color(0xFF1A1A1A), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                            Text(payload.typeSubtitle, color = Color(0xFF888888), fontSize = 12.sp)
                            // Example: matchPercent 75, hitDimensions 3 and totalDimensions 4 give
                            // 清晰度 75% · 明确维度 3/4. The values are shown as they come, with no
                            // rounding or range check here.
                            Text(
                                "清晰度 ${payload.matchPercent}% · 明确维度 ${payload.hitDimensions}/${payload.totalDimensions}",
                                color = Color(0xFF567769),
                                fontSize = 13.sp
                            )
                            Text(payload.portraitHint, color = Color(0xFF888888), fontSize = 12.sp)
                            Text(payload.interpretation, color = Color(0xFF3A3A3A), fontSize = 14.sp, lineHeight = 22.sp)
                        }
                        Card {
                            Text("维度详情", fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                            // Each dimension adds a label, code and level line followed by its
                            // note, in the payload's list order. An empty list leaves only the
                            // heading.
                            payload.dimensions.forEach { d ->
                                Text("${d.label}（${d.code}）：${d.levelLetter}", color = Color(0xFF1A1A1A), fontSize = 14.sp)
                                Text(d.note, color = Color(0xFF555555), fontSize = 13.sp)
                            }
                        }
                        // The disclaimer and author note sit outside the cards, at the very bottom
                        // of the scrolling column.
                        Text(payload.disclaimer, color = Color(0xFF999999), fontSize = 12.sp)
                        Text(payload.authorNote, color = Color(0xFF999999), fontSize = 12.sp)
                    }
                }
            }
        }
    }
}

@Composable
private fun Card(content: @Composable ColumnScope.() -> Unit) {
    // clip comes before background so the white fill is cut to the rounded corners. The border
    // uses the same 12 dp shape so its edge lines up with the fill.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
            .border(1.dp, Color(0xFFE6E6E6), RoundedCornerShape(12.dp))
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        content = content
    )
}
