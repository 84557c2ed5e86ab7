/*
 * Entry points that open SBTI screens from a Context: the welcome screen with no extras, or the
 * quiz activity with EXTRA_TEST_MODE set to full or lite.
 */
package com.obtevik.module_sbti

import android.content.Context
import android.content.Intent
import com.obtevik.module_sbti.ui.quiz.SbtiQuizActivity
import com.obtevik.module_sbti.ui.welcome.SbtiWelcomeActivity

object SbtiLauncher {

    fun start(context: Context) {
        context.startActivity(Intent(context, SbtiWelcomeActivity::class.java))
    }

    /**
     * Opens SbtiQuizActivity; the only difference from startMbtiLite is the mode value.
     */
    fun startMbtiFull(context: Context) {
        context.startActivity(
            Intent(context, SbtiQuizActivity::class.java)
                .putExtra(SbtiIntents.EXTRA_TEST_MODE, SbtiIntents.MODE_FULL)
        )
    }

    fun startMbtiLite(context: Context) {
        context.startActivity(
            Intent(context, SbtiQuizActivity::class.java)
                .putExtra(SbtiIntents.EXTRA_TEST_MODE, SbtiIntents.MODE_LITE)
        )
    }
}
