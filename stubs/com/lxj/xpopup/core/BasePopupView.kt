// Stands in for XPopup's BasePopupView and FullScreenDialog (com.lxj.xpopup.core)
package com.lxj.xpopup.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class FullScreenDialog(context: Context, popup: BasePopupView) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(popup)
        window?.run {
            setBackgroundDrawable(ColorDrawable(0))
            setLayout(-1, -1)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }
}

open class BasePopupView @JvmOverloads constructor(context: Context, private val place: Int = 0) :
    FrameLayout(context), LifecycleOwner {
    private var registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry
    var dialog: FullScreenDialog? = null
    private var maxW = 0
    private var popupW = 0
    private var popupH = 0
    private var outside = true
    private var back = true
    private val hostObserver = LifecycleEventObserver { _, e -> if (e == Lifecycle.Event.ON_DESTROY) dismiss() }
    val popupContentView: FrameLayout = object : FrameLayout(context) {
        override fun onMeasure(w: Int, h: Int) {
            val m = getMaxWidth()
            val mode = if (MeasureSpec.getMode(w) == MeasureSpec.EXACTLY) MeasureSpec.EXACTLY else MeasureSpec.AT_MOST
            super.onMeasure(if (m > 0 && MeasureSpec.getSize(w) > m) MeasureSpec.makeMeasureSpec(m, mode) else w, h)
        }
    }
    lateinit var popupImplView: View
        private set
    val isShow: Boolean get() = dialog?.isShowing == true

    init {
        // This is a fixed half-black backdrop that does not fade; XPopup animates its shadow and
        // lets the builder turn it off.
        setBackgroundColor(0x80000000.toInt())
        popupContentView.isClickable = true
        setOnClickListener { if (outside) dismiss() }
    }

    internal fun setup(maxWidth: Int, width: Int, height: Int, touchOutside: Boolean, backPressed: Boolean) {
        maxW = maxWidth; popupW = width; popupH = height; outside = touchOutside; back = backPressed
    }

    protected open fun getImplLayoutId(): Int = 0
    protected open fun getPopupWidth(): Int = popupW
    protected open fun getPopupHeight(): Int = popupH
    protected open fun getMaxWidth(): Int = maxW
    protected open fun onCreate() {}
    protected open fun onShow() {}
    protected open fun onDismiss() {}
    protected open fun onDestroy() {}
    protected open fun addInnerContent() {}
    protected open fun initPopupContent() {}

    private fun host(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        return c as? Activity
    }

    open fun show(): BasePopupView {
        val act = host()
        if (isShow || act?.isFinishing == true || act?.isDestroyed == true) return this
        if (dialog == null) {
            if (registry.currentState == Lifecycle.State.DESTROYED) registry = LifecycleRegistry(this)
            (parent as? ViewGroup)?.removeView(this)
            popupContentView.removeAllViews()
            popupImplView = LayoutInflater.from(context).inflate(getImplLayoutId(), popupContentView, false)
            popupContentView.addView(popupImplView)
            removeAllViews()
            val w = getPopupWidth().takeIf { it > 0 } ?: if (place == 0) -2 else -1
            val h = getPopupHeight().takeIf { it > 0 } ?: if (place == 2) -1 else -2
            addView(popupContentView, LayoutParams(w, h, if (place == 1) Gravity.BOTTOM else Gravity.CENTER))
            addInnerContent()
            dialog = FullScreenDialog(context, this).apply {
                setCancelable(back)
                setOnCancelListener { dismiss() }
            }
            (act as? LifecycleOwner)?.lifecycle?.addObserver(hostObserver)
            initPopupContent()
            onCreate()
            registry.currentState = Lifecycle.State.CREATED
        }
        dialog?.show()
        registry.currentState = Lifecycle.State.RESUMED
        // onShow runs as soon as the dialog shows, because there is no show animation; XPopup
        // calls it only when its show animation ends.
        onShow()
        return this
    }

    open fun dismiss() {
        val d = dialog ?: return
        dialog = null
        d.dismiss()
        (host() as? LifecycleOwner)?.lifecycle?.removeObserver(hostObserver)
        // onDismiss and onDestroy run at once here; XPopup calls them only after its dismiss
        // animation ends.
        onDismiss()
        registry.currentState = Lifecycle.State.DESTROYED
        onDestroy()
    }

    fun smartDismiss() {
        if (isShow) dismiss()
    }
}
