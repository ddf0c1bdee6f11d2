/*
 * AppCompatTextView that always reports itself as focused, letting focus-gated behaviour such as
 * marquee scrolling run without real focus.
 */
package com.garrilix.mvvm.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ScrollTextView : AppCompatTextView {


    constructor(
        context: Context?
    ) : super(context)

    constructor(
        context: Context?, attrs: AttributeSet?
    ) : super(context, attrs)


    override fun isFocused(): Boolean {
        return true;
    }
}
