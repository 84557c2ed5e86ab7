package com.obtevik.module_sbti

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex

/** Taps option [label] of question [i] (0-based) in a quiz list whose cards start with "第 n 题". */
fun ComposeTestRule.answer(i: Int, label: String) {
    onNode(hasScrollAction()).performScrollToIndex(i)
    val top = onNodeWithText("第 ${i + 1} 题").fetchSemanticsNode().positionInRoot.y
    val options = onAllNodesWithText(label)
    options[options.fetchSemanticsNodes().indexOfFirst { it.positionInRoot.y > top }].performScrollTo().performClick()
}
