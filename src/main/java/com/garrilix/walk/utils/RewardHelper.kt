/*
 * Shows a reward ad through RewardAdPresenter when one can be created for the activity, then, if
 * refreshGold is set, posts a GoldUpdateEvent straight after show returns.
 */
package com.garrilix.walk.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garrilix.ad.msdk.presenter.RewardAdPresenter
import com.garrilix.common.bean.walk.GoldUpdateEvent
import org.greenrobot.eventbus.EventBus

class RewardHelper {
    fun reward(code: Int, activity: FragmentActivity, fragment: Fragment?, refreshGold: Boolean) {
        RewardAdPresenter.create(activity)?.run {
            loadAd(code, "", "")
            show(code, activity)
        }
        if (refreshGold) EventBus.getDefault().post(GoldUpdateEvent())
    }
}
