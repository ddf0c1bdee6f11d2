package com.garrilix.common.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives each list item sidePadding on both sides and spacing above it. includeEdge adds spacing
 * above the first item and below the last. With spacing 8 and includeEdge false, the first item
 * gets top 0 and each later item gets top 8, with no bottom offset.
 */
class LinearSpacingItemDecoration(private val spacing: Int, private val sidePadding: Int, private val includeEdge: Boolean) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = position == state.itemCount - 1
        outRect.set(sidePadding, if (position == 0 && !includeEdge) 0 else spacing, sidePadding, if (last && includeEdge) spacing else 0)
    }
}
