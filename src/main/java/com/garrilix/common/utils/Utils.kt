package com.garrilix.common.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.SystemClock
import android.widget.Toast
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.base.appContext
import unnamed.UserInfoHelper

object AccountUtils {
    private val lastClicks = HashMap<String, Long>()

    fun isLoggedIn() = UserInfoHelper.getUid().isNotEmpty()
    fun canPlay() = true
    fun isEnabled() = true

    /** True when the last allowed click under this key is at least intervalMs old. */
    fun isClickAllowed(key: String, intervalMs: Int): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastClicks[key]
        if (last != null && now - last < intervalMs) return false
        lastClicks[key] = now
        return true
    }

    fun isNotFastClick() = isClickAllowed("global", 500)
}

object BatteryUtils {
    /** The last battery broadcast (it is sticky), null when none has been sent. */
    fun sticky(context: Context): Intent? = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

    /** The level in percent that a battery broadcast reports. */
    fun levelOf(intent: Intent): Int {
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        return intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (if (scale > 0) scale else 100)
    }

    /** Charging: plugged in, or reported as charging. */
    fun isCharging(intent: Intent) = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0 ||
        intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_CHARGING

    /** The level in percent from the sticky battery broadcast, 0 when none has been sent. */
    fun getBatteryLevel(context: Context) = sticky(context)?.let(::levelOf) ?: 0
}

object DialogUtils {
    fun createPopupBuilder(context: Context) = XPopup.Builder(context)
}

object ScreenUtils {
    private fun metrics(from: Any?) = ((from as? Context) ?: appContext).resources.displayMetrics
    fun getScreenWidth(from: Any?) = metrics(from).widthPixels
    fun getScreenHeight(from: Any?) = metrics(from).heightPixels
}

/** ToastHelper is this object. */
object ToastUtils {
    fun showToast(msg: String?) {
        if (!msg.isNullOrEmpty()) Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show()
    }

    fun show(msg: String?) = showToast(msg)
    fun showShort(msg: String?) = showToast(msg)
    fun showWarning(msg: String?) = showToast(msg)
    fun showSuccess(msg: String?) = showToast(msg)
}

/** RouteUtil is this object: opens the screen registered for a route path. */
object RouterUtil {
    private val routes = mapOf(
        "/b_walk_feed/MessageAuthActivity" to "com.garrilix.walk.auth.activity.MessageAuthActivity",
        "/b_walk_feed/NewWithDrawDataActivity" to "com.garrilix.walk.feed.NewWithDrawDataActivity",
        "/b_walk_feed/AtmWithDrawActivity" to "com.garrilix.walk.feed.AtmWithDrawActivity",
    )

    fun navigate(path: String) {
        val target = routes[path] ?: return
        appContext.startActivity(Intent().setClassName(appContext, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

typealias RouteUtil = RouterUtil
