/*
 * Holds two composable lambdas as object fields, so the same instances are reused: a 12 sp
 * placeholder text at half opacity and a small icon image with no content description.
 */
package com.zaltabex.notebook_edit.ui

import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import com.zaltabex.notebook_edit.R

internal object ComposableSingletonsDiarySearchActivityKt {
    val searchPlaceholder: @Composable () -> Unit = {
        Text("搜索心情/关键词", fontSize = 12.sp, color = Color(0xFF42403D).copy(alpha = 0.5f))
    }
    val searchIcon: @Composable () -> Unit = {
        Image(painter = painterResource(R.mipmap.nb_icon_ss_small), contentDescription = null)
    }
}
