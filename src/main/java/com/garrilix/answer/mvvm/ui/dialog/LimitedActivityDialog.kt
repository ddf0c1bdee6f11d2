/*
 * Popup on the shared answer_dialog layout with the "other" link shown. Ok calls onRetry and other
 * calls onRuleClick, neither of which dismisses. Close dismisses and then calls onCancel.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import com.garrilix.answer.R
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class LimitedActivityDialog(activity: FragmentActivity, private val callback: Callback) : CenterPopupView(activity) {
    interface Callback {
        fun onRetry()
        fun onRuleClick()
        fun onCancel()
    }

    override fun getImplLayoutId() = R.layout.answer_dialog

    override fun onCreate() {
        super.onCreate()
        fillAnswerDialog(
            "限时闯关活动", "报名参加限时闯关，闯关成功即可解锁提现档位", "立即报名", other = "活动规则",
            onOther = callback::onRuleClick, onClose = callback::onCancel, onOk = callback::onRetry,
        )
    }
}
