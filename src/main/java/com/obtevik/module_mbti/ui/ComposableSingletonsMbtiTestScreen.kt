package com.obtevik.module_mbti.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/** MbtiTestScreen 中复用的无状态 Compose 片段 */
object `ComposableSingletons$MbtiTestScreenKt` {

    /** 顶栏返回图标 */
    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = Color.White)
    }

    /** “完成”按钮文字 */
    internal val doneLabel: @Composable RowScope.() -> Unit = {
        Text("完成", fontSize = 16.sp)
    }
}
