/*
 * Adds a click extension to View that hands the lambda straight to setOnClickListener.
 */
package unnamed

import android.view.View

fun View.click(action: (View) -> Unit) = setOnClickListener(action)
