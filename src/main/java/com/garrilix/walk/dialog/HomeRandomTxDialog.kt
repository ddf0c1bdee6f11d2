/*
 * Full-screen popup offering an animated box that the user can open or close, reporting the choice
 * through callback as 1 or 0 before dismissing. show builds the popup at screen size and displays
 * it. onCreate wires the buttons, shows money, plays a guide animation until the box has been
 * opened once, and loads a bottom ad. The ad is gated by the shared AppKeys.adStatus flag, which
 * onCreate clears and onDismiss sets.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.garrilix.ad.msdk.presenter.DialogAdPresenter
import com.garrilix.common.app.AppKeys
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.FullScreenPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.OneArgCallback
import unnamed.SpUtils

@SuppressLint("ViewConstructor")
class HomeRandomTxDialog(
    private val activity: Activity,
    private val money: String,
    private val callback: OneArgCallback<Int, Unit>
) : FullScreenPopupView(activity) {

    companion object {
        /**
         * Sizes the popup to the screen's width and height through the builder, attaches this view
         * via asCustom and shows it; the returned view lets callers dismiss it later.
         */
        fun show(
            activity: Activity,
            money: String,
            callback: OneArgCallback<Int, Unit>
        ): BasePopupView {
            val popupBuilder = DialogUtils.createPopupBuilder(activity)
            popupBuilder.popupWidth(ScreenUtils.getScreenWidth(activity))
            popupBuilder.popupHeight(ScreenUtils.getScreenHeight(activity))
            val dialogView = HomeRandomTxDialog(activity, money, callback)
            popupBuilder.asCustom(dialogView)
            dialogView.show()
            return dialogView
        }
    }

    /**
     * Read through SpUtils with a default of true, so the guide shows until a stored false says
     * otherwise; opening the box writes that false, and later dialogs then skip the guide.
     */
    private val guideViewKey = "random_dialog_guide_view_key"

    override fun getImplLayoutId(): Int = R.layout.dialog_home_random_tx

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.closeIv).setOnClickListener { onCloseClicked(it) }
        val boxView = findViewById<View>(R.id.openIv)
        val animation = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim)
        animation.repeatCount = Animation.INFINITE
        boxView.animation = animation
        boxView.setOnClickListener { onOpenClicked(it) }
        val shouZhiTv = findViewById<LottieAnimationView>(R.id.clickGetGoldShouZhiTv)
        val showGuide: Boolean = SpUtils.get(guideViewKey, true)
        if (showGuide) {
            shouZhiTv.visible()
            // Deferred with post so the Lottie view, just made visible, has been attached and laid
            // out before playback starts.
            shouZhiTv.post {
                playGuideAnimation(shouZhiTv)
            }
        }
        findViewById<TextView>(R.id.redNumTv).text = money
        // This runs before showAd, so the flag that the previous onDismiss set to true does not
        // hide this dialog's ad.
        AppKeys.adStatus.setHidden(false)
        val adContainer: FrameLayout? = findViewById(R.id.adContainer)
        if (adContainer != null) {
            showAd(adContainer,"现金天天领弹窗底部广告")
        }
    }

    /**
     * If the shared flag says hidden, the container is hidden and no presenter is created;
     * otherwise a DialogAdPresenter is configured with setAdSlot(1, adName) and bound into the
     * container for this activity.
     */
    fun showAd(container: FrameLayout?, adName: String?) {
        if (AppKeys.adStatus.isHidden()) {
            container?.gone()
            return
        }
        val dialogAdPresenter = DialogAdPresenter(activity)
        dialogAdPresenter.setAdSlot(1, adName)
        dialogAdPresenter.bindTo(container, activity)
    }

    private fun playGuideAnimation(lottieAnimationView: LottieAnimationView) {
        lottieAnimationView.playAnimation()
    }

    private fun onCloseClicked(view: View) {
        // 0 reports a close without opening; the guide flag stays untouched, so the guide shows
        // again next time.
        callback.invoke(0)
        dismiss()
    }

    private fun onOpenClicked(view: View) {
        // Persists the guide flag as false before reporting 1 to the callback and dismissing.
        SpUtils.put(guideViewKey, false)
        callback.invoke(1)
        dismiss()
    }

    /**
     * Leaves AppKeys.adStatus hidden after every dismissal, whether closed or opened, so any
     * showAd call made after this point hides its container until the flag is cleared.
     */
    override fun onDismiss() {
        super.onDismiss()
        AppKeys.adStatus.setHidden(true)
    }

    protected override fun getPopupHeight(): Int = 0

    protected override fun getPopupWidth(): Int = 0
}
