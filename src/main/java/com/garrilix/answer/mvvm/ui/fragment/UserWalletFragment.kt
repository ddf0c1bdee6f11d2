/*
 * Shows the wallet balance and a list of withdraw rules, and takes each withdraw through balance,
 * account-binding, phone and captcha checks before asking the view model to pay out.
 * createObserver forwards each view model LiveData to a companion function that receives the
 * fragment, so those handlers share the instance fields. The shared state is the selected rule and
 * its index, the last loaded withdrawResult, retryMode, withdrawType and needReloadOnResume. A
 * withdraw runs in two stages: the first request goes out with type "1", and a non-null reply
 * turns on retryMode so the next request, after an optional reward ad and captcha, goes out with
 * type "2".
 */
package com.garrilix.answer.mvvm.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilix.ad.msdk.presenter.RewardAdPresenter
import com.garrilix.answer.R
import com.garrilix.answer.databinding.FragmentUserWalletBinding
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.activity.WebActivity
import com.garrilix.answer.mvvm.ui.adapter.WithdrawTaskAdapter
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.ui.dialog.LimitedActivityDialog
import com.garrilix.answer.mvvm.ui.dialog.WithdrawAccountDialog
import com.garrilix.answer.mvvm.viewmodel.UserWalletViewModel
import com.garrilix.common.auth.yidun.YiDunAuthUtil
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean
import com.garrilix.common.bean.qcjb.TakeLivesBean
import com.garrilix.common.bean.qcjb.WithdrawResultBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.decoration.LinearSpacingItemDecoration
import com.garrilix.common.event.PositionConst
import com.garrilix.common.event.WithdrawEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.Status
import com.garrilix.common.network.NetworkResource
import com.garrilix.common.network.Retryable
import com.garrilix.common.utils.AccountUtils
import com.garrilix.common.utils.RouterUtil
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.common.app.AppKeys
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import me.hgj.jetpackmvvm.ext.view.gone
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DimenUtils
import unnamed.LogUtil
import unnamed.StatusBarUtil
import unnamed.ViewHeightUtil
import unnamed.WalkHelper
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import unnamed.ZfbBindListener
import unnamed.click
import java.util.ArrayList

/**
 * Implements Retryable so that retry reloads the wallet, and ZfbBindListener so that walkHelper
 * can report the bind_zfb outcome back to this fragment.
 */
