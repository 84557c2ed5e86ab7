package com.obtevik.module_sbti.ui.quiz

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Spacer item in the question list
internal val listSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(8.dp))
}

// Label of the submit button
internal val submitLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "提交并查看结果",
        modifier = Modifier.padding(vertical = 4.dp),
        fontSize = 16.sp
    )
}
