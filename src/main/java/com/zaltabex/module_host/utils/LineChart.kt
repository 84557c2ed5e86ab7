/*
 * Draws a mood-level line chart on a View canvas. setData copies the entries and asks for a
 * redraw. onDraw then fits a plot box inside the padding and label margins, and draws in this
 * order: a grid line, tick and label for each level, the two axes, then a label, vertical grid
 * line and tick for each entry, and last the connecting path with a dot on each point. The public
 * options are read again on every draw, and one shared Paint is set up again before each kind of
 * stroke.
 */
package com.zaltabex.module_host.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.util.AttributeSet
import android.view.View

/**
 * Line chart of mood levels: the y axis runs over the five levels 0 to 4, the x axis has one
 * labelled point per entry, in the order given to [setData].
 */
class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    class ChartBean(val label: String, val value: Int)

    /**
     * Settings for the bottom axis: the axis line, the labels under it, and a vertical grid line
     * and tick for each entry.
     */
    class XAxisOptions {
        var isEnableLine = true
        var textColor = Color.GRAY
        var textSize = 24f
        var textMarginTop = 0
        var textMarginBottom = 0
        var isEnableGrid = true
        var isEnableRuler = true
    }

    class YAxisOptions {
        var isEnableLine = true
        var textColor = Color.GRAY
        var textSize = 24f
        var textMarginLeft = 0
        var textMarginRight = 0
        var gridColor = Color.LTGRAY
        var gridWidth = 1f
        var gridPathEffect: PathEffect? = null
        var isEnableRuler = true
    }

    /**
     * Settings for the plotted line and the dots drawn on its points.
     */
    class DataOptions {
        var pathColor = Color.BLUE
        var pathWidth = 2f
        var circleColor = Color.BLUE
        var circleRadius = 4f
    }

    class Options {
        val xAxisOptions = XAxisOptions()
        val yAxisOptions = YAxisOptions()
        val dataOptions = DataOptions()
    }

    /**
     * These are plain mutable fields with no setters. Changing them does not trigger a redraw; the
     * next onDraw picks them up.
     */
    val options = Options()
    private var data: List<ChartBean> = emptyList()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setData(data: List<ChartBean>) {
        // The list is copied, so later changes to the caller's list do not reach the chart until
        // setData is called again.
        this.data = ArrayList(data)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val x = options.xAxisOptions
        val y = options.yAxisOptions
        val d = options.dataOptions
        val ruler = 8f
        paint.textSize = y.textSize
        // Leaves room on the left for the widest level label, the digit "4", measured at the y
        // text size.
        val left = paddingLeft + y.textMarginLeft + paint.measureText(MAX_LEVEL.toString()) + y.textMarginRight
        paint.textSize = x.textSize
        // Leaves room under the plot for one line of x labels plus their margins.
        val bottom = height - paddingBottom - x.textMarginBottom - x.textSize - x.textMarginTop
        val top = paddingTop + y.textSize
        val right = (width - paddingRight).toFloat()
        // Splits the plot into four rows. For example, with top 24 and bottom 224 each row is 50,
        // so level 3 sits at y 74.
        val rowHeight = (bottom - top) / MAX_LEVEL
        fun levelY(level: Int) = bottom - level * rowHeight
        for (level in 0..MAX_LEVEL) {
            val ly = levelY(level)
            // reset also clears the anti-alias flag given at construction, so that flag is set
            // again on the next line.
            paint.reset()
            paint.isAntiAlias = true
            paint.style = Paint.Style.STROKE
            paint.color = y.gridColor
            paint.strokeWidth = y.gridWidth
            paint.pathEffect = y.gridPathEffect
            canvas.drawPath(Path().apply { moveTo(left, ly); lineTo(right, ly) }, paint)
            // The path effect, such as a dash, applies only to the grid line. It is cleared so the
            // ticks and the later axes are drawn solid.
            paint.pathEffect = null
            if (y.isEnableRuler) canvas.drawLine(left - ruler, ly, left, ly, paint)
            paint.style = Paint.Style.FILL
            paint.color = y.textColor
            paint.textSize = y.textSize
            paint.textAlign = Paint.Align.RIGHT
            // Moving the baseline down a third of the text size puts the digit roughly centred on
            // its grid line.
            canvas.drawText(level.toString(), left - y.textMarginRight, ly + y.textSize / 3, paint)
        }
        paint.color = y.gridColor
        paint.strokeWidth = y.gridWidth
        if (y.isEnableLine) canvas.drawLine(left, top, left, bottom, paint)
        if (x.isEnableLine) canvas.drawLine(left, bottom, right, bottom, paint)
        // With no data, only the grid and axes are drawn.
        if (data.isEmpty()) return
        // Each entry gets an equal column, and its point sits at the column's centre. With a
        // 300-wide plot and 3 entries, the points fall at left+50, left+150 and left+250.
        val step = (right - left) / data.size
        fun pointX(i: Int) = left + step * (i + 0.5f)
        paint.textAlign = Paint.Align.CENTER
        data.forEachIndexed { i, bean ->
            val px = pointX(i)
            paint.style = Paint.Style.FILL
            paint.color = x.textColor
            paint.textSize = x.textSize
            canvas.drawText(bean.label, px, bottom + x.textMarginTop + x.textSize, paint)
            paint.color = y.gridColor
            if (x.isEnableGrid) canvas.drawLine(px, top, px, bottom, paint)
            if (x.isEnableRuler) canvas.drawLine(px, bottom, px, bottom + ruler, paint)
        }
        val line = Path()
        data.forEachIndexed { i, bean ->
            val py = levelY(bean.value.coerceIn(0, MAX_LEVEL))
            if (i == 0) line.moveTo(pointX(i), py) else line.lineTo(pointX(i), py)
        }
        paint.style = Paint.Style.STROKE
        paint.color = d.pathColor
        paint.strokeWidth = d.pathWidth
        canvas.drawPath(line, paint)
        // The dots are drawn after the path, so they sit on top of it.
        paint.style = Paint.Style.FILL
        paint.color = d.circleColor
        data.forEachIndexed { i, bean ->
            canvas.drawCircle(pointX(i), levelY(bean.value.coerceIn(0, MAX_LEVEL)), d.circleRadius, paint)
        }
    }

    /** The points plotted, in order. */
    fun getData(): List<ChartBean> = data

    private companion object {
        /**
         * Gives five levels, 0 to 4, which means four grid rows.
         */
        const val MAX_LEVEL = 4
    }
}
