/*
 * fillAnswerDialog fills the answer_dialog layout shared by several popups: title, content and an
 * ok button, an optional amount and "other" link, and a close view. EnergyOverDialog uses it with
 * fixed text and runs the supplied action when ok is tapped.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.garrilix.answer.R
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

/**
 * Must be called once the popup's content exists, for example in onCreate after super, because it
 * looks views up in popupImplView. Any of the ids missing from that layout would throw.
 */
internal fun BasePopupView.fillAnswerDialog(
    title: String, content: String, ok: String, money: String? = null, other: String? = null,
    onOther: () -> Unit = {}, onClose: () -> Unit = {}, onOk: () -> Unit,
) = popupImplView.run {
    findViewById<TextView>(R.id.tv_dialog_title).text = title
    findViewById<TextView>(R.id.tv_dialog_content).text = content
    // Passing null hides the amount view, so callers that omit money get no empty gap.
    findViewById<TextView>(R.id.tv_dialog_money).run { text = money; isVisible = money != null }
    // The listener is set even when the view is hidden. Being hidden is what keeps it from being
    // tapped.
    findViewById<TextView>(R.id.tv_dialog_other).run { text = other; isVisible = other != null; setOnClickListener { onOther() } }
    // Ok does not dismiss by itself. Callers that want the popup closed must do it in onOk, as
    // WithdrawAccountDialog does.
    findViewById<TextView>(R.id.tv_dialog_ok).run { text = ok; setOnClickListener { onOk() } }
    // Close always dismisses first and then runs onClose, which defaults to doing nothing.
    findViewById<View>(R.id.tv_dialog_close).setOnClickListener { dismiss(); onClose() }
}

@SuppressLint("ViewConstructor")
class EnergyOverDialog(activity: FragmentActivity, private val action: () -> Unit) : CenterPopupView(activity) {
    override fun getImplLayoutId() = R.layout.answer_dialog

    override fun onCreate() {
        super.onCreate()
        // Money and other are left null, so both views stay hidden. Ok runs action but leaves the
        // popup open.
        fillAnswerDialog("体力不足", "今日还可免费领取体力，领取后继续答题闯关", "免费领取体力", onOk = action)
    }
}
