/*
 * Opens the diary list: reads a timestamp and a note id from the launching intent, each 0 when the
 * extra is missing, and shows the Compose diary list screen with both.
 */
package com.zaltabex.notebook_edit.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity
import com.zaltabex.notebook_edit.utils.DiaryRouteUtils

/**
 *
 * @Description 日记列表页面 Activity，使用 Compose 展示 DiaryListScreen
 */
@Route(path = "/notebook_edit/route/DiaryListActivity")
class DiaryListActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets the Compose content extend behind the status and navigation bars.
        enableEdgeToEdge()

        val timestamp = intent.getLongExtra(DiaryRouteUtils.EXTRA_TIMESTAMP, 0L)
        val passedNoteId = intent.getLongExtra(DiaryRouteUtils.EXTRA_NOTE_ID, 0L)

        setContent {
            com.zaltabex.notebook_edit.ui.DiaryListScreen(timestamp, passedNoteId)
        }
    }
}
