/*
 * Draws one month as a fixed 7×6 Sunday-first grid of reused cells. Each cell shows either the
 * icon of that day's latest note or the day number. bind stores the month, the notes and the font
 * size, then applyBindings refills every cell. Click listeners are attached only to days up to
 * today, and only if onEmptyDayClick or onNoteDayClick is already set when bind runs, so set the
 * callbacks before binding. onMeasure sizes the cells so that six rows fit both the width and the
 * available height.
 */
package com.pritavia.module_xqrj_lc.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import com.zaltabex.lib_emo.config.MoodConfig
import com.zaltabex.lib_emo.room.NoteEntity
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId

class MonthDayGridView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : GridLayout(context, attrs) {

    // 一次性创建 42 个 cell（含前后空位），之后复用
    private val cells: Array<FrameLayout> = Array(42) { createCell() }
    /**
     * Used both to turn createdAt millis into dates and to find today, so both agree on where a
     * day begins.
     */
    private val zone: ZoneId = ZoneId.systemDefault()

    private var yearMonth: YearMonth = YearMonth.now()
    /**
     * Kept from the last bind; applyBindings reads these fields rather than taking parameters.
     */
    private var notes: List<NoteEntity> = emptyList()
    private var fontSizeSp: Float = 12f

    /**
     * Receives the date when a tapped past or present day has no note.
     */
    var onEmptyDayClick: ((LocalDate) -> Unit)? = null
    /**
     * Receives the chosen note when a tapped day has one.
     */
    var onNoteDayClick: ((NoteEntity) -> Unit)? = null

    /**
     * The 42 cells are added once here; their row and column come from the layout params set in
     * onMeasure.
     */
    init {
        columnCount = 7
        rowCount = 6 // 固定 6 行
        useDefaultMargins = false
        for (c in cells) addView(c)
    }

