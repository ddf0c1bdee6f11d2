/*
 * Popup on the shared answer_dialog layout that shows an amount prefixed with "+" and suffixed
 * with the currency unit.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import com.garrilix.answer.R
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class WithdrawAccountDialog(
    activity: FragmentActivity, private val money: String, private val title: String, private val descr: String,
    private val withdrawType: Int, private val action: () -> Unit,
) : CenterPopupView(activity) {
    override fun getImplLayoutId() = R.layout.answer_dialog

    override fun onCreate() {
        super.onCreate()
        // withdrawType 1 picks the first account label, and any other value picks the second.
        val account = if (withdrawType == 1) "微信" else "支付宝"
        // An empty title falls back to a default. The trailing lambda is onOk, which dismisses
        // first and then runs action.
        fillAnswerDialog(title.ifEmpty { "提现成功" }, "$descr\n到账账户：$account", "继续答题赚钱", money = "+${money}元") {
            dismiss()
            action()
        }
    }
}
