/*
 * Shows a list of notices as one single line of text that scrolls as a marquee.
 */
package com.garrilix.walk.plays.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MarqueeView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
        isSelected = true
    }

    /**
     * Always reporting focus keeps the marquee running even when another view holds the real
     * focus.
     */
    override fun isFocused() = true

    fun setData(notices: MutableList<String>) {
        text = notices.joinToString("        ")
    }
}
