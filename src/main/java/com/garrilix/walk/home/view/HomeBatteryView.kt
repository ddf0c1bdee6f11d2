package com.garrilix.walk.home.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A battery outline filled to the level: green while charging, orange, red under 20%. */
class HomeBatteryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    var level = 0
        set(value) {
            field = value.coerceIn(0, 100)
            contentDescription = "$field%"
            invalidate()
        }
    var charging = false
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val stroke = w / 12
        val cap = h / 12
        paint.style = Paint.Style.FILL
        paint.color = Color.DKGRAY
        rect.set(w * 0.3f, 0f, w * 0.7f, cap)
        canvas.drawRect(rect, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        rect.set(stroke / 2, cap + stroke / 2, w - stroke / 2, h - stroke / 2)
        canvas.drawRoundRect(rect, stroke, stroke, paint)
        paint.style = Paint.Style.FILL
        paint.color = if (charging) Color.rgb(46, 184, 92) else if (level < 20) Color.rgb(229, 57, 53) else Color.rgb(255, 152, 0)
        val inner = h - cap - stroke * 2
        rect.set(stroke * 1.5f, h - stroke * 1.5f - inner * level / 100f + stroke / 2, w - stroke * 1.5f, h - stroke * 1.5f)
        canvas.drawRect(rect, paint)
    }
}
