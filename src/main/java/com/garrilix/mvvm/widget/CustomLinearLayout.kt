/*
 * LinearLayout that zeroes the left, top and right system window insets before handing them to the
 * parent, on both the older Rect path and the WindowInsets path, so only the bottom inset turns
 * into padding.
 */
package com.garrilix.mvvm.widget

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.LinearLayout
import androidx.annotation.RequiresApi

/**
 * 忽略左、上、右的系统窗口边距，只保留底部边距
 */
class CustomLinearLayout : LinearLayout {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The Rect is changed in place before the parent applies it, so a top status bar inset of 24
     * becomes 0 and adds no top padding, while the bottom value is passed on unchanged.
     */
    protected override fun fitSystemWindows(insets: Rect): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            insets.left = 0
            insets.top = 0
            insets.right = 0
        }
        return super.fitSystemWindows(insets)
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        var insets: WindowInsets? = insets
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // replaceSystemWindowInsets returns a new object, so insets of (0, 63, 0, 126) become
            // (0, 0, 0, 126) before the parent consumes them.
            insets = super.onApplyWindowInsets(
                insets!!.replaceSystemWindowInsets(
                    0,
                    0,
                    0,
                    insets.systemWindowInsetBottom
                )
            )
        }
        return insets!!
    }
}
