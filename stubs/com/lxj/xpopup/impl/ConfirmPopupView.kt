// Stands in for XPopup's ConfirmPopupView (com.lxj.xpopup.impl)
package com.lxj.xpopup.impl

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener

open class ConfirmPopupView(context: Context, private val bindLayoutId: Int) : CenterPopupView(context) {
    internal var texts = arrayOfNulls<CharSequence>(4)
    internal var confirmListener: OnConfirmListener? = null
    internal var cancelListener: OnCancelListener? = null
    internal var isHideCancel = false

    override fun getImplLayoutId() = bindLayoutId

    override fun onCreate() {
        super.onCreate()
        val views = listOf("tv_title", "tv_content", "tv_cancel", "tv_confirm")
            .map { findViewById<TextView?>(resources.getIdentifier(it, "id", context.packageName)) }
        views.forEachIndexed { i, v -> if (!texts[i].isNullOrEmpty()) v?.text = texts[i] }
        // Both buttons dismiss before calling their listener; XPopup calls the listener first, and
        // after confirm dismisses only with autoDismiss set.
        views[2]?.run {
            if (isHideCancel) visibility = GONE
            setOnClickListener { dismiss(); cancelListener?.onCancel() }
        }
        views[3]?.setOnClickListener { dismiss(); confirmListener?.onConfirm() }
    }
}
