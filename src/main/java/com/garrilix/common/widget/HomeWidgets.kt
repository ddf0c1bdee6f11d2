/*
 * Two layout helpers: a grid item decoration that splits horizontal spacing evenly among columns,
 * and a spacer view as tall as the status bar.
 */
package com.garrilix.common.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.StatusBarUtils

class GridSpacingItemDecoration(private val spanCount: Int, private val hSpacing: Int, private val vSpacing: Int, private val includeEdge: Boolean) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // An item with no adapter position gets no offsets set.
        if (position < 0) return
        val column = position % spanCount
        if (includeEdge) {
            // With includeEdge, spanCount 3 and hSpacing 12, the columns get left/right of 12/4,
            // 8/8 and 4/12, so every gap, outer edges included, is 12.
            outRect.left = hSpacing - column * hSpacing / spanCount
            outRect.right = (column + 1) * hSpacing / spanCount
            if (position < spanCount) outRect.top = vSpacing
            outRect.bottom = vSpacing
        } else {
            // Without the edge, the same numbers give 0/8, 4/4 and 8/0: 12 between columns and
            // nothing at the sides.
            outRect.left = column * hSpacing / spanCount
            outRect.right = hSpacing - (column + 1) * hSpacing / spanCount
            if (position >= spanCount) outRect.top = vSpacing
        }
    }
}

/** A spacer as tall as the status bar. */
class StatusBarHeightView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), StatusBarUtils.getStatusBarHeight(null))
}
