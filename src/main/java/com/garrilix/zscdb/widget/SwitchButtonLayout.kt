/*
 * Builds a card row in code: a header line with the title, taken from the sbTitle attribute, and a
 * switch, then the center text and a clickable bottom line. Both user actions go to the one
 * listener set through setOnButtonSwitchChangeListener, and before it is set they are ignored.
 */
package com.garrilix.zscdb.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.garrilix.zscdb.R

/** One alert row: title and switch, the text to be spoken, and the "setting" line that opens its dialog. */
class SwitchButtonLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * onSettingClick fires on a tap of the bottom line, and onSwitchChanged on every change of the
     * switch.
     */
    interface OnButtonSwitchChangeListener {
        fun onSettingClick()
        fun onSwitchChanged(b: Boolean)
    }

    private val dp = resources.displayMetrics.density
    private val switch = SwitchCompat(context)
    private val centerText = text(14f, 0xFF666666.toInt())
    private val bottomText = text(13f, 0xFF2F7CF6.toInt())
    private var listener: OnButtonSwitchChangeListener? = null

    init {
        orientation = VERTICAL
        val pad = (16 * dp).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
        setBackgroundResource(R.drawable.zscdb_card_bg)
        val title = text(16f, 0xFF222222.toInt()).apply {
            // The attributes are read from the XML tag; recycle hands the TypedArray back once the
            // title is taken.
            val a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButtonLayout)
            text = a.getString(R.styleable.SwitchButtonLayout_sbTitle)
            a.recycle()
        }
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            // Width 0 with weight 1 lets the title take the space left over, which pushes the
            // switch to the end; -2 is WRAP_CONTENT.
            addView(title, LayoutParams(0, -2, 1f))
            addView(switch)
        })
        addView(centerText)
        addView(bottomText.apply { setPadding(0, pad / 2, 0, 0); text = "语音播报设置" })
        switch.setOnCheckedChangeListener { _, checked -> listener?.onSwitchChanged(checked) }
        bottomText.setOnClickListener { listener?.onSettingClick() }
    }

    private fun text(size: Float, color: Int) = TextView(context).apply {
        textSize = size
        setTextColor(color)
    }

    fun setBottomText(text: String) {
        bottomText.text = text
    }

    fun setCenterText(text: String?) {
        centerText.text = text
    }

    /**
     * A change made here also reaches onSwitchChanged, because the checked-change listener fires
     * for changes made in code; setting the current state again fires nothing.
     */
    fun setChecked(checked: Boolean) {
        switch.isChecked = checked
    }

    fun setOnButtonSwitchChangeListener(listener: OnButtonSwitchChangeListener) {
        this.listener = listener
    }
}
