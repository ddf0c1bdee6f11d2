// Stands in for MagicIndicator's tab strip view (net.lucode.hackware.magicindicator)
package net.lucode.hackware.magicindicator

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

class MagicIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * The library has no setTitles and takes tabs from setNavigator; this stub lays out
     * equal-width text tabs itself.
     */
    fun setTitles(titles: List<String>, onClick: (Int) -> Unit) {
        removeAllViews()
        val pad = (10 * resources.displayMetrics.density).toInt()
        titles.forEachIndexed { i, t ->
            addView(TextView(context).apply {
                text = t
                textSize = 16f
                gravity = Gravity.CENTER
                setPadding(pad, pad, pad, pad)
                setOnClickListener { select(i); onClick(i) }
            }, LayoutParams(0, -1, 1f))
        }
        select(0)
    }

    fun select(index: Int) {
        for (i in 0 until childCount) (getChildAt(i) as TextView).run {
            isSelected = i == index
            setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
            setTextColor(if (isSelected) 0xFFFF4A3D.toInt() else 0xFF666666.toInt())
        }
    }
}
