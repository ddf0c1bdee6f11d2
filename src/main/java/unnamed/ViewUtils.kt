/*
 * Sets a view's layout height, or its top padding while keeping the other three sides; the extra
 * functions and type aliases only forward here.
 */
package unnamed

import android.view.View

/** ViewHeightUtil, ViewSizeHelper and TranslucentHelper are this object. */
object ViewUtils {
    /**
     * Assigning layoutParams back after changing the height makes the view request a new layout.
     */
    fun setHeight(view: View, height: Int) {
        view.layoutParams = view.layoutParams?.apply { this.height = height }
    }

    fun setViewHeight(view: View, height: Int) = setHeight(view, height)

    fun applyTopPadding(view: View, top: Int) =
        view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)

    fun applyStatusBarPadding(view: View, top: Int) = applyTopPadding(view, top)
}

typealias ViewHeightUtil = ViewUtils
typealias ViewSizeHelper = ViewUtils
typealias TranslucentHelper = ViewUtils
