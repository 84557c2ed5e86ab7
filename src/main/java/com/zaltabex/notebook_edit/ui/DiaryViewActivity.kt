package com.zaltabex.notebook_edit.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity

class DiaryViewActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // If the "note_id" extra is missing, noteId is 0 and is passed to the view screen
        // unchanged.
        val noteId = intent.getLongExtra("note_id", 0L)
        setContent {
            DiaryViewScreen(noteId = noteId)
        }
    }
}
