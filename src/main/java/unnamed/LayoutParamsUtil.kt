/*
 * Applies dp values as pixel margins or padding, converted through DimenUtils.dp.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

/** Margins and paddings in dp, as the binding Impls apply them. */
object LayoutParamsUtil {
    @JvmStatic
    fun setMargins(view: View, l: Int, t: Int, r: Int, b: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.setMargins(DimenUtils.dp(l), DimenUtils.dp(t), DimenUtils.dp(r), DimenUtils.dp(b))
            view.layoutParams = it
        }
    }

    @JvmStatic
    fun setPaddings(view: View, l: Int, t: Int, r: Int, b: Int) =
        view.setPadding(DimenUtils.dp(l), DimenUtils.dp(t), DimenUtils.dp(r), DimenUtils.dp(b))
}
