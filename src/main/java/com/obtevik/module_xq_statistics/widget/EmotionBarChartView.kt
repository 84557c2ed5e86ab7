/*
 * Draws a horizontal bar chart of up to ten rows. Each row has an icon in a left column, a filled
 * bar starting at a vertical axis line, and its value printed past the bar's end, all above a
 * horizontal axis marked 0. Setting entries trims the list and calls invalidate. onDraw then
 * recomputes all geometry from the current width, padding and density on every pass. Row positions
 * come from a fixed 237dp content band, so the vertical layout does not depend on the view's
 * height, and bar lengths scale against the largest value in entries.
 */
package com.obtevik.module_xq_statistics.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.obtevik.module_xq_statistics.R

/**
 * 情绪柱状统计图
 * 左侧图标 -> 横向实心柱 -> 右侧数值；底部有 X 轴
 */
class EmotionBarChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Text size is 12dp converted with the density at construction time, so unlike the
        // getter-based sizes below it does not follow later density changes.
        textSize = 12 * context.resources.displayMetrics.density
        color = context.getColor(R.color.module_statistics_statistics_text_primary)
    }
    /**
     * Reused scratch rectangle that getTextBounds fills, so measuring the zero label allocates
     * nothing per frame.
     */
    private val textBounds = Rect()

    /**
     * Row colors by index; since entries is capped at MAX_ROWS and there are ten colors here,
     * every row gets its own color.
     */
    private val barColors = intArrayOf(
        context.getColor(R.color.module_statistics_statistics_accent_orange_light),
        context.getColor(R.color.module_statistics_statistics_accent_orange_deep),
        context.getColor(R.color.module_statistics_statistics_accent_red_deep),
        context.getColor(R.color.module_statistics_color_point1),
        context.getColor(R.color.module_statistics_color_point2),
        context.getColor(R.color.module_statistics_color_point3),
        context.getColor(R.color.module_statistics_color_point4),
        context.getColor(R.color.module_statistics_color_point5),
        context.getColor(R.color.module_statistics_statistics_accent_orange),
        context.getColor(R.color.module_statistics_statistics_accent_red)
    )

    /** (图标 drawable 资源 id, 数值)，最多 10 条，按顺序从上到下 */
    var entries: List<Pair<Int, Int>> = emptyList()
        set(value) {
            // Extra rows are dropped because the vertical layout has exactly MAX_ROWS slots
            // between the top margin and the X axis.
            field = value.take(MAX_ROWS)
            invalidate()
        }

    /**
     * Axis images are loaded once; if a lookup returns null, that axis is simply not drawn.
     */
    private val yAxisDrawable: Drawable? =
        ResourcesCompat.getDrawable(context.resources, R.mipmap.module_statistics_sjt_line_1, null)
    private val xAxisDrawable: Drawable? =
        ResourcesCompat.getDrawable(context.resources, R.mipmap.module_statistics_sjt_line_2, null)

    /**
     * These sizes are getters, so each read converts dp to pixels with the density at that moment.
     */
    private val axisLineThickness get() = 4f * density
    private val yIconSizePx get() = 18 * density
    private val yIconToAxisGapPx get() = 8 * density
    private val yLabelWidth get() = yIconSizePx + yIconToAxisGapPx
    private val axisGap get() = 12 * density
    private val xAxisHeight get() = 28 * density
    private val barOffsetX get() = 2 * density
    private val chartVerticalMarginPx get() = 20 * density

    private val density: Float get() = resources.displayMetrics.density

    /** 图表区域固定高度 237dp；柱高 12dp、10 条仅占中间，上下留白、柱间隙均匀 */
    private val chartYHeightDp = 237f
    private val barHeightDp = 12f
    private val chartContentHeightPx get() = chartYHeightDp * density
    private val barHeightPx get() = barHeightDp * density
    /**
     * Spreads the leftover height evenly over the nine gaps: (237 − 10×12) / 9 = 13dp, so bar tops
     * fall every 25dp and the tenth bar ends exactly at 237dp.
     */
    private val gapBetweenBarsPx get() = ((chartContentHeightPx - MAX_ROWS * barHeightPx) / (MAX_ROWS - 1).coerceAtLeast(1))

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (entries.isEmpty()) return

        // The largest value sets the scale; it is floored at 1 so an all-zero or negative maximum
        // cannot cause a division by zero.
        val maxValue = entries.maxOfOrNull { it.second } ?: 1
        val safeMax = maxValue.coerceAtLeast(1)

        // The axis sits after the icon column (18dp + 8dp) plus a 12dp gap, and the right end
        // keeps the same 12dp gap inside the end padding.
        val axisStartX = paddingStart.toFloat() + yLabelWidth + axisGap
        val axisEndX = (width - paddingEnd).toFloat() - axisGap
        val chartTop = axisGap + chartVerticalMarginPx
        // The X axis lies 20dp below the bar band, which itself starts 12 + 20dp from the top,
        // giving 12 + 20 + 237 + 20 = 289dp.
        val axisHorizontalY = chartTop + chartContentHeightPx + chartVerticalMarginPx
        val barStartX = axisStartX + barOffsetX

        // Y 轴：贴到图表区最左侧
        yAxisDrawable?.setBounds(
            (axisStartX - axisLineThickness / 2).toInt().coerceAtLeast(0),
            axisGap.toInt(),
            (axisStartX + axisLineThickness / 2).toInt().coerceAtLeast(1),
            axisHorizontalY.toInt()
        )
        yAxisDrawable?.draw(canvas)

        // X 轴：位于 10 条柱底部正下方，贴到最左与最右（图表自身区域）
        xAxisDrawable?.setBounds(
            axisStartX.toInt(),
            (axisHorizontalY - axisLineThickness / 2).toInt().coerceAtLeast(0),
            axisEndX.toInt(),
            (axisHorizontalY + axisLineThickness / 2).toInt().coerceAtLeast(1)
        )
        xAxisDrawable?.draw(canvas)

        // 0 标记在 X 轴左端，书写数字 0
        val zeroLabel = "0"
        // Measures the label to center it on the axis start, with its baseline one text height
        // plus 4px below the axis.
        textPaint.getTextBounds(zeroLabel, 0, zeroLabel.length, textBounds)
        canvas.drawText(
            zeroLabel,
            axisStartX - textBounds.width() / 2f,
            axisHorizontalY + textBounds.height() + 4f,
            textPaint
        )

        entries.forEachIndexed { index, (iconRes, value) ->
            val barTop = chartTop + index * (barHeightPx + gapBetweenBarsPx)
            val barBottom = barTop + barHeightPx
            // The largest value spans 85% of the space from barStartX to axisEndX, leaving room
            // for its label; with a max of 20, a value of 10 fills 42.5% of that space.
            val barWidth = if (safeMax > 0) (value.toFloat() / safeMax * (axisEndX - barStartX)) * 0.85f else 0f
            barPaint.color = if (index in barColors.indices) barColors[index] else barColors.last()
            canvas.drawRect(barStartX, barTop, barStartX + barWidth, barBottom, barPaint)

            // A resource id of 0 means the row has no icon; otherwise the drawable is looked up on
            // every draw.
            if (iconRes != 0) {
                val icon = ResourcesCompat.getDrawable(resources, iconRes, null)
                icon?.let {
                    val iconSizeInt = yIconSizePx.toInt().coerceAtLeast(1)
                    // Centers the icon in the label column, 4dp from paddingStart, and vertically
                    // on the bar's midline.
                    val left = (paddingStart + (yLabelWidth - yIconSizePx) / 2f).toInt()
                    val top = ((barTop + barBottom - yIconSizePx) / 2f).toInt()
                    it.setBounds(left, top, left + iconSizeInt, top + iconSizeInt)
                    it.draw(canvas)
                }
            }

            // The value label starts 8px past the bar's end, with its baseline at 70% of the bar
            // height.
            canvas.drawText(
                value.toString(),
                barStartX + barWidth + 8f,
                barTop + barHeightPx * 0.7f,
                textPaint
            )
        }
    }

    companion object {
        /**
         * Row limit used both to trim entries and to compute the vertical spacing.
         */
        const val MAX_ROWS = 10
    }
}