class UserWalletFragment : BaseVmDbFragment<UserWalletViewModel, FragmentUserWalletBinding>(),
    Retryable, ZfbBindListener {

    /**
     * Built in initView with this fragment as its listener. checkWithdraw calls show on it for
     * amounts under 0.3 while bind_zfb is false.
     */
    private var walkHelper: WalkHelper? = null
    /**
     * Built on first use and reused after that. onTakeLivesResult dismisses it once the view model
     * answers.
     */
    private var energyOverPopup: BasePopupView? = null
    /**
     * Built once and reused. onBmCgStatusUpdated dismisses it when the status turns to "1".
     */
    private var limitedActivityPopup: BasePopupView? = null
    private var adPresenter: RewardAdPresenter? = null
    /**
     * The rule whose button was pressed last. The verification steps clear its is_verify_captcha,
     * is_verify_phone and jlsp_num, so a repeated requestWithdraw skips the steps already passed.
     */
    private var selectedRule: AnswerWithdrawBean.Result.Rule_list? = null
    /**
     * Every wallet load replaces this object, so local edits such as bind_wx = true or bmCgStatus
     * = 2 last only until the next reload.
     */
    private var withdrawResult: AnswerWithdrawBean.Result? = null
    /**
     * Created for the first captcha and reused after that. onDestroyView also checks it to tell
     * whether the captcha singleton was ever set up.
     */
    private var captchaListener: CaptchaListener? = null
    /**
     * False until the first withdraw request of a click gets a non-null reply, then true.
     * requestWithdraw sends type "2" when it is true and "1" otherwise.
     */
    private var retryMode = false
    /**
     * Set before leaving for a lives action or after a payout. onResume then reloads the wallet
     * once and clears it.
     */
    private var needReloadOnResume = false
    private val withdrawTaskAdapter by lazy { WithdrawTaskAdapter() }

    /**
     * Adapter position of selectedRule, used to clear the same flags on the adapter's item. Stays
     * -1 until a rule is clicked.
     */
    private var selectedIndex = -1

    /**
     * checkWithdraw sets this to 1 or 2 from the bound accounts and the amount. It is sent as a
     * string with each withdraw and passed to WithdrawAccountDialog.
     */
    private var withdrawType: Int = -1

    @SuppressLint("UseRequireInsteadOfGet")
    private fun showLimitedActivityDialog() {
        // The popup is built only once; later calls show the cached instance.
        if (limitedActivityPopup == null && activity != null) {
            limitedActivityPopup = createPopupBuilder()
                    .maxWidth(ScreenUtils.getScreenWidth(context))
                    .asCustom(
                            LimitedActivityDialog(
                                    activity!!,
                                    object : LimitedActivityDialog.Callback {
                                        override fun onRetry() {
                                            mViewModel.reloadLimitedActivity()
                                        }

                                        override fun onRuleClick() {
                                            // Opens the rules link in WebActivity with a
                                            // transparent title bar. If the loaded result has no
                                            // link, a toast is shown instead.
                                            val link = withdrawResult?.ctivity_rules_link
                                            if (!link.isNullOrEmpty()) {
                                                val intent = Intent(context, WebActivity::class.java)
                                                val bundle = bundleOf("web_url" to link, "web_titlebar_bg_is_alpha" to true)
                                                intent.putExtras(bundle)
                                                activity?.startActivity(intent)
                                            } else {
                                                ToastHelper.showToast("暂无链接")
                                            }
                                        }

                                        override fun onCancel() {
                                        }
                                    })
                    )
        }
        limitedActivityPopup?.show()
    }

    /**
     * Returns true and shows the limited activity dialog only when bmCgStatus is 1. A null status
     * counts as 0, so with no loaded result this returns false.
     */
    private fun showLimitedIfNeeded(): Boolean {
        withdrawResult?.let {
            if (it.bmCgStatus ?: 0 == 1) {
                showLimitedActivityDialog()
                return true
            }
        }
        return false
    }

    /**
     * If checkCaptcha is true and the rule's is_verify_captcha is true, the captcha is shown
     * instead. The request is then sent later by onYiDunVerifyResult, after it clears the flag. In
     * every other case the withdraw is sent at once.
     */
    private fun requestWithdraw(checkCaptcha: Boolean) {
        if (checkCaptcha) {
            selectedRule?.let { rule ->
                if (rule.is_verify_captcha == true) {
                    showYiDunCaptcha()
                    return
                }
            }
        }
        val type = if (retryMode) "2" else "1"
        mViewModel.withdraw(type, selectedRule?.withdraw_id.toString(), withdrawType.toString())
    }

    private fun initStatusBar() {
        StatusBarUtil.setTransparent(activity)
        StatusBarUtil.setLightMode(activity)
        // Sizes the placeholder view to the status bar height, because the transparent status bar
        // lets content draw behind it.
        ViewHeightUtil.setHeight(mDatabind.flStatusBar, StatusBarUtil.getStatusBarHeight(activity))
    }

    private fun initRecyclerView() {
        with(mDatabind.rvWithdrawTask) {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                LinearSpacingItemDecoration(
                    DimenUtils.dp(13),
                    0,
                    false
                )
            )
            adapter = withdrawTaskAdapter
        }
        // Only the status button reports child clicks. withdraw_status 1 leads to the lives flow,
        // 2 starts a withdraw of that rule, and any other value does nothing.
        withdrawTaskAdapter.addChildClickViewIds(R.id.stv_status_btn)
        withdrawTaskAdapter.setOnItemChildClickListener(
            OnItemChildClickListener { adapter, view, position ->
                val item = withdrawTaskAdapter.getItem(position)
                if (view.id == R.id.stv_status_btn) {
                    val status = item.withdraw_status
                    when (status) {
                        1 -> {
                            // The lives flow can change the balance, so the wallet is reloaded
                            // when this fragment resumes.
                            needReloadOnResume = true
                            handleLivesAction()
                        }

                        2 -> {
                            // 请求提现
                            retryMode = false
                            selectedRule = item
                            selectedIndex = position
                            checkWithdraw()
                        }
                    }

                }
            })
    }

    private fun showYiDunCaptcha() {
        AppKeys.captchaConfig.setCaptchaEnabled(true)
        // The listener is built once. Its callbacks read selectedRule at call time, so the same
        // listener serves rules selected later.
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onReady() {
                    LogUtil.log(TAG, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    LogUtil.log(TAG, "YiDunVerify result = $result validate = $validate msg = $msg")
                    // A non-empty validate token is passed to verifyCaptcha with the rule's
                    // captcha_id, or an empty string when that is null. An empty token is reported
                    // to the view model as a failure.
                    if (!TextUtils.isEmpty(validate)) {
                        LogUtil.log(TAG, "YiDunVerify 验证成功 ")
                        if (selectedRule != null) {
                            val captchaId = selectedRule?.captcha_id ?: ""
                            mViewModel.verifyCaptcha(validate, captchaId)
                        }
                    } else {
                        LogUtil.log(TAG, "YiDunVerify 验证失败 ")
                        mViewModel.onCaptchaFailed()
                    }
                }

                // The close and error callbacks only log and change no state, so a closed captcha
                // leaves the withdraw waiting for the next click.
                override fun onClose(closeType: Captcha.CloseType) {
                    when (closeType) {
                        Captcha.CloseType.USER_CLOSE -> {
                            LogUtil.log(TAG, "YiDunVerify onClose 用户关闭验证码 ")
                        }

                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> {
                            LogUtil.log(TAG, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                        }

                        Captcha.CloseType.TIP_CLOSE -> {
                            LogUtil.log(TAG, "YiDunVerify onClose loading关闭")
                        }

                        else -> {
                        }
                    }
                }

                override fun onError(code: Int, msg: String) {
                    LogUtil.log(TAG, "YiDunVerify code = $code msg = $msg")
                }
            }
        }
        // 获取验证码参数
        selectedRule?.let { rule ->
            if (!TextUtils.isEmpty(rule.captcha_id)) {
                // If captcha_id is empty, no captcha is built and this attempt sends no withdraw
                // request.
                val captchaId = selectedRule?.captcha_id
                // 是否是滑动验证码模式
                val isModeCaptcha = (CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == selectedRule?.verify_mode)
                LogUtil.log(TAG, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
                // 获取Configuration
                val configuration = CaptchaConfiguration.Builder()
                    .captchaId(captchaId)
                    .size("small")
                    .mode(
                        if (isModeCaptcha) {
                            // verify_mode must equal the toString of MODE_CAPTCHA to get that
                            // mode. Any other value, null included, selects
                            // MODE_INTELLIGENT_NO_SENSE.
                            CaptchaConfiguration.ModeType.MODE_CAPTCHA
                        } else {
                            CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
                        }
                    )
                    .listener(captchaListener)
                    .timeout(10000)
                    .debug(AppKeys.captchaConfig.isCaptchaDebug())
                    .build(activity)
                // The captcha is a shared singleton. Each call re-initialises it with this
                // configuration before validate starts it.
                val captcha = Captcha.getInstance()
                captcha.init(configuration)
                captcha.validate()
            }
        }
    }

    /**
     * Examples: bmCgStatus 0, lives 0 and video_day_num 3 show the energy-over dialog. Lives 0
     * with video_day_num 0 only shows a toast. Lives 2 opens AnswerIdiomNewFragment. bmCgStatus 2
     * skips the lives check and opens AnswerQYActivity, and bmCgStatus 1 shows the limited
     * activity dialog instead.
     */
    private fun handleLivesAction() {
        if (showLimitedIfNeeded()) {
            return
        }
        val shouldOpenQy = withdrawResult != null && withdrawResult?.bmCgStatus == 2
        if (!shouldOpenQy && (withdrawResult?.lives ?: 0) <= 0) {
            if ((withdrawResult?.video_day_num ?: 0) <= 0) {
                ToastHelper.showToast("可领取的体力值已领取完毕！")
            } else {
                showEnergyOverDialog()
            }
        } else {
            if (shouldOpenQy) {
                val intent = Intent(activity, AnswerQYActivity::class.java)
                startActivity(intent)
            } else {
                BaseReplaceFragmentActivity.start(AnswerIdiomNewFragment(), activity)
            }
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun showWithdrawAccountDialog(money: String, title: String, descr: String) {
        if (activity == null) {
            return
        }
        val builder = createPopupBuilder()
                .maxWidth(ScreenUtils.getScreenWidth(context))
        // A new dialog is built for each payout because its money and texts change. Its callback
        // leads into the lives flow, the same as a status 1 click.
        val dialog = WithdrawAccountDialog(activity!!, money, title, descr, withdrawType) {
            needReloadOnResume = true
            handleLivesAction()
        }
        builder.asCustom(dialog).show()
    }

    /**
     * The listener is set to null after loading, so this presenter reports nothing back here. The
     * withdraw resumes only when onUserWalletWithdrawEvent receives a WithdrawEvent for
     * POSITION_WITHDRAW.
     */
    private fun showRewardAd() {
        // 加载激励视频广告
        if (adPresenter == null) {
            adPresenter = RewardAdPresenter.create(activity)
        }
        if (adPresenter != null) {
            adPresenter?.loadAd(PositionConst.POSITION_WITHDRAW, "", "")
            adPresenter?.listener = null
            adPresenter?.show(1014, activity)
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun showEnergyOverDialog() {
        if (activity == null) {
            return
        }

        // Built once. Its callback asks the view model for free lives, and onTakeLivesResult
        // handles the answer.
        if (energyOverPopup == null) {
            energyOverPopup = createPopupBuilder()
                    .maxWidth(ScreenUtils.getScreenWidth(context) - DimenUtils.dp(40))
                    .asCustom(
                            EnergyOverDialog(activity!!) {
                                mViewModel.onEnergyOver()
                            }
                    )
        }
        energyOverPopup?.show()
    }

    /**
     * 打开短信认证页面
     */
    private fun startMessageAuthActivity() {
        // The activity class is looked up by name at run time. If it cannot be loaded, the
        // exception is printed and no screen opens.
        try {
            val intent = Intent(
                activity,
                Class.forName("com.garrilix.walk.auth.activity.MessageAuthActivity")
            )
            intent.putExtra("position", PositionConst.POSITION_WALK.toString())
            activity?.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun loadWithdrawData() {
        mViewModel.loadWithdraw()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun checkWithdraw() {
        // Amounts are compared as floats, and a missing value counts as 0. Example: a rule money
        // of "0.5" against a balance of "0.3" stops here with the insufficient-balance toast.
        val money = if (selectedRule?.money != null) {
            selectedRule?.money!!.toFloat()
        } else {
            0.0f
        }
        val balance = if (withdrawResult != null && withdrawResult?.money != null) {
            withdrawResult?.money!!.toFloat()
        } else {
            0.0f
        }
        if (money > balance) {
            ToastHelper.showToast("账户余额不足\n无法提现")
            return
        }

        // A null bind flag is not treated as unbound; only false starts a binding step.
        val wxBind = withdrawResult?.bind_wx
        val zfbBind = withdrawResult?.bind_zfb
        val needMoney = selectedRule?.money?.toFloat() ?: 0.0f
        activity ?: return
        // Neither account is bound. Amounts under 0.3 go to walkHelper, which was built with this
        // fragment as its ZfbBindListener, as type 2. Larger amounts go to requestAccount, as
        // type 1, the same types as when only that account is unbound.
        if (zfbBind == false && wxBind == false) {
            AppKeys.captchaConfig.setCaptchaEnabled(true)
            if (needMoney < 0.3) {
                withdrawType = 2
                walkHelper?.show()
            } else {
                withdrawType = 1
                mViewModel.requestAccount(activity!!)
            }
            return
        }
        // Here bind_zfb is false and bind_wx is true or null. Example: an amount of 0.2 binds
        // through walkHelper as type 2, while 1.0 continues as type 1 with no binding step.
        if (zfbBind == false) {
            if (needMoney < 0.3) {
                withdrawType = 2
                AppKeys.captchaConfig.setCaptchaEnabled(true)
                walkHelper?.show()
                return
            } else {
                withdrawType = 1
                if (wxBind == false) {
                    AppKeys.captchaConfig.setCaptchaEnabled(true)
                    mViewModel.requestAccount(activity!!)
                    return
                }
            }
        } else {
            // bind_zfb is true or null here, so the withdraw continues as type 2 with no binding
            // step.
            withdrawType = 2
        }

        // This first-stage request skips the captcha; onWithdrawResult requests it for the second
        // stage.
        if (selectedRule?.is_verify_phone == 1) {
            tryRequestPhonePermission()
        } else {
            requestWithdraw(false)
        }
    }

    /**
     * Returns without doing anything when the UI is gone or no user is logged in, and the withdraw
     * stays paused in both cases.
     */
    private fun tryRequestPhonePermission() {
        if (isUiGone()) {
            return
        }

        if (!AccountUtils.isLoggedIn()) return
        // 申请一键认证权限
        requestPhonePermissions()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun initYiDunAuth() {
        if (activity == null) {
            return
        }
        // Runs once at view creation. The callback opens the message auth screen only while the UI
        // is still shown.
        YiDunAuthUtil.getInstance()
            .showVerify(activity!!) {
                if (!isUiGone()) {
                    startMessageAuthActivity()
                }
            }
    }

    private fun initEvent() {
        mDatabind.ivBack.click {
            activity?.finish()
        }
        mDatabind.tvWithdrawDetail.click {
            RouterUtil.navigate("/b_walk_feed/NewWithDrawDataActivity")
        }
        mDatabind.tvBtnWithdraw.click {
            RouterUtil.navigate("/b_walk_feed/AtmWithDrawActivity")
        }
        mDatabind.refreshLayout.setOnRefreshListener {
            onPullRefresh(this@UserWalletFragment)
        }
    }

    companion object {
        val TAG: String = javaClass.simpleName

        /**
         * Stops the spinner after 4000 ms even if no reply has come. onWithdrawDataLoaded stops it
         * sooner when data arrives. finishRefresh checks isUiGone because the delayed post can run
         * after the view is gone.
         */
        private fun onPullRefresh(fragment: UserWalletFragment) {
            fragment.loadWithdrawData()
            fragment.mDatabind.root.postDelayed({
                finishRefresh(fragment)
            }, 4000L)
        }

        private fun finishRefresh(fragment: UserWalletFragment) {
            if (fragment.isUiGone()) {
                return
            }
            fragment.mDatabind.refreshLayout.isRefreshing = false
        }

        /**
         * Runs for every state the resource reports, so withdrawResult and the balance text follow
         * resource.data even when the load did not succeed. The rule list and its empty text
         * change only on SUCCESS.
         */
        private fun onWithdrawDataLoaded(
            fragment: UserWalletFragment,
            resource: NetworkResource<AnswerWithdrawBean.Result>?
        ) {
            fragment.mDatabind.setResult(resource)
            fragment.mDatabind.refreshLayout.isRefreshing = false
            if (!fragment.isUiGone() && resource != null) {
                fragment.withdrawResult = resource.data
                fragment.mDatabind.tvMoney.text = fragment.withdrawResult?.money
                when (resource.status) {
                    Status.SUCCESS -> {
                        val info = fragment.withdrawResult?.level_withdraw
                        fragment.mDatabind.tvLevelTitle.text = info?.title
                        fragment.mDatabind.tvLevelDesc.text = info?.desc
                        val ruleList = info?.rule_list
                        // The list and the no-data text are opposites: a null or empty rule_list
                        // hides the list and shows the text.
                        fragment.mDatabind.flRuleList.isVisible =
                            ruleList?.isNotEmpty() == true
                        fragment.withdrawTaskAdapter.setNewData(info?.rule_list)
                        fragment.mDatabind.tvNoData.isVisible = ruleList.isNullOrEmpty()
                    }

                    else -> {
                        // On any other state the no-data text is hidden and the previous list
                        // stays as it was.
                        fragment.mDatabind.tvNoData.gone()
                    }
                }
            }
        }

        /**
         * First stage: a non-null reply turns on retryMode and continues with the reward ad
         * (jlsp_num 1) or with requestWithdraw(true). A null reply leaves retryMode off, so the
         * next click starts over. Second stage: a non-null reply shows the payout dialog with its
         * money and tips, then reloads the wallet.
         */
        private fun onWithdrawResult(fragment: UserWalletFragment, resp: WithdrawResultBean.Result?) {
            if (fragment.isUiGone()) {
                return
            }
            if (!fragment.retryMode) {
                fragment.retryMode = resp != null
                if (resp != null) {
                    val unlockByVideo = fragment.selectedRule?.jlsp_num?.toInt() == 1
                    if (unlockByVideo) {
                        // 激励视频解锁
                        fragment.showRewardAd()
                    } else {
                        // 直接提现
                        fragment.requestWithdraw(true)
                    }
                }
                return
            }
            val balance = resp?.money
            if (resp != null) {
                fragment.needReloadOnResume = true
                fragment.showWithdrawAccountDialog(resp.money ?: "", resp.withdraw_tips_title ?: "", resp.withdraw_tips ?: "")
                fragment.loadWithdrawData()
            } else if (!TextUtils.isEmpty(balance)) {
                ToastHelper.showToast("")
            }
        }

        /**
         * Status "1" sets bmCgStatus to 2 locally. handleLivesAction then skips the limited dialog
         * and the lives check and opens AnswerQYActivity.
         */
        private fun onBmCgStatusUpdated(fragment: UserWalletFragment, status: String?) {
            if (fragment.isUiGone()) {
                return
            }
            if (TextUtils.equals(status, "1")) {
                fragment.limitedActivityPopup?.dismiss()
                fragment.withdrawResult?.bmCgStatus = 2
                fragment.handleLivesAction()
            }
        }

        /**
         * Closes the energy-over dialog whatever the result. withdrawResult.lives is not updated
         * here, so the shown count changes only on the next load.
         */
        private fun onTakeLivesResult(fragment: UserWalletFragment, result: TakeLivesBean.Result?) {
            fragment.energyOverPopup?.dismiss()
            if (result != null) {
                ToastHelper.showToast("免费领能量成功")
            }
        }

        /**
         * True clears is_verify_phone on the rule and on its adapter item, then sends the withdraw
         * without the captcha check. Any other value falls back to the verify flow, whose callback
         * can open the message auth screen.
         */
        private fun onPhoneVerifyResult(fragment: UserWalletFragment, ready: Boolean?) {
            if (fragment.isUiGone()) {
                return
            }
            if (ready == true) {
                fragment.withdrawTaskAdapter.getItem(fragment.selectedIndex).is_verify_phone = 0
                fragment.selectedRule?.is_verify_phone = 0
                ToastHelper.showToast("手机号认证成功")
                fragment.requestWithdraw(false)
                return
            }
            YiDunAuthUtil.getInstance().showVerify(fragment.activity!!) {
                if (!fragment.isUiGone()) {
                    fragment.startMessageAuthActivity()
                }
            }
        }

        /**
         * Only a true result continues. Clearing is_verify_captcha on both copies keeps a later
         * requestWithdraw(true) from showing the captcha again. If the rule still needs phone
         * verification, that step runs next.
         */
        private fun onYiDunVerifyResult(fragment: UserWalletFragment, resp: YiDunVerifyBean.Result?) {
            if (fragment.isUiGone()) {
                return
            }
            if (resp?.result == true) {
                fragment.withdrawTaskAdapter.getItem(fragment.selectedIndex).is_verify_captcha = false
                fragment.selectedRule?.is_verify_captcha = false
                val shouldVerifyPhone = fragment.selectedRule?.is_verify_phone == 1
                if (shouldVerifyPhone) {
                    fragment.tryRequestPhonePermission()
                } else {
                    fragment.requestWithdraw(false)
                }
            }
        }

        /**
         * When captcha_verify_out is true, the captcha singleton is destroyed, so the next captcha
         * starts from a fresh init. Any captcha_verify_out_text is shown as a toast.
         */
        private fun onYiDunVerifyErrorResult(fragment: UserWalletFragment, error: YiDunVerifyErrorBean.Result?) {
            if (fragment.isUiGone()) return
            error?.let {
                if (it.captcha_verify_out == true) {
                    try {
                        Captcha.getInstance().destroy()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (!TextUtils.isEmpty(it.captcha_verify_out_text)) {
                    ToastHelper.showToast(it.captcha_verify_out_text.toString())
                }
            }

        }

        /**
         * Reached after onBindWxEvent passes the code to bindWx. On success, bind_wx is set
         * locally and the withdraw continues through the phone check or directly.
         */
        private fun onWxBindResult(fragment: UserWalletFragment, success: Boolean?) {
            if (success == true) {
                ToastHelper.showToast("绑定微信成功")
                fragment.withdrawResult?.bind_wx = true
                val isVerifyPhone = fragment.selectedRule?.is_verify_phone == 1
                if (isVerifyPhone) {
                    fragment.tryRequestPhonePermission()
                } else {
                    fragment.requestWithdraw(false)
                }
            } else {
                ToastHelper.showToast("绑定微信失败")
            }
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun createObserver() {
        // Every observer is tied to this fragment's lifecycle and forwards each value to the
        // matching companion handler.
        mViewModel.resultLiveData.observe(this) { resource ->
            onWithdrawDataLoaded(this, resource)
        }

        mViewModel.withdrawResultLiveData.observe(this) { resp ->
            onWithdrawResult(this, resp)
        }

        mViewModel.bmCgStatusLiveData.observe(this) { status ->
            onBmCgStatusUpdated(this, status)
        }

        mViewModel.takeLivesLiveData.observe(this) { resp ->
            onTakeLivesResult(this, resp)
        }

        mViewModel.wxBindLiveData.observe(this) { success ->
            onWxBindResult(this, success)
        }

        mViewModel.phoneVerifyLiveData.observe(this) { ready ->
            onPhoneVerifyResult(this, ready)
        }

        mViewModel.yiDunVerifyLiveData.observe(this) { resp ->
            onYiDunVerifyResult(this, resp)
        }

        mViewModel.yiDunVerifyErrorLiveData.observe(this) { error ->
            onYiDunVerifyErrorResult(this, error)
        }
    }

    override fun initData() {
        // Sets this fragment as the layout's click handler, then starts the first wallet load.
        mDatabind.click = this
        loadWithdrawData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroyView, so the Subscribe methods run only
        // while the view exists.
        EventBus.getDefault().register(this)
        // 设置标题栏背景色
        mDatabind.titleBar.root.setBackgroundColor(Color.WHITE)
        // Must exist before the first rule click, because checkWithdraw calls walkHelper?.show and
        // a null helper would skip the binding step without notice.
        walkHelper = WalkHelper(activity, this@UserWalletFragment)
        initStatusBar()
        initYiDunAuth()
        initRecyclerView()
        initEvent()
    }

    override fun layoutId(): Int {
        return R.layout.fragment_user_wallet
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWxEvent(event: BindWXEvent?) {
        if (isUiGone()) {
            return
        }
        if (event != null && !TextUtils.isEmpty(event.code)) {
            // 在这里处理获取到的授权码
            if (TextUtils.equals(
                    event.position,
                    "" + PositionConst.POSITION_WALK
                )
            ) {
                mViewModel.bindWx(event.code)
            }
        }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        // The captcha singleton holds this screen's activity and listener once one was shown.
        if (captchaListener != null) Captcha.getInstance().destroy()

        super.onDestroyView()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1000) {
            YiDunAuthUtil.getInstance().requestPermissionsCallback { token, mobile ->
                if (token.isNotEmpty() && mobile.isNotEmpty()) {
                    if (isUiGone()) {
                        return@requestPermissionsCallback
                    }
                    mViewModel.onPermissions(token, mobile)
                } else {
                    if (isUiGone()) {
                        return@requestPermissionsCallback
                    }
                    startMessageAuthActivity()
                }
            }
        }
    }

    /**
     * The flag is cleared after the load, so each time it is set the reload runs only once.
     */
    override fun onResume() {
        super.onResume()
        if (needReloadOnResume) {
            loadWithdrawData()
            needReloadOnResume = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent?) {
        if (isUiGone()) {
            return
        }
        // After a successful verification, the data is reloaded and the withdraw of the selected
        // rule, if any, is requested without the captcha check.
        if (event != null && event.isSuccess) {
            loadWithdrawData()
            if (selectedRule != null) requestWithdraw(false)
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun requestPhonePermissions() {
        val permissionsToRequest: MutableList<String> = ArrayList()
        if (context == null) return
        var permission: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Manifest.permission.READ_PHONE_NUMBERS
        } else {
            Manifest.permission.READ_PHONE_STATE
        }
        try {
            val context = context!!
            if (ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsToRequest.add(permission)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (permissionsToRequest.isEmpty()) {
            YiDunAuthUtil.getInstance().requestPermissionsCallback { token, mobile ->
                if (token.isNotEmpty() && mobile.isNotEmpty()) {
                    if (isUiGone()) {
                        return@requestPermissionsCallback
                    }
                    mViewModel.onPermissions(
                        token,
                        mobile
                    )
                } else {
                    if (isUiGone()) {
                        return@requestPermissionsCallback
                    }
                    startMessageAuthActivity()
                }
            }
        } else {
            try {
                requestPermissions(
                    permissionsToRequest.toTypedArray(),
                    1000
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // If the permission request itself throws, the message auth screen opens instead.
                startMessageAuthActivity()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserWalletWithdrawEvent(event: WithdrawEvent?) {
        if (event != null && event.position == PositionConst.POSITION_WITHDRAW) {
            selectedRule?.jlsp_num = 0
            withdrawTaskAdapter.getItem(selectedIndex).jlsp_num = 0
            requestWithdraw(true)
        }
    }

    /**
     * Retryable hook that reloads the wallet data.
     */
    override fun retry() {
        loadWithdrawData()
    }

    /**
     * Called by walkHelper. With no selected rule only the toast shows; otherwise bind_zfb is set
     * locally and the withdraw continues through the phone check or directly.
     */
    override fun onZfbBindSuccess() {
        if (isUiGone()) {
            return
        }
        ToastHelper.showToast("绑定支付宝成功")
        if (selectedRule == null) {
            return
        }
        withdrawResult?.bind_zfb = true
        val shouldVerifyPhone = selectedRule?.is_verify_phone == 1
        if (shouldVerifyPhone) {
            tryRequestPhonePermission()
        } else {
            requestWithdraw(false)
        }
    }

    /**
     * Only shows a toast; the withdraw stays paused until the rule is clicked again.
     */
    override fun onZfbBindFail(errorMessage: String?) {
        if (isUiGone()) {
            return
        }
        ToastHelper.showToast(
            "绑定支付宝失败，请稍后再试！"
        )
    }
}
