// Stands in for the TitleBar library's TitleBar and OnTitleBarListener (com.hjq.bar)
package com.hjq.bar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Only left clicks reach this listener; the library's listener also has title and right click
 * callbacks, which are never called here.
 */
interface OnTitleBarListener {
    fun onLeftClick(titleBar: TitleBar)
}

class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val dp = resources.displayMetrics.density
    val leftView = TextView(context).apply { text = "‹"; textSize = 26f; setPadding((16 * dp).toInt(), 0, (16 * dp).toInt(), 0) }
    val titleView = TextView(context).apply { textSize = 17f; setTextColor(0xFF222222.toInt()) }
    private var listener: OnTitleBarListener? = null

    init {
        minimumHeight = (48 * dp).toInt()
        addView(titleView, LayoutParams(-2, -2, Gravity.CENTER))
        addView(leftView, LayoutParams(-2, -1, Gravity.START or Gravity.CENTER_VERTICAL))
        leftView.gravity = Gravity.CENTER
        leftView.setOnClickListener { listener?.onLeftClick(this) }
    }

    fun setTitle(title: CharSequence?) = apply { titleView.text = title }

    fun setOnTitleBarListener(l: OnTitleBarListener?) = apply { listener = l }
}
