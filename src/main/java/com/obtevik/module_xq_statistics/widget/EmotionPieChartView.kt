/*
 * Draws a filled pie chart whose slices are proportional to the values in data, each colored by
 * its position. Assigning data triggers a redraw. onDraw sums the values and, when the total is
 * positive, sweeps clockwise from the top, skipping entries that are not positive.
 */
package com.obtevik.module_xq_statistics.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.obtevik.module_xq_statistics.R

/**
 * 情绪分布扇形图
 * 5 种情绪，按比例绘制扇形
 */
class EmotionPieChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val rectF = RectF()

    private val colors = intArrayOf(
        context.getColor(R.color.module_statistics_color_point1),
        context.getColor(R.color.module_statistics_color_point2),
        context.getColor(R.color.module_statistics_color_point3),
        context.getColor(R.color.module_statistics_color_point4),
        context.getColor(R.color.module_statistics_color_point5)
    )

    /** 5 种情绪占比：测试数据 */
    var data: IntArray = intArrayOf(3, 0, 9, 0, 2)
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val total = data.sum()
        // Nothing is drawn when the total is zero or negative, which also prevents a division by
        // zero below.
        if (total <= 0) return

        val w = width.toFloat()
        val h = height.toFloat()
        val padding = 4f
        // The oval fills the view inset by 4px, so a non-square view gives an elliptical chart.
        rectF.set(padding, padding, w - padding, h - padding)

        // Starting at −90° means twelve o'clock, and each sweep is added so slices follow
        // clockwise. With the default 3, 0, 9, 0, 2 the total is 14, giving about 77.1°, 231.4°
        // and 51.4°.
        var startAngle = -90f
        data.forEachIndexed { index, value ->
            if (value <= 0) return@forEachIndexed
            val sweep = 360f * value / total
            paint.color = colors[index]
            canvas.drawArc(rectF, startAngle, sweep, true, paint)
            startAngle += sweep
        }
    }
}