    /**
     * Stacks an image under a centred text and keeps both in the tag, so applyBindings reaches
     * them without looking up children.
     */
    private fun createCell(): FrameLayout {
        return FrameLayout(context).apply {
            // 背景图
            val iv = ImageView(context).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
                visibility = GONE
            }
            // 文本（日期数字）
            val tv = TextView(context).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
                gravity = Gravity.CENTER
                visibility = GONE
            }
            addView(iv, 0)
            addView(tv, 1)
            tag = CellViews(iv, tv)
        }
    }

    private data class CellViews(val moodIv: ImageView, val dayTv: TextView)

    /**
     * Replaces all state and redraws at once; notes may span any months, because only entries
     * whose createdAt falls in yearMonth are shown.
     */
    fun bind(yearMonth: YearMonth, notes: List<NoteEntity>, fontSizeSp: Float) {
        this.yearMonth = yearMonth
        this.notes = notes
        this.fontSizeSp = fontSizeSp
        applyBindings()
    }

    @SuppressLint("SetTextI18n")
    private fun applyBindings() {

        // 过滤当月 & 按天聚合 & 取同天最新（updatedAt）
        val monthEntries = notes.filter {
            // createdAt decides which day a note belongs to; updatedAt only picks among notes on
            // the same day.
            val d = java.time.Instant.ofEpochMilli(it.createdAt).atZone(zone).toLocalDate()
            java.time.YearMonth.of(d.year, d.monthValue) == yearMonth
        }.groupBy {
            // groupBy never makes an empty list, so maxByOrNull always finds a note for each day
            // key.
            java.time.Instant.ofEpochMilli(it.createdAt).atZone(zone).toLocalDate().dayOfMonth
        }.mapValues { (_, list) -> list.maxByOrNull { it.updatedAt }!! }

        val today = LocalDate.now(zone)
        val firstDayOfWeek = yearMonth.atDay(1).dayOfWeek
        // For a month starting on Wednesday, startOffset is 3, so day 1 sits at index 3 and day 31
        // at index 33.
        val startOffset = when (firstDayOfWeek) {
            DayOfWeek.SUNDAY -> 0
            DayOfWeek.MONDAY -> 1
            DayOfWeek.TUESDAY -> 2
            DayOfWeek.WEDNESDAY -> 3
            DayOfWeek.THURSDAY -> 4
            DayOfWeek.FRIDAY -> 5
            DayOfWeek.SATURDAY -> 6
        }
        val monthLen = yearMonth.lengthOfMonth()

        // 固定 42 格直接按字段回填
        for (idx in cells.indices) {
            val cell = cells[idx]
            val (iv, tv) = cell.tag as CellViews

            // With startOffset 6 and 31 days, index 36 holds day 31 and indexes 37–41 stay blank;
            // 42 cells cover this worst case.
            val day = when {
                idx < startOffset -> null
                idx - startOffset + 1 > monthLen -> null
                else -> idx - startOffset + 1
            }

            // 复位所有状态
            cell.setOnClickListener(null)
            // Cells are reused across binds, so each one is cleared first; otherwise a now-blank
            // cell could keep an old listener or image.
            cell.isClickable = false
            iv.visibility = GONE
            tv.visibility = GONE

            if (day == null) continue

            val date = LocalDate.of(yearMonth.year, yearMonth.monthValue, day)
            val item = monthEntries[day]

            // A note hides the day number entirely; the icon comes from MoodConfig through the
            // note's moodName.
            if (item != null) {
                // 有数据：设置底图
                iv.setImageResource(MoodConfig.getMood(item.moodName).iconRes)
                iv.visibility = VISIBLE
            } else {
                // 没数据：写日期数字
                val isToday = date == today
                tv.text = day.toString()
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeSp)
                // Today's number gets a different colour from the other days.
                tv.setTextColor(
                    if (isToday) 0xFFE7B772.toInt() else 0xFF211506.toInt()
                )
                tv.visibility = VISIBLE
            }

            // 未来日期禁用；过去或今天可点
            if (!date.isAfter(today) && (onNoteDayClick != null || onEmptyDayClick != null)) {
                // The note and date are captured for each cell, so each click reports its own day.
                cell.isClickable = true
                cell.setOnClickListener {
                    if (item != null) onNoteDayClick?.invoke(item)
                    else onEmptyDayClick?.invoke(date)
                }
            }
        }
    }

    /**
     * Cell size is the smaller of width/7 and the height left after five 4dp gaps, divided by six.
     * E.g. 700×600px at density 1 gives min(100, 580/6≈96.7), so the final height is
     * 96.7×6+20=600.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 6 行固定：根据父容器可用高度，均分到单元格
        val contentW = MeasureSpec.getSize(widthMeasureSpec).coerceAtLeast(1)
        val margin = dp(4)
        val byWidth = contentW / 7f
        val cellSize = MeasureSpec.getMode(heightMeasureSpec).let {
            val parentH = MeasureSpec.getSize(heightMeasureSpec)
            when (it) {
                MeasureSpec.EXACTLY, MeasureSpec.AT_MOST -> byWidth.coerceAtMost( (parentH - margin * (6 - 1)) / 6f )
                else -> byWidth // UNSPECIFIED 时退化为正方形
            }
        }
        // The grid is then measured at exactly this height, whatever mode the parent gave.
        val finalHeight = (cellSize * 6 + margin * 5).toInt().coerceAtLeast(1)

        // 给每个 cell 设定布局参数（不触发重建）
        for (i in 0 until 42) {
            val row = i / 7
            val col = i % 7
            // Weighted specs with zero size make GridLayout share space evenly; 2dp on every side
            // gives the 4dp gap between cells that the height maths assumes.
            val lp = LayoutParams(
                spec(row, 1f),
                spec(col, 1f)
            ).apply {
                width = 0
                height = 0
                setMargins(dp(2), dp(2), dp(2), dp(2))
            }
            cells[i].layoutParams = lp
        }

        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY)
        )
    }

    /**
     * Rounds to the nearest pixel, e.g. 4dp at density 2.75 gives 11.5, which truncates to 11.
     */
    private fun dp(v: Int): Int {
        val d = resources.displayMetrics.density
        return (v * d + 0.5f).toInt()
    }
}
