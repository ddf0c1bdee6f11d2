/*
 * Shows a confirm popup with a custom layout and a long account-deletion warning in place of this
 * view's own display; confirming dismisses and then runs the caller's callback.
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
class LogOutTipsDialog(
    context: FragmentActivity,
    private val confirmCallback: NoArgCallback<Unit>
) : CenterPopupView(context) {


    // Shows a confirm popup in place of this view
    override fun show(): BasePopupView {

        // No dismiss options are set, so the library's defaults apply to outside taps and the back
        // key.
        val dialog = XPopup.Builder(
            context
        ).asConfirm(
            "注销账号",
            "您正在操作账户注销申请，15天内您的账号将被注销成功。注销完成后，该设备无法再次注册使用App，" +
                    "账户内所有信息也将被一起清空，请您谨慎操作。",
            "",
            "",
            {
                dismiss()
                confirmCallback.invoke()
            },
            null,
            false,
            R.layout.dialog_log_out_tips
        )

        dialog.show()
        return dialog

    }
}
