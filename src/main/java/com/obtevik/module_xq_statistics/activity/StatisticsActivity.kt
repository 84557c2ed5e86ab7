/*
 * Shows one month's mood statistics: a diary count, a month index with prompt text, a five-level
 * pie chart with legend, and a top-10 bar chart. initView reads the month from the intent, draws
 * zero placeholders, then calls refreshMonthStats. That method queries notes in the month's
 * millisecond range on the IO dispatcher and, back on the main thread, fills five count fields
 * before redrawing. updateEmotionPieFromVariables only reads those fields, so they must be set
 * before it runs. The prev/next buttons change currentYearMonth and reload, and maxYearMonth keeps
 * forward moves from passing the month the screen opened in.
 */
package com.obtevik.module_xq_statistics.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.lifecycleScope
import com.zaltabex.lib_emo.config.MoodConfig
import com.zaltabex.lib_emo.config.MoodLevel
import com.zaltabex.lib_emo.config.getPromptText
import com.zaltabex.lib_emo.room.NoteDatabase
import com.zaltabex.lib_emo.room.NoteRepository
import com.zaltabex.libbasecoreui.utils.MyStatusBarUtils
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelActivity2
import com.obtevik.module_xq_statistics.R
import com.obtevik.module_xq_statistics.databinding.ModuleStatisticsActivityStatisticsBinding
import java.time.YearMonth
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StatisticsActivity : BaseViewModelActivity2<BaseViewModel2, ModuleStatisticsActivityStatisticsBinding>() {
    /**
     * The month on screen; the load coroutine also compares against it to drop results for a month
     * the user has left.
     */
    private var currentYearMonth: YearMonth = YearMonth.now()

    /**
     * Taken once at creation, so if the screen stays open past the end of the month, the cap stays
     * at the earlier month.
     */
    private val maxYearMonth = YearMonth.now()

    //记录加载数据
    private var countApp = 0
    /**
     * These counts are written only in refreshMonthStats and read only by
     * updateEmotionPieFromVariables.
     */
    private var countAp = 0
    private var countA = 0
    private var countAm = 0
    private var countAmm = 0

    override fun createViewModel(): BaseViewModel2 {
        return BaseViewModel2()
    }

    override fun createViewBinding(): ModuleStatisticsActivityStatisticsBinding {
        return ModuleStatisticsActivityStatisticsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        MyStatusBarUtils.setStatusBar(this, "#00FFFFFF")
        // A missing or unparseable extra falls back to the current month; start() writes the month
        // as YearMonth.toString(), which YearMonth.parse reads back.
        currentYearMonth = intent?.getStringExtra(EXTRA_YEAR_MONTH)
            ?.let { runCatching { YearMonth.parse(it) }.getOrNull() }
            ?: YearMonth.now()
        updateMonthTitle()
        updateMonthNavState()

        binding.tvQxzs.typeface = Typeface.createFromAsset(assets, "fonts/MaokenAssortedSans-Lite.ttf")
        binding.tvYg.typeface = Typeface.createFromAsset(assets, "fonts/MaokenAssortedSans-Lite.ttf")
        binding.tvTop10.typeface = Typeface.createFromAsset(assets, "fonts/MaokenAssortedSans-Lite.ttf")

        val spannableString = SpannableString("心情 Top10")
        // In "心情 Top10" the characters 心 and 情 take indices 0 and 1 and the space takes 2, so
        // indices 3 to 8 (exclusive) color exactly "Top10".
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFB13D")),
            3, // "Top10" 开始位置
            spannableString.length, // "Top10" 结束位置+1
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvTop10.text = spannableString

        binding.btnBack.setOnClickListener {
            finish()
        }

        binding.btnMonthPrev.setOnClickListener {
            currentYearMonth = currentYearMonth.minusMonths(1)
            updateMonthTitle()
            updateMonthNavState()
            refreshMonthStats()
        }

        binding.btnMonthNext.setOnClickListener {
            // At the cap the month stays unchanged, but the title, nav state and a reload still
            // run.
            if (currentYearMonth < maxYearMonth) {
                currentYearMonth = currentYearMonth.plusMonths(1)
            }
            updateMonthTitle()
            updateMonthNavState()
            refreshMonthStats()
        }

        //更新用了几篇日记
        updateDiaryNumber(0)
        //更新情绪指数
        updateEmotionIndex(0)
        //更新总体情绪
        updateEmotionPieFromVariables()
        // Loaded after the zero placeholders are set, so the counts replace them even when the
        // query ends before the coroutine first suspends.
        refreshMonthStats()
    }

    private fun updateDiaryNumber(number: Int) {
        binding.tvDairyNum.text = "你用 ${number} 篇日记\uD83D\uDC8C\n记录了这个月的所有心绪\n来看看呐"
    }

    private fun updateMonthTitle() {
        binding.tvMonthYear.text = currentYearMonth.toString()
    }

    private fun updateMonthNavState() {
        // YearMonth is Comparable, so `<` compares year first, then month.
        val nextEnabled = currentYearMonth < maxYearMonth
        binding.btnMonthNext.isEnabled = nextEnabled
        if (nextEnabled) {
            binding.btnMonthNext.setImageResource(R.drawable.module_statistics_selector_month_next)
        } else {
            binding.btnMonthNext.setImageResource(R.mipmap.module_statistics_icon_xyg_sel)
        }
    }

    private fun refreshMonthStats() {
        // The repository is built on every refresh from the database's note DAO.
        val repository = NoteRepository(NoteDatabase.getDatabase(this).noteDao())
        val zoneId = ZoneId.systemDefault()
        // Start is local midnight on day 1, in epoch milliseconds.
        val start = currentYearMonth.atDay(1).atStartOfDay(zoneId).toInstant().toEpochMilli()
        // End is one nanosecond before the next month's local midnight, and truncating to millis
        // gives the month's last millisecond. For a 31-day month, this is 23:59:59.999 on the
        // 31st.
        val end = currentYearMonth.atEndOfMonth().plusDays(1).atStartOfDay(zoneId).minusNanos(1).toInstant().toEpochMilli()

        // Captured before the launch so the check after the query sees the month this load was
        // for.
        val month = currentYearMonth
        lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                repository.getByCreatedAtRange(start, end)
            }
            // A load for a month the user has since left is dropped, so quick prev/next taps
            // never show another month's numbers under the title.
            if (month != currentYearMonth) return@launch
            val stats = MoodConfig.calcMonthStats(list)
            // A level with no notes has no map entry and counts as 0.
            countApp = stats.levelCounts[MoodLevel.A_PP] ?: 0
            countAp = stats.levelCounts[MoodLevel.A_P] ?: 0
            countA = stats.levelCounts[MoodLevel.A] ?: 0
            countAm = stats.levelCounts[MoodLevel.A_M] ?: 0
            countAmm = stats.levelCounts[MoodLevel.A_MM] ?: 0
            // The diary number is the size of the whole list, not the sum of the five level
            // counts.
            updateDiaryNumber(list.size)
            updateEmotionIndex(stats.monthIndex)
            updateEmotionPieFromVariables()
            binding.barChartTop10.entries = stats.top10
        }
    }

    private fun updateEmotionIndex(monthIndex: Int) {
        binding.tvYg.text = getPromptText(monthIndex)
        binding.tvEmotionScore.text = "${monthIndex}分"
    }

    /**
     * 用各心情等级的计数更新饼图与图例文字
     */
    private fun updateEmotionPieFromVariables() {
        // The array order A++, A+, A, A-, A-- matches the legend lines set below.
        val values = intArrayOf(countApp,countAp,countA,countAm,countAmm)
        binding.pieChartEmotion.data = values
        binding.legendApp.text = "A++心情 $countApp"
        binding.legendAp.text = "A+心情 $countAp"
        binding.legendA.text = "A心情 $countA"
        binding.legendAm.text = "A-心情 $countAm"
        binding.legendAmm.text = "A--心情 $countAmm"
    }

    companion object {
        private const val EXTRA_YEAR_MONTH = "extra_year_month"

        @JvmStatic
        fun start(context: Context, yearMonth: YearMonth) {
            val intent = Intent(context, StatisticsActivity::class.java)
            // The month travels as an ISO year-month string under EXTRA_YEAR_MONTH.
            intent.putExtra(EXTRA_YEAR_MONTH, yearMonth.toString())
            context.startActivity(intent)
        }
    }
}
