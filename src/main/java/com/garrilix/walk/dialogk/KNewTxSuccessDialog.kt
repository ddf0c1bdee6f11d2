/*
 * Shows the result of a successful withdrawal in a centered popup: the payment icon, the amount,
 * an optional bottom ad and a two-step action button. The checked flag tracks whether the sign-in
 * reminder is on and decides whether the button turns the reminder on or closes the popup. Every
 * path that closes the popup invokes callback with 0 before dismissing.
 */
package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.app.AppKeys
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.walk.R
import com.garrilix.walk.utils.SignInTrackHelper

@SuppressLint("ViewConstructor")
class KNewTxSuccessDialog(
    private val activity: Activity,
    private val dataBean: WithdrawResult,
    private val callback: ((Int) -> Unit)
) : BaseCenterPopup(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_tx_success_new_k
    /**
     * onCreate reloads this flag from isTrackOpen, so a value passed to setChecked before creation
     * is replaced.
     */
    private var checked = false

    fun setChecked(isChecked: Boolean) {
        checked = isChecked
    }

    private fun loadAd() {
        // No ad is requested when ads are disabled for AppKeys.pageHome, or when the container
        // view is absent.
        if (AppKeys.pageHome.isAdDisabled()) return
        findViewById<FrameLayout>(R.id.adContainerFly)?.let {
            showBottomAd(it, BottomADParam(true, "提现成功弹窗", ""))
        }
    }

    override fun onCreate() {
        super.onCreate()

        loadAd()

        checked = SignInTrackHelper.isTrackOpen(activity)

        findViewById<ImageView>(R.id.topIv)?.apply {
            // A payType of 2 selects one icon, and any other value, such as 1, falls back to the
            // other icon.
            if (dataBean.payType == 2) setImageResource(R.mipmap.tx_icon_zfb_blue)
            else setImageResource(R.mipmap.dialog_icon_wechat_top)
        }
        findViewById<TextView>(R.id.titleTv)?.text = "提现已到账"
        findViewById<TextView>(R.id.desTv)?.text = "详情可在提现明细中查看"
        findViewById<TextView>(R.id.moneyTv)?.text = "+${dataBean.money}"
        findViewById<TextView>(R.id.submitBtnTv)?.let { view ->
            if(checked || !dataBean.isShowCalendarRemind()) view.text = "继续赚钱"
            else view.text = "提醒我明日签到"
            view.setOnClickListener {
                // The first tap only turns the reminder on and relabels the button, leaving the
                // popup open; a later tap takes the else branch and closes it.
                if (!checked && dataBean.isShowCalendarRemind()) {
                    SignInTrackHelper().updateTrack(39321, activity, null, true)
                    checked = true
                    view.text = "继续赚钱"
                } else {
                    callback.invoke(0)
                    dismiss()
                }

            }
        }

        // Closing here reports the same 0 as the button, so callers can't tell the two apart.
        findViewById<ImageView>(R.id.close_btn)?.setOnClickListener {
            callback.invoke(0)
            dismiss()
        }


    }

}
