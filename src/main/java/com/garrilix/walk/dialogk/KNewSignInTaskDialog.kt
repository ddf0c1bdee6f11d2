/*
 * Shows a daily sign-in grid in a centered popup, lets the user toggle a sign-in reminder, and
 * hands today's entry to the caller when the sign-in button is tapped. onCreate does all the
 * wiring: it binds the reminder switch, fills the adapter from homeBean.daily_gold, and picks
 * today's entry, which both the button image and its click handler then read. Closing with the
 * close icon runs the dismiss callback, while a successful sign-in runs only signInCallback before
 * dismissing.
 */
package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopupView
import com.garrilix.common.app.AppKeys
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.bean.walk.SignInDataHomeBean.DailyGold
import com.garrilix.common.widget.GridSpacingItemDecoration
import com.garrilix.walk.R
import com.garrilix.walk.home.adapter.SignInTaskNewAdapter
import com.garrilix.walk.utils.SignInTrackHelper
import com.garrilix.walk.widget.SmallTrackSwitch
import unnamed.DimenUtils
import unnamed.EventTracker

@SuppressLint("ViewConstructor")
class KNewSignInTaskDialog(
    private val activity: Activity,
    private val homeBean: SignInDataHomeBean,
    private val signInCallback: ((DailyGold) -> Unit)
) :
    BaseCenterPopupView(activity) {
    /**
     * Created on first use, which happens in onCreate when the RecyclerView is bound.
     */
    private val itemAdapter: SignInTaskNewAdapter by lazy {
        SignInTaskNewAdapter()
    }


    /**
     * Stays null when daily_gold is empty or no entry reports is_today, and then the sign-in
     * button does nothing.
     */
    private var todayGold: DailyGold? = null
    /**
     * Defaults to a no-op so the close handler can invoke it unconditionally.
     */
    private var dismissCallback: (() -> Unit) = {}

    fun setDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }


    override fun getImplLayoutId(): Int = R.layout.dialog_new_sign_in_task_k

    override fun onCreate() {
        super.onCreate()
        findViewById<SmallTrackSwitch>(R.id.reminder_sign_switch)?.let {

            it.setShowText(false)
            it.isChecked = SignInTrackHelper.isTrackOpen(activity)
            // The switch never keeps the tapped value itself; the handler forwards the request to
            // updateTrack and then reverts the switch.
            it.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked == SignInTrackHelper.isTrackOpen(activity)) return@setOnCheckedChangeListener

                if (isChecked) {
                    EventTracker.instance.track(AppKeys.pageHome, "homepg_signbegin_click")
                }
                SignInTrackHelper().updateTrack(39321, activity, null, isChecked)
                // Reverting fires this listener again, and the guard above returns early whenever
                // the new value already matches isTrackOpen.
                it.isChecked = !isChecked
            }
        }
        findViewById<RecyclerView>(R.id.signInRv)?.apply {
            addItemDecoration(
                GridSpacingItemDecoration(
                    4, DimenUtils.dp(4), DimenUtils.dp(10), false
                )
            )
            adapter = itemAdapter
        }
        if (homeBean.daily_gold.isNotEmpty()) {
            var toDay = 0
            // Later matches overwrite earlier ones, so if two entries report is_today, the last
            // one wins.
            homeBean.daily_gold.forEach {
                if (it.is_today()) {
                    toDay = it.day
                    todayGold = it
                }
            }
            // Every entry gets the same today value, and it stays 0 when nothing matched. For
            // example, if the day-3 entry is today, all seven entries get today = 3.
            homeBean.daily_gold.forEach {
                it.today = toDay
            }
            // Only the final entry is marked with itemType 1, so the adapter can treat it apart
            // from the rest.
            homeBean.daily_gold.last().itemType = 1
            itemAdapter.setData(homeBean.daily_gold)
        }
        findViewById<ImageView>(R.id.closeIv)?.setOnClickListener {
            dismissCallback.invoke()
            dismiss()

        }
        findViewById<ImageView>(R.id.signInBtn)?.apply {
            animation = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim)
            // A missing todayGold counts as 0, so the plain button image is shown.
            if ((todayGold?.jlsp_num ?: 0) > 0) {
                setImageResource(R.mipmap.sign_in_dialog_pic_btn_ad)
            } else {
                setImageResource(R.mipmap.sign_in_dialog_pic_btn)
            }
            setOnClickListener {
                todayGold?.also {
                    // is_today is checked again at click time, and the popup closes only when the
                    // sign-in is handed off.
                    if (it.is_today()) {
                        EventTracker.instance.track(activity, "homepage_sign_click")
                        signInCallback(it)
                        dismiss()
                    }
                }
            }
        }

    }

}
