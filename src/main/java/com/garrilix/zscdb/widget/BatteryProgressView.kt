/*
 * Draws a ring with a light track and a coloured arc whose sweep is the level in percent.
 * setProgress jumps straight to a level. animateProgress runs the level from 0 up to the target
 * and redraws on every step, and each call cancels the animation running before it.
 */
package com.garrilix.zscdb.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring showing the battery level; while charging it fills up to the level again and again. */
class BatteryProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * 12 dp in pixels, e.g. 36 at density 3.
     */
    private val stroke = 12 * resources.displayMetrics.density
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = stroke; color = 0xFFE3E8F0.toInt() }
    private val bar = Paint(track).apply { color = 0xFF21C77A.toInt(); strokeCap = Paint.Cap.ROUND }
    private val oval = RectF()
    private var animator: ValueAnimator? = null
    private var level = 0

    fun setProgress(value: Int) {
        animator?.cancel()
        level = value.coerceIn(0, 100)
        invalidate()
    }

    fun animateProgress(value: Int, durationMs: Int) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(0, value.coerceIn(0, 100)).apply {
            duration = durationMs.toLong()
            addUpdateListener { level = it.animatedValue as Int; invalidate() }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // Insetting by half the stroke keeps the stroke inside the view: with a stroke of 36, the
        // oval starts 18 px in, plus padding.
        val half = stroke / 2
        oval.set(half + paddingLeft, half + paddingTop, width - half - paddingRight, height - half - paddingBottom)
        canvas.drawArc(oval, 0f, 360f, false, track)
        // Starts at 12 o'clock (-90°) and sweeps clockwise 3.6° per percent, so level 50 covers
        // 180°.
        canvas.drawArc(oval, -90f, level * 3.6f, false, bar)
    }
}
