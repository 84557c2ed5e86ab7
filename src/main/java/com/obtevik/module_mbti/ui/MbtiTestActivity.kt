/*
 * Hosts the MBTI test screen in one of two modes. The launchers write the mode's name into the
 * Intent, and the activity lazily parses it back into MbtiMode. That one value picks the title and
 * is handed to the view model factory. Closing the screen goes through AdUtil.countClick, which
 * receives finish as its callback.
 */
package com.obtevik.module_mbti.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.FragmentActivity
import com.zaltabex.libbasecoreui.utils.AdUtil

/**
 * MBTI 测评 Activity
 * 提供两种模式：完整版和精华版
 */
class MbtiTestActivity : FragmentActivity() {

    /**
     * 从 Intent 中恢复测试模式
     */
    private val mode: MbtiMode by lazy {
        // A missing or unrecognized extra makes valueOf throw, so the mode falls back to FULL.
        // Matching is case-sensitive, so "essence" also gives FULL.
        runCatching {
            MbtiMode.valueOf(intent.getStringExtra(EXTRA_MODE).orEmpty())
        }.getOrDefault(MbtiMode.FULL)
    }

    /**
     * ViewModel 实例，绑定到 Activity 生命周期
     */
    private val vm: MbtiTestViewModel by viewModels { MbtiTestViewModel.Factory(mode) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 根据测试模式设置标题
        val title = when (mode) {
            MbtiMode.FULL -> "MBTI 完整版"
            MbtiMode.ESSENCE -> "MBTI 精华版"
        }
        // vm is first read inside this content lambda, so the factory is built with the
        // already-resolved mode.
        setContent {
            Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
                // 显示 MBTI 测试屏幕
                MbtiTestScreen(
                    title = title,
                    vm = vm,
                    onClose = {
                        AdUtil.countClick(
                            this@MbtiTestActivity,
                            2
                        ) {
                            // The activity closes only if countClick runs this callback.
                            finish()
                        }
                    }
                )
            }
        }


    }



    companion object {
        /** Intent 中存储测试模式的键名 */
        const val EXTRA_MODE = "mbti_mode"

        /**
         * 启动完整版 MBTI 测试
         *
         * @param context 上下文
         */
        @JvmStatic
        fun startFull(context: Context) {
            // This stores the enum's name, which is exactly the form valueOf parses when the mode
            // is read back.
            context.startActivity(
                Intent(context, MbtiTestActivity::class.java).putExtra(EXTRA_MODE, MbtiMode.FULL.name)
            )
        }

        /**
         * 启动精华版 MBTI 测试
         *
         * @param context 上下文
         */
        @JvmStatic
        fun startEssence(context: Context) {
            context.startActivity(
                Intent(context, MbtiTestActivity::class.java).putExtra(EXTRA_MODE, MbtiMode.ESSENCE.name)
            )
        }
    }
}
