/*
 * Centered hint popup built from dialog_charge_reawrd_hint; tapping ok_btn runs confirmCallback
 * first and then dismisses the popup.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class ChargeRewardHintDialog(
    context: Context,
    private val confirmCallback: Runnable
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_charge_reawrd_hint

    protected override fun getPopupWidth(): Int = 0

    protected override fun getPopupHeight(): Int = 0

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.ok_btn).setOnClickListener { onConfirmClicked(it) }
    }

    /**
     * The callback runs before dismiss(), so it executes while the popup is still showing.
     */
    private fun onConfirmClicked(view: View) {
        confirmCallback.run()
        dismiss()
    }
}
