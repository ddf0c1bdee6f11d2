/*
 * Builds centered XPopup dialogs that share one layout: a title, a content text, an action button
 * and a close view. Each subclass fixes the texts and maps the two buttons onto its callback. A
 * caller uses a companion show, which creates the dialog and hands it to open, where XPopup shows
 * it. Both buttons call dismiss before they run their callback.
 */
package com.garrilix.cddn.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garrilix.walk.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

/**
 * onClose defaults to doing nothing, so a dialog built without it reports only the action button.
 */
open class CddnPopup(
    context: Context, private val title: String, private val content: String, private val action: String,
    private val onAction: () -> Unit, private val onClose: () -> Unit = {}
) : CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.dialog_cddn_common

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.cddnTitle).text = title
        findViewById<TextView>(R.id.cddnContent).text = content
        findViewById<TextView>(R.id.cddnAction).apply { text = action }.setOnClickListener { dismiss(); onAction() }
        findViewById<View>(R.id.cddnClose).setOnClickListener { dismiss(); onClose() }
    }

    // Returns the popup view that XPopup's show gives back, which a caller can keep and dismiss
    // later.
    fun open(activity: FragmentActivity): BasePopupView = XPopup.Builder(activity).asCustom(this).show()
}

/**
 * The callback gets true from the action button and false from the close view.
 */
class BindPayTypeDialog(context: Context, callback: (Boolean) -> Unit) :
    CddnPopup(context, "绑定支付宝", "提现需要先绑定支付宝账户", "去绑定", { callback(true) }, { callback(false) }) {
    companion object {
        fun show(activity: FragmentActivity, callback: (Boolean) -> Unit): BasePopupView? = BindPayTypeDialog(activity, callback).open(activity)
    }
}

/**
 * Only the action button reaches onDone, and closing runs the empty default. money goes into the
 * content unchanged, so "0.30" is shown as given after the currency sign.
 */
class EnterAccountDialog(context: Context, money: String, onDone: () -> Unit) :
    CddnPopup(context, "现金已入账", "¥$money 已存入您的账户", "立即提现", onDone) {
    companion object {
        fun show(activity: FragmentActivity, money: String, onDone: () -> Unit) = EnterAccountDialog(activity, money, onDone).open(activity)
    }
}

/**
 * As with the bind dialog, the callback gets true for the action button and false for close, and
 * money is shown with a plus sign before it.
 */
class NewTwoWithdrawSuccessDialog(context: Context, money: String, callback: (Boolean) -> Unit) :
    CddnPopup(context, "提现成功", "+${money}元\n已提现到支付宝", "继续赚钱", { callback(true) }, { callback(false) }) {
    companion object {
        fun show(activity: FragmentActivity, money: String, payType: Int, source: Int, tips: Int, callback: (Boolean) -> Unit) =
            NewTwoWithdrawSuccessDialog(activity, money, callback).open(activity)
    }
}
