/*
 * Popup bases. BaseCenterPopupView caps width at 90% of the screen width, so 1080 px gives 972 px
 * after truncation to Int. BaseCenterPopup adds a helper that either hides an ad container or
 * binds an ad presenter to it.
 */
package com.garrilix.answer.mvvm.ui.dialog.base

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.garrilix.ad.msdk.presenter.DialogAdPresenter
import com.garrilix.common.bean.qcjb.BottomADParam
import com.lxj.xpopup.core.CenterPopupView

open class BaseCenterPopupView(context: Context) : CenterPopupView(context) {
    override fun getMaxWidth() = (resources.displayMetrics.widthPixels * 0.9f).toInt()
}

open class BaseCenterPopup(context: Context) : BaseCenterPopupView(context) {
    fun showBottomAd(container: FrameLayout, param: BottomADParam) {
        // Without an Activity context the container is left untouched, not even hidden.
        val activity = context as? Activity ?: return
        if (!param.show) {
            container.visibility = GONE
            return
        }
        // The presenter is configured before bindTo is called, so it is bound with the slot name
        // from param.
        DialogAdPresenter(activity).apply { setAdSlot(0, param.name) }.bindTo(container, activity)
    }
}
