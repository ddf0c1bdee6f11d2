/*
 * Makes an activity's status bar transparent with the layout extending beneath it, turns on dark
 * status bar icons, and reads the bar's height from the platform dimension. Each of these does
 * nothing when the activity is null, except the height lookup, which falls back to the application
 * context. The short-named functions and both type aliases only forward to these three.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import me.hgj.jetpackmvvm.base.appContext

/** Transparent status bar with content drawn under it; StatusBarUtil and StatusBarHelper are this object. */
@Suppress("DEPRECATION")
object StatusBarUtils {
    /**
     * Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
     * statusBarColor take effect; the layout flags are ORed in so flags already set on the decor
     * view are kept.
     */
    fun setTranslucentStatus(activity: Activity?) {
        activity?.window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility = decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * Adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which draws dark icons on a light bar; nothing in this
     * object clears it again.
     */
    fun setStatusBarDarkMode(activity: Activity?) {
        activity?.window?.decorView?.apply {
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * getIdentifier returns 0 for an unknown name, so a platform without status_bar_height gives a
     * height of 0.
     */
    fun getStatusBarHeight(activity: Activity?): Int {
        val res = (activity ?: appContext).resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    fun setTransparentStatusBar(activity: Activity?) = setTranslucentStatus(activity)
    fun setTransparent(activity: Activity?) = setTranslucentStatus(activity)
    fun transparentStatusBar(activity: Activity?) = setTranslucentStatus(activity)
    fun setStatusBarTranslucent(activity: Activity?) = setTranslucentStatus(activity)
    fun setLightMode(activity: Activity?) = setStatusBarDarkMode(activity)
    fun getHeight(activity: Activity?) = getStatusBarHeight(activity)
}

typealias StatusBarUtil = StatusBarUtils
typealias StatusBarHelper = StatusBarUtils
