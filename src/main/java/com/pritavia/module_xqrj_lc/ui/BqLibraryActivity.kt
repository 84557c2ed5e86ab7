/*
 * Shows a picker of mood icons split into groups behind a row of tab icons, and hands the chosen
 * mood back to the caller or on to the diary-add screen. onCreate inflates the binding, and
 * initView then builds the tabs and renders the group for selectedTab. A tab click updates
 * selectedTab, the indicator alphas and the grid together. Every grid item's click goes through
 * onMoodSelected, which reads the launching intent's extras and then finishes the activity.
 */
package com.pritavia.module_xqrj_lc.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltabex.lib_emo.config.BLVbq1List
import com.zaltabex.lib_emo.config.BLVbq2List
import com.zaltabex.lib_emo.config.BLVbq3List
import com.zaltabex.lib_emo.config.BLVbq4List
import com.zaltabex.lib_emo.config.BLVbq5List
import com.zaltabex.lib_emo.config.BLVtabList
import com.zaltabex.lib_emo.config.Mood
import com.zaltabex.libbasecoreui.baseswitch.PublicFunction
import com.zaltabex.libbasecoreui.data.entity.eventbus.EventEntity
import com.zaltabex.notebook_edit.utils.DiaryRouteUtils
import com.pritavia.module_xqrj_lc.R
import com.pritavia.module_xqrj_lc.databinding.ActivityBqLibraryBinding
import java.time.LocalDate
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus

/**
 * 表情库页面
 */
@Route(path = "/xqrj_lc/route/BqLibraryActivity")
class BqLibraryActivity : FragmentActivity() {
    private lateinit var binding: ActivityBqLibraryBinding

    // 5个tab对应的心情列表（索引0~4对应BLVtabList）
    private val allMoodList: List<List<Mood>> = listOf(
        BLVbq1List,
        BLVbq2List,
        BLVbq3List,
        BLVbq4List,
        BLVbq5List
    )
    /**
     * Index of the group shown now. It starts at the first tab and changes only when a tab click
     * passes the check below.
     */
    private var selectedTab = 0
    /**
     * Holds each tab's indicator in the same order the tabs are added, so a list index equals the
     * tab index that updateTabSelection compares with selectedTab.
     */
    private val tabIndicators = ArrayList<View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityBqLibraryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        // 返回按钮
        binding.ivBack.setOnClickListener { finish() }
        // 构建tab
        buildTabs()
        // 显示当前选中的一组
        renderMoodGrid(allMoodList[selectedTab])
    }

    private fun buildTabs() {
        // Clearing both the row and the indicator list first keeps a repeated call from doubling
        // the tabs or shifting indicator indexes.
        binding.tabRow.removeAllViews()
        tabIndicators.clear()
        BLVtabList.forEachIndexed { index, iconRes ->
            val tabItem = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                // Width 0 with weight 1 splits the row equally among the tabs.
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                gravity = android.view.Gravity.CENTER_HORIZONTAL
            }
            val icon = ImageView(this).apply {
                layoutParams = LinearLayout.LayoutParams(dp(32), dp(32))
                setImageResource(iconRes)
            }
            val indicator = View(this).apply {
                layoutParams = LinearLayout.LayoutParams(dp(16), dp(4)).apply {
                    topMargin = dp(4)
                }
                setBackgroundResource(R.drawable.bg_tab_indicator)
                // A hidden indicator still takes up its space, so switching tabs only toggles
                // alpha and never shifts the icons.
                alpha = if (index == selectedTab) 1f else 0f
            }
            tabItem.setOnClickListener {
                // The switch happens only when this check returns true. Otherwise the click leaves
                // selectedTab and the grid unchanged.
                if (PublicFunction.checkCanUsedByPosition(1, true)) {
                    selectedTab = index
                    updateTabSelection()
                    renderMoodGrid(allMoodList[selectedTab])
                }
            }
            tabItem.addView(icon)
            tabItem.addView(indicator)
            tabIndicators.add(indicator)
            binding.tabRow.addView(tabItem)
        }
        updateTabSelection()
    }

    private fun updateTabSelection() {
        tabIndicators.forEachIndexed { index, indicator ->
            indicator.alpha = if (index == selectedTab) 1f else 0f
        }
    }

    private fun renderMoodGrid(moods: List<Mood>) {
        // Old items are removed first, so switching groups replaces the grid instead of appending
        // to it.
        binding.gridMood.removeAllViews()
        moods.forEach { mood ->
            binding.gridMood.addView(createMoodItem(mood))
        }
    }

    private fun createMoodItem(mood: Mood): LinearLayout {
        val itemParams = GridLayout.LayoutParams().apply {
            width = 0
            height = LinearLayout.LayoutParams.WRAP_CONTENT
            // Width 0 with column weight 1 lets the GridLayout stretch every column to an equal
            // share of the grid width.
            columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
            setMargins(dp(4), dp(10), dp(4), dp(10))
        }
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = android.view.Gravity.CENTER_HORIZONTAL
            layoutParams = itemParams

            // 图标
            addView(ImageView(this@BqLibraryActivity).apply {
                layoutParams = LinearLayout.LayoutParams(dp(64), dp(64)).apply {
                    topMargin = dp(20)
                }
                setImageResource(mood.iconRes)
            })
            // 标签
            addView(FrameLayout(this@BqLibraryActivity).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // This is a 46x13dp strip pinned to the bottom of the label frame. The text has a
                // 13dp top margin and a 4dp bottom margin, so the frame is the text height plus
                // 17dp. The strip therefore covers the 4dp bottom margin plus the lowest 9dp of
                // the text.
                addView(View(this@BqLibraryActivity).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        dp(46),
                        dp(13),
                        android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL
                    )
                    setBackgroundResource(R.drawable.bg_bq_label)
                })
                addView(TextView(this@BqLibraryActivity).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        android.view.Gravity.CENTER_HORIZONTAL
                    ).apply {
                        topMargin = dp(13)
                        bottomMargin = dp(4)
                    }
                    text = mood.value
                    textSize = 14f
                    setTextColor(0xFF42403D.toInt())
                    val font = ResourcesCompat.getFont(this@BqLibraryActivity,
                        com.zaltabex.lib_emo.config.FontConfig.maoKenFont)
                    // getFont can return null. In that case the default bold typeface is used, so
                    // the label stays bold either way.
                    if (font != null) {
                        setTypeface(font, android.graphics.Typeface.BOLD)
                    } else {
                        setTypeface(android.graphics.Typeface.DEFAULT_BOLD)
                    }
                })
            })

            // 点击跳转
            setOnClickListener { onMoodSelected(mood.value) }
        }
    }

    /**
     * Converts dp to pixels with rounding. At density 2.75, dp(13) is 35.75 and becomes 36 px,
     * while dp(16) gives exactly 44.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).roundToInt()

    /**
     * 选中表情：带有mood_name时通过EventBus回传，否则跳转到日记添加页
     */
    private fun onMoodSelected(moodValue: String) {
        // The mood_name extra is only tested for being non-empty. Its content is never used.
        val moodName = intent.getStringExtra("mood_name")
        val dateStr = intent.getStringExtra("date")
        if (!moodName.isNullOrEmpty()) {
            EventBus.getDefault().post(EventEntity(1, moodValue))
        } else if (!dateStr.isNullOrEmpty() && dateStr != "null") {
            DiaryRouteUtils.routeToDiaryAdd(moodValue, LocalDate.parse(dateStr))
        } else {
            DiaryRouteUtils.routeToDiaryAdd(moodValue)
        }
        // Reached on every branch, so the picker closes after any selection.
        finish()
    }
}
