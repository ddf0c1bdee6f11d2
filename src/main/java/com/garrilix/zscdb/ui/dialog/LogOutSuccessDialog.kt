/*
 * Shows a confirm popup with a custom layout in place of this view's own display; outside taps and
 * the back key cannot close it, and confirming dismisses and then runs the caller's callback.
 */
package com.garrilix.zscdb.ui.dialog

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import com.garrilix.zscdb.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import unnamed.NoArgCallback

@SuppressLint("ViewConstructor")
class LogOutSuccessDialog(
    context: FragmentActivity,
    private val confirmCallback: NoArgCallback<Unit>
) :
    CenterPopupView(context) {


    // Shows a confirm popup in place of this view
    override fun show(): BasePopupView {
        val dialog = XPopup.Builder(
            context
        ).apply {
            dismissOnTouchOutside(false)
            dismissOnBackPressed(false)
        }.asConfirm(
            "注销成功",
            "",
            "",
            "",
            {
                // The dismiss here is this view's own, not the confirm popup's.
                dismiss()
                confirmCallback.invoke()
            },
            null,
            true,
            R.layout.dialog_log_out_success
        )
        dialog.show()
        // The confirm popup is returned, so callers act on the popup that is actually shown.
        return dialog
    }
}
