// Stands in for XPopup's builder entry point (com.lxj.xpopup.XPopup)
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener

class XPopup {
    class Builder(private val context: Context) {
        private var maxWidth = 0
        private var width = 0
        private var height = 0
        private var touchOutside = true
        private var backPressed = true

        fun maxWidth(v: Int) = apply { maxWidth = v }
        fun popupWidth(v: Int) = apply { width = v }
        fun popupHeight(v: Int) = apply { height = v }
        fun dismissOnTouchOutside(v: Boolean) = apply { touchOutside = v }
        fun dismissOnBackPressed(v: Boolean) = apply { backPressed = v }

        fun asCustom(popup: BasePopupView): BasePopupView =
            popup.also { it.setup(maxWidth, width, height, touchOutside, backPressed) }

        fun asConfirm(
            title: CharSequence?, content: CharSequence?, cancelText: CharSequence?, confirmText: CharSequence?,
            confirm: OnConfirmListener?, cancel: OnCancelListener?, isHideCancel: Boolean, bindLayoutId: Int
        ): ConfirmPopupView = ConfirmPopupView(context, bindLayoutId).apply {
            texts = arrayOf(title, content, cancelText, confirmText)
            confirmListener = confirm
            cancelListener = cancel
            this.isHideCancel = isHideCancel
            asCustom(this)
        }
    }
}
