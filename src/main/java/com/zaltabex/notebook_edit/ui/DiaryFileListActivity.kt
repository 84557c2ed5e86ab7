package com.zaltabex.notebook_edit.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity

/**
 * 按月展示已写日记。
 */
class DiaryFileListActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Null when the launching intent has no year_month; it is passed on unchecked.
        val yearMonth = intent.getStringExtra("year_month")
        setContent {
            DiaryFileListScreen(yearMonth)
        }
    }
}
