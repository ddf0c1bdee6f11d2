// Stands in for the ad SDK wrapper (com.garrilix.ad.msdk.presenter): placeholder ads, reward video and risk check done at once
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garrilix.common.event.ContinueEvent
import com.garrilix.common.event.WithdrawEvent
import org.greenrobot.eventbus.EventBus

private fun postLater(event: Any) = Handler(Looper.getMainLooper()).post { EventBus.getDefault().post(event) }

class DialogAdPresenter(private val activity: Activity) {
    fun setAdSlot(slot: Int, name: String?) = Unit

    fun bindTo(container: FrameLayout?, activity: Activity) {
        container?.let { show(it, activity) }
    }

    fun show(container: ViewGroup, activity: Activity) {
        val pad = (20 * activity.resources.displayMetrics.density).toInt()
        container.removeAllViews()
        container.visibility = View.VISIBLE
        container.addView(TextView(activity).apply {
            text = "广告"
            gravity = Gravity.CENTER
            setBackgroundColor(0xFFDDDDDD.toInt())
            setPadding(pad, pad, pad, pad)
        }, ViewGroup.LayoutParams(-1, -2))
    }
}

class RewardAdPresenter private constructor() {
    var listener: Any? = null
    private var position = 0

    fun loadAd(position: Int, codeId: String, extra: String) {
        this.position = position
    }

    fun show(code: Int, activity: FragmentActivity?) {
        val p = position
        postLater(WithdrawEvent().apply { this.position = p })
    }

    companion object {
        fun create(activity: FragmentActivity?) = activity?.let { RewardAdPresenter() }
    }
}

class RiskController private constructor() {
    private var event = 0

    fun setup(event: Int, codeId: String, extra: String) {
        this.event = event
    }

    fun setCallback(callback: Any?) = Unit

    fun show(type: Int, activity: FragmentActivity?) {
        postLater(ContinueEvent(type, event))
    }

    companion object {
        fun create(activity: FragmentActivity?) = activity?.let { RiskController() }
    }
}
