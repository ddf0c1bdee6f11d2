/*
 * Hosts the step-reward home page, whose view, state and requests all live in
 * WalkHomeStepPresenter. The fragment forwards lifecycle calls, EventBus events and the
 * step-permission result to the presenter. onCreate builds the presenter before any view exists,
 * onCreateView reuses the presenter's root, and onViewCreated starts step recording and the first
 * page load. Gold replies from the presenter's requests come back through goldListener, which
 * shows a tip, stores the new balance and reloads rewards, daily tasks and withdraw info.
 */
package com.garrilix.walk.home.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.BaiYuanTKEvent
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.OneKeyLoginEvent
import com.garrilix.common.event.VerifyResultEvent
import com.garrilix.common.event.WithdrawEvent
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.dialogk.KNewTxSuccessDialog
import com.garrilix.walk.home.presenter.HomeRandomTxHelper
import com.garrilix.walk.home.presenter.WalkHomeStepPresenter
import com.garrilix.walk.plays.fragment.NineLotteryFragment
import com.garrilix.walk.utils.RewardTipUtils
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.GoldListener
import unnamed.HomeStepListener
import unnamed.SpUtils

/** The step-reward home; with argument "sign_in" = true it opens the sign-in dialog once the page has arrived. */
class NewHomeStepFragment : Fragment(), HomeStepListener {
    lateinit var presenter: WalkHomeStepPresenter
    /**
     * True only for a fresh instance started with sign_in; it is cleared on the first
     * onPageLoaded, so the dialog opens at most once per instance.
     */
    private var signInPending = false
    /**
     * Recording starts once the request returns, and the grant result is not read.
     */
    private val stepPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { presenter.startStepRecord() }

    private val goldListener = object : GoldListener {
        override fun onGoldSuccess(goldBean: GoldBean?, str: String?) {
            // A null bean is dropped without refreshing anything.
            val bean = goldBean ?: return
            // The tip shows only for a positive gold amount and only while an activity is
            // attached; storing the balance and the reloads happen either way.
            activity?.let { if (bean.gold > 0) RewardTipUtils.show(it, "+${bean.gold}金币") }
            SpUtils.putString("KEY_USER_GOLD", "${bean.user_gold}")
            presenter.refreshRewardView()
            presenter.loadDailyTasks()
            presenter.loadWithdrawInfo()
        }

        override fun onGoldFail(str: String?) = ToastUtils.showToast(str)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HomeRandomTxHelper.getInstance().initPermission(requireActivity(), this)
        // A restored instance skips the dialog even if the argument is still set, because
        // savedInstanceState is then non-null.
        signInPending = savedInstanceState == null && arguments?.getBoolean("sign_in") == true
        presenter = WalkHomeStepPresenter(requireActivity(), this, this, goldListener)
        // The steps run in a fixed order: presenter, countdown, restored state, then EventBus
        // registration, so no event handler can run before the lateinit presenter exists.
        presenter.setCountDownTimer(presenter.getStepView())
        presenter.restoreState(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        presenter.getRootView().also { (it.parent as? ViewGroup)?.removeView(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val permission = Manifest.permission.ACTIVITY_RECOGNITION
        // ACTIVITY_RECOGNITION is a runtime permission only from Android 10 (API 29). Below that,
        // or when the permission is already granted, recording starts directly; otherwise it
        // starts after the request returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(view.context, permission) != PackageManager.PERMISSION_GRANTED) {
            stepPermission.launch(permission)
        } else presenter.startStepRecord()
        presenter.loadPageData()
        presenter.setInitialized(true)
    }

    override fun onResume() {
        super.onResume()
        presenter.onPageResume()
    }

    override fun onPause() {
        presenter.onPagePause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The step view writes its state into the same bundle that the next onCreate passes to
        // presenter.restoreState.
        presenter.getStepView().saveState(outState)
    }

    override fun onDestroyView() {
        presenter.onDestroyView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Unregistering here, matching registration in onCreate, keeps events arriving between
        // onDestroyView and a new onCreateView.
        EventBus.getDefault().unregister(this)
        HomeRandomTxHelper.getInstance().unregisterEventBus()
        super.onDestroy()
    }

    override fun homeFragment(): Fragment = this

    /**
     * Opens the sign-in dialog on the first load after a sign_in start; later loads return at
     * once.
     */
    override fun onPageLoaded() {
        if (!signInPending) return
        signInPending = false
        presenter.getStepView().showSignDialog()
    }

    /**
     * A null bean is ignored. A status other than 1 only refreshes the task list. Status 1
     * completes the task by id, and first opens NineLotteryFragment when the type is lottery.
     */
    fun handleTaskResult(bean: HomeTask.DataBean.ListBean?) {
        bean ?: return
        if (bean.status != 1) return presenter.refreshTaskList()
        if (bean.type == "lottery") BaseReplaceFragmentActivity.start(NineLotteryFragment(), activity)
        presenter.completeTask("${bean.id}")
    }

    /**
     * Withdraw info reloads on every result. A failure or a missing result shows an error; success
     * shows KNewTxSuccessDialog, whose callback reloads the whole page.
     */
    fun onPayResult(success: Boolean, result: WithdrawResult?) {
        val act = activity ?: return
        presenter.loadWithdrawInfo()
        if (!success || result == null) return presenter.getStepView().showPayError("提现失败，请稍后重试")
        XPopup.Builder(act).asCustom(KNewTxSuccessDialog(act, result) { presenter.loadPageData() }).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: OneKeyLoginEvent) {
        if (!event.isSuccess) return ToastUtils.showToast(event.msg ?: "登录失败")
        presenter.bindDevice(Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown")
        presenter.loadPageData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVerifyEvent(event: VerifyResultEvent) {
        // A passed verification submits the pending withdrawal with the presenter's request type
        // and pending tag; a failed one shows the captcha.
        if (event.isSuccess) presenter.submitWithdraw("${presenter.getRequestType()}", presenter.getPendingTag())
        else presenter.getStepView().showCaptcha()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWithdrawEvent(event: WithdrawEvent) {
        // Only events without a position are handled here.
        if (event.position != null) return
        val result = event.withdrawResult
        if (!event.result || result == null) return presenter.getStepView().showPayError(event.msg ?: "提现失败")
        // requestPay gets the pay type, "1", the pending tag and the money, with an empty string
        // when money is null.
        presenter.requestPay("${result.payType}", "1", presenter.getPendingTag(), result.money ?: "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoldUpdate(event: GoldUpdateEvent) {
        presenter.refreshRewardView()
        presenter.loadWithdrawInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBaiYuan(event: BaiYuanTKEvent) = presenter.getStepView().showBaiYuan(event.bean)
}
