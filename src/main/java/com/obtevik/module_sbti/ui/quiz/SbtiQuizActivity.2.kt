package com.obtevik.module_sbti.ui.quiz

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Stateless card; the caller holds the selection. onSelect gets the zero-based option index, and
 * tapping the already-selected option calls it again with the same index.
 */
@Composable
private fun QuestionCard(
    index: Int,
    title: String,
    options: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
) {
    // Padding comes after the border, so content sits 14dp inside it.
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
            Text(
                text = "第 ${index + 1} 题",
                modifier = Modifier
                    .background(Color(0xFFF0F0F0), RoundedCornerShape(8.dp))
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = Color(0xFF888888),
                fontSize = 12.sp,
            )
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
        options.forEachIndexed { optionIndex, optionText ->
            val labels = listOf("A", "B", "C", "D", "E")
            // A selectedIndex outside the options, such as -1, leaves every option unhighlighted.
            val isSelected = selectedIndex == optionIndex
            // Order matters: the outer vertical padding spaces rows outside the border and tap
            // area, clip keeps the background and ripple inside the rounded corners, and the last
            // padding sits inside the tap area.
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
                // Only five letter labels exist, so a sixth or later option shows "?" rather than
                // throwing.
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

@Composable
private fun OptionDot(selected: Boolean, modifier: Modifier = Modifier) {
    // Same colour as the selected border and label in QuestionCard; change them together.
    val primary = Color(0xFF2D4A3E)
    val border = Color(0xFFCCCCCC)
    // Both states keep the 16dp size, so the row does not shift when the selection changes.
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
