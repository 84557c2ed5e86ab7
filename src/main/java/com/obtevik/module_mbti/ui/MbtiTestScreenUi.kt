/*
 * Compose screen for a two-option questionnaire run by MbtiTestViewModel. On each composition the
 * body reads vm.currentQuestion and vm.isFinished. It then shows either the current question with
 * its progress and two choice buttons, or the result code and blurb with a done button. Choices go
 * to vm.select as 0 or 1, and the back key and the top-bar icon both go through vm.goBack before
 * falling back to onClose. The screen keeps no state of its own, so what it shows follows the view
 * model's values alone.
 */
package com.obtevik.module_mbti.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// This file is not named MbtiTestScreen.kt: the Compose compiler would generate a class
// ComposableSingletons$MbtiTestScreenKt for it, which is the name of the object holding the
// screen's icon and button label.

/**
 * One question at a time with its two options; back steps to the previous question, or closes on
 * the first one. When all are answered it shows the type code and its blurb.
 */
@Composable
fun MbtiTestScreen(title: String, vm: MbtiTestViewModel, onClose: () -> Unit) {
    // One lambda serves both the system back key and the top-bar icon, so the two always act
    // alike. Only a false result from vm.goBack() closes the screen.
    val back = { if (!vm.goBack()) onClose() }
    // While this screen is composed, the system back gesture is taken here and routed through back
    // instead of its default handling.
    BackHandler(onBack = back)
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().background(Color(0xFF2D4A3E)).padding(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon content comes from the ComposableSingletons$MbtiTestScreenKt object, and
            // the click runs the same back lambda as the system key.
            IconButton(onClick = back, content = `ComposableSingletons$MbtiTestScreenKt`.backIcon)
            Text(title, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        }
        // Read once per composition into a local so the branch below can smart-cast it. A null
        // question is treated the same as a finished test.
        val question = vm.currentQuestion
        Column(
            modifier = Modifier.fillMaxSize().padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Either a null question or vm.isFinished switches to the result view. That makes
            // question non-null in the else branch without an explicit check.
            if (question == null || vm.isFinished) {
                Text("你的类型", color = Color(0xFF888888), fontSize = 14.sp)
                // When resultCode() returns null, orEmpty() shows a blank line instead of failing;
                // resultBlurb() below works the same way.
                Text(vm.resultCode().orEmpty(), color = Color(0xFF2D4A3E), fontSize = 40.sp, fontWeight = FontWeight.Bold)
                Text(vm.resultBlurb().orEmpty(), color = Color(0xFF3A3A3A), fontSize = 15.sp, lineHeight = 22.sp)
                // Done calls onClose directly and skips vm.goBack(), unlike the back icon, so it
                // never steps back into the questions.
                Button(
                    onClick = onClose,
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF2D4A3E)),
                    content = `ComposableSingletons$MbtiTestScreenKt`.doneLabel
                )
            } else {
                // Passing progress as a lambda lets the indicator read vm.progress when it draws,
                // rather than fixing the value at composition.
                LinearProgressIndicator(
                    progress = { vm.progress },
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFF2D4A3E),
                    trackColor = Color(0xFFE0E0E0)
                )
                // The displayed number adds 1 to vm.index: index 0 with 12 questions shows 第 1 /
                // 12 题, and index 11 shows 第 12 / 12 题.
                Text("第 ${vm.index + 1} / ${vm.questions.size} 题", color = Color(0xFF888888), fontSize = 13.sp)
                Text(question.question, color = Color(0xFF1A1A1A), fontSize = 18.sp, fontWeight = FontWeight.Medium)
                // The left option reports choice 0 to vm.select and the right option below reports
                // 1. The view model decides what happens next, including finishing.
                OutlinedButton(onClick = { vm.select(0) }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) {
                    Text(question.leftText, color = Color(0xFF2D4A3E), modifier = Modifier.padding(vertical = 6.dp))
                }
                OutlinedButton(onClick = { vm.select(1) }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) {
                    Text(question.rightText, color = Color(0xFF2D4A3E), modifier = Modifier.padding(vertical = 6.dp))
                }
            }
        }
    }
}
