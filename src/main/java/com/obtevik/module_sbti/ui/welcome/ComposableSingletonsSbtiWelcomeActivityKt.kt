/*
 * Holds two composable lambdas that render the welcome screen's quiz-length button labels with
 * identical text styling and different text.
 */
package com.obtevik.module_sbti.ui.welcome

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Button labels for the full and short quiz versions on the welcome screen.
object ComposableSingletonsSbtiWelcomeActivityKt {
    /**
     * The RowScope receiver matches a Material 3 Button's content slot, so this lambda can be
     * passed directly as a button's content; the 8dp vertical padding adds height inside the
     * button.
     */
    internal var fullLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "完整版（30题）",
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
    }

    /**
     * Because the field is internal and var, code in the module can swap either label.
     */
    internal var liteLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "精华版（10题）",
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
