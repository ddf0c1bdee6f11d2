/*
 * Small home-screen helpers: a charging check that gives false when BatteryUtils.sticky returns
 * null, a reward tip shown as a toast, and a sign-in reminder switch whose flag is saved through
 * SpUtils and published in a LiveData shared by all instances.
 */
package com.garrilix.walk.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.utils.BatteryUtils
import com.garrilix.common.utils.ToastUtils
import unnamed.SpUtils

object ChargeStateUtils {
    fun isCharging(activity: Activity) = BatteryUtils.sticky(activity)?.let(BatteryUtils::isCharging) ?: false
}

object RewardTipUtils {
    fun show(activity: Activity, text: String) = ToastUtils.showToast(text)
}

/** The daily sign-in reminder: the flag is set after the (asynchronous) reminder setup, as a calendar grant would. */
class SignInTrackHelper {
    fun updateTrack(code: Int, activity: Activity, extra: Any?, enable: Boolean) {
        // The switch only takes effect on a later main-thread turn, so isTrackOpen and state still
        // show the old value right after updateTrack returns.
        Handler(Looper.getMainLooper()).post {
            SpUtils.putBoolean(KEY, enable)
            state.value = enable
            ToastUtils.showToast(if (enable) "已开启签到提醒" else "已关闭签到提醒")
        }
    }

    companion object {
        private const val KEY = "sign_track_open"
        val state = MutableLiveData<Boolean>()

        fun isTrackOpen(activity: Activity?) = SpUtils.getBoolean(KEY)
    }
}
