package com.zaltabex.notebook_edit.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity

class DiarySearchActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            // Going back from the search screen finishes this activity and returns to whatever
            // screen started it.
            DiarySearchScreen(onBack = { finish() })
        }
    }
}
