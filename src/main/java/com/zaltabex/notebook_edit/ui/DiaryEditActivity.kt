package com.zaltabex.notebook_edit.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity

class DiaryEditActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // A missing note_id gives 0. The safe calls make all three values nullable when there is
        // no intent.
        val noteId = intent?.getLongExtra("note_id", 0L)
        val moodName = intent?.getStringExtra("mood_name")
        val ymd = intent?.getStringExtra("date")

        setContent {
            DiaryEditScreen(
                noteId,
                moodName,
                ymd
            )
        }
    }
}
