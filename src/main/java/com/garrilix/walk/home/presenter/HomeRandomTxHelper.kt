/*
 * Drives the home-screen random-withdrawal flow as one shared instance. showRandomTxDialog binds
 * the current activity, fragment and callback and shows the offer dialog; after account entry and
 * a risk-control screen, a ContinueEvent starts the withdrawal. verifyAndWithdraw is the single
 * gate every step returns to: it sends the user to bind a payout account, to phone verification
 * through YiDun (with a message-auth screen as fallback), or on to submitWithdraw, which may first
 * show a captcha. Results arrive through the shared view model's observed streams and EventBus,
 * and each handler clears the flag it satisfied and re-enters the gate. A withdrawal is requested
 * twice: the first result flips txRequested and re-enters the gate with captcha checking on, and
 * the second shows the success dialog.
 */
package com.garrilix.walk.home.presenter

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.garrilix.ad.msdk.presenter.RiskController
import com.garrilix.cddn.ui.dialog.BindPayTypeDialog
import com.garrilix.cddn.ui.dialog.EnterAccountDialog
import com.garrilix.cddn.ui.dialog.NewTwoWithdrawSuccessDialog
import com.garrilix.common.app.AppKeys
import com.garrilix.common.auth.yidun.YiDunAuthUtil
import com.garrilix.common.bean.RandomTxResultBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.event.ContinueEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.reference.KWeakReference
import com.garrilix.common.utils.RouteUtil
import com.garrilix.walk.dialog.HomeRandomTxDialog
import com.garrilix.walk.home.model.HomeRandomTxViewModel
import com.garrilix.walk.utils.RewardHelper
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BindPayCallback
import unnamed.Logger
import unnamed.OneArgCallback
import unnamed.SingletonHolder
import unnamed.WithdrawHelper

/**
 * 随机提现
 */
class HomeRandomTxHelper private constructor() : BindPayCallback {
    private val tag = HomeRandomTxHelper::class.java.simpleName
    /**
     * Activity and fragment are read and written through KWeakReference delegates and are
     * nullable, so nearly every handler re-checks activity before acting.
     */
    private val activityRef = KWeakReference<FragmentActivity>()
    private val fragmentRef = KWeakReference<Fragment>()
    private var activity: FragmentActivity? by activityRef
    private var fragment: Fragment? by fragmentRef
    
    /**
     * Each initPermission call sets one of these two launchers, chosen by whether a fragment was
     * given. requestPermission picks a launcher by the same test, so if the two disagree the
     * safe-call launch does nothing.
     */
    private var activityPermissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var fragmentPermissionLauncher: ActivityResultLauncher<Array<String>>? = null
    /**
     * Receives 1 on every abandon or failure path, and 2 only when the second withdrawal result
     * arrives.
     */
    private var callback: OneArgCallback<in Int, Unit>? = null
    /**
     * Reset to false by each showRandomTxDialog and set by the first non-null withdrawal result.
     * It decides both the last argument of requestWithdraw and which branch onRandomTxLoaded
     * takes.
     */
    private var txRequested = false
    /**
     * True only while showRandomTxDialog rebinds observers, so each observer handler drops any
     * value delivered synchronously during observe.
     */
    private var updating = false
    private var withdrawVerified = false
    /**
     * Its isBind_zfb, is_verify_phone and is_verify_captcha flags are changed in place as each
     * step succeeds, which lets verifyAndWithdraw move past that step on its next call.
     */
    private var headerBean: MainHeaderTaskBean? = null
    private var withdrawHelper: WithdrawHelper? = null
    private var bindPayPopup: BasePopupView? = null
    private var randomTxPopup: BasePopupView? = null
    private var riskController: RiskController? = null
    private var captchaListener: CaptchaListener? = null
    private var lifecycleOwner: LifecycleOwner? by KWeakReference()
    
    /**
     * The view model sits in the companion and is created once, on first use, so its streams and
     * their last values outlive any single activity or fragment.
     */
    companion object : SingletonHolder<HomeRandomTxHelper>(::HomeRandomTxHelper) {
        private val vm: Lazy<HomeRandomTxViewModel> = lazy { HomeRandomTxViewModel() }
        
        private fun getViewModel(): HomeRandomTxViewModel {
            return vm.value
        }
    }
    
    /**
     * Must run before the activity or fragment reaches STARTED, because registerForActivityResult
     * refuses later registration.
     */
    @SuppressLint("CheckResult")
    fun initPermission(activity: FragmentActivity, fragment: Fragment?) {
        if (fragment == null) {
            // 没有 Fragment 时使用 Activity 的 register
            activityPermissionLauncher = activity.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { permissions ->
                onPermissionResult(permissions)
            }
        } else {
            // 有 Fragment 时使用 Fragment 的 register
            fragmentPermissionLauncher = fragment.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { permissions ->
                onPhonePermissionResult(permissions)
            }
        }
    }
    
    /**
     * The permission map is ignored: YiDun is asked for a token either way, and an empty token or
     * access code leads to onYiDunTokenFail.
     */
    private fun onPermissionResult(permissions: Map<String, Boolean>) {
        YiDunAuthUtil.getInstance().requestPermission { token, accessCode ->
            if (token.isNotEmpty() && accessCode.isNotEmpty()) {
                onYiDunTokenSuccess(token, accessCode)
            } else {
                onYiDunTokenFail(token, accessCode)
            }
        }
    }
    
    /**
     * Same handling as onPermissionResult, used by the launcher registered on the fragment.
     */
    private fun onPhonePermissionResult(permissions: Map<String, Boolean>) {
        YiDunAuthUtil.getInstance().requestPermission { token, accessCode ->
            if (token.isNotEmpty() && accessCode.isNotEmpty()) {
                onYiDunTokenSuccess(token, accessCode)
            } else {
                onYiDunTokenFail(token, accessCode)
            }
        }
    }
    
    /**
     * Falls back to the message-auth screen; from here the flow resumes only when a
     * UserVerityEvent or a phoneVerified value arrives.
     */
    fun onYiDunTokenFail(token: String?, accessCode: String?) {
        if (activity?.isDestroyed == true) return
        openMessageAuth()
    }
    
    fun onYiDunTokenSuccess(token: String?, accessCode: String?) {
        if (activity?.isDestroyed == true) return
        // Null token or access code is sent as an empty string.
        getViewModel().submitYiDunToken(token ?: "", accessCode ?: "")
    }
    
    
    fun showRandomTxDialog(
        activity: FragmentActivity?,
        fragment: Fragment?,
        bean: MainHeaderTaskBean?,
        callback: OneArgCallback<in Int, Unit>?
    ) {
        if (activity == null) {
            return
        }
        if (bean == null) {
            return
        }
        
        // Raised around the rebinding so that observers attached in handleTxAllowed ignore any
        // value handed to them while they are being attached.
        updating = true
        // A new activity rebuilds everything, including the WithdrawHelper and YiDun init. A new
        // fragment on the same activity only rebinds observers. If both are unchanged, the earlier
        // setup and the earlier callback are kept, and the callback passed here is ignored.
        if (this.activity != activity) {
            this.activity = activity
            this.fragment = fragment
            this.callback = callback
            handleTxAllowed()
        } else if (this.fragment != fragment) {
            this.fragment = fragment
            this.callback = callback
            handleTxAllowed(false)
        }
        updating = false
        // Per-attempt state is reset after rebinding: the bean is replaced and txRequested goes
        // back to false, so the next result counts as the first.
        headerBean = bean
        txRequested = false
        // closeType 1 leads to account entry and then the risk-control screen with event 1082; any
        // other close reports 1.
        randomTxPopup = HomeRandomTxDialog.show(activity, bean.money) { closeType ->
            if (closeType == 1) {
                EnterAccountDialog.show(this@HomeRandomTxHelper.activity!!, headerBean?.money.toString()) {
                    showRiskControl(1082)
                }
            } else {
                this@HomeRandomTxHelper.callback?.invoke(1)
            }
        }
    }
    
    /**
     * register is false when only the fragment changed, which keeps the WithdrawHelper and YiDun
     * setup made for the current activity. EventBus registration is guarded because EventBus
     * throws when the same subscriber registers twice.
     */
    private fun handleTxAllowed(register: Boolean?=true) {
        
        if (register==true){
            withdrawHelper = WithdrawHelper(activity, this)
            initYiDunAuth()
        }
        
        // 注册 viewModel 观察者
        initObserver()
        
        // 订阅event事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    
    @SuppressLint("UseRequireInsteadOfGet")
    private fun initYiDunAuth() {
        YiDunAuthUtil.getInstance().init(activity!!) {
        }
    }
    
    /**
     * Drops observers held by the previous owner before attaching to the new one, so each stream
     * keeps one live handler. The owner is the fragment's view lifecycle when a fragment is set,
     * otherwise the activity.
     */
    private fun initObserver() {
        if (lifecycleOwner != null) {
            getViewModel().randomTxResult.removeObservers(lifecycleOwner!!)
            getViewModel().phoneVerified.removeObservers(lifecycleOwner!!)
            getViewModel().yiDunVerifyResult.removeObservers(lifecycleOwner!!)
            getViewModel().yiDunVerifyError.removeObservers(lifecycleOwner!!)
        }
        lifecycleOwner = if (fragment != null) fragment?.viewLifecycleOwner else activity
        if (lifecycleOwner == null) return
        getViewModel().randomTxResult.observe(lifecycleOwner!!) {
            onRandomTxLoaded(it)
        }
        getViewModel().phoneVerified.observe(lifecycleOwner!!) {
            onPhoneVerifyResult(it)
        }
        getViewModel().yiDunVerifyResult.observe(lifecycleOwner!!) {
            onYiDunVerified(it)
        }
        getViewModel().yiDunVerifyError.observe(lifecycleOwner!!) {
            onVerifyError(it)
        }
    }
    
    private fun onRandomTxLoaded(result: RandomTxResultBean?) {
        if (updating) {
            return
        }
        
        if (activity?.isDestroyed == true) {
            return
        }
        
        // First phase: a non-null result marks txRequested and re-enters the gate with captcha
        // checking on. Second phase: a non-null result closes the offer dialog, reports 2 and
        // shows the success dialog with source 4. A null result in either phase reports 1.
        if (!txRequested) {
            txRequested = result != null
            if (result != null) {
                verifyAndWithdraw(true)
            } else {
                callback?.invoke(1)
            }
        } else {
            if (result != null) {
                randomTxPopup?.dismiss()
                callback?.invoke(2)
                showWithdrawSuccessDialog(result.money.toString(), 4, 0)
            } else {
                callback?.invoke(1)
                if (!TextUtils.isEmpty(null)) {
                    ToastHelper.showToast("")
                }
            }
        }
    }
    
    /**
     * A passed captcha clears is_verify_captcha and retries with checkCaptcha false, so the gate
     * goes on to requestWithdraw.
     */
    private fun onYiDunVerified(result: YiDunVerifyBean.Result?) {
        if (updating) {
            return
        }
        if (activity?.isDestroyed == true) {
            return
        }
        if (result != null) {
            headerBean?.is_verify_captcha = false
            verifyAndWithdraw(false)
        }
    }
    
    /**
     * When captcha_verify_out is set, the shared Captcha instance is destroyed inside a try, so an
     * exception there cannot stop the toast for captcha_verify_out_text.
     */
    private fun onVerifyError(data: YiDunVerifyErrorBean.Result?) {
        if (updating) {
            return
        }
        if (activity?.isDestroyed == true) return
        if (data != null) {
            if (data.captcha_verify_out == true) {
                try {
                    Captcha.getInstance().destroy()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (!TextUtils.isEmpty(data.captcha_verify_out_text)) {
                ToastHelper.showToast(data.captcha_verify_out_text.toString())
            }
        }
    }
    
    
    /**
     * Checks run in a fixed order: payout binding, then phone verification, then submission. For
     * example, a bean with isBind_zfb true and is_verify_phone false goes straight to
     * submitWithdraw.
     */
    private fun verifyAndWithdraw(checkCaptcha: Boolean = false) {
        val header = headerBean ?: return
        if (!header.isBind_zfb) {
            if (activity == null) {
                return
            }
            // The dialog's callback dismisses it first. A true result hands off to withdrawHelper,
            // which was built with this helper as its BindPayCallback; a false result reports 1.
            bindPayPopup =
                BindPayTypeDialog.show(activity!!) { result ->
                    bindPayPopup?.dismiss()
                    if (result) {
                        withdrawHelper?.withdraw()
                    } else {
                        callback?.invoke(1)
                    }
                }
            return
        }
        
        if (header.is_verify_phone) {
            startPhoneVerify()
            return
        }
        submitWithdraw(checkCaptcha)
    }
    
    
    private fun startPhoneVerify() {
        if (activity?.isDestroyed == true) return
        requestPermission()
    }
    
    /**
     * On success the phone flag is cleared before the retry. On failure YiDun is only initialised
     * again, and the callback is not invoked.
     */
    private fun onPhoneVerifyResult(verified: Boolean) {
        if (updating) {
            return
        }
        if (activity?.isDestroyed == true) return
        if (verified) {
            headerBean?.is_verify_phone = false
            ToastHelper.showToast("手机号认证成功")
            verifyAndWithdraw(false)
        } else {
            YiDunAuthUtil.getInstance().init(activity!!) { }
        }
    }
    
    @SuppressLint("UseRequireInsteadOfGet")
    private fun requestPermission() {
        val permissions = ArrayList<String>()
        if (activity == null) {
            return
        }
        // API 30 (R) and above check READ_PHONE_NUMBERS, older versions READ_PHONE_STATE. If the
        // permission is already granted, YiDun is asked directly; otherwise a launcher is started,
        // and its result ends in the same YiDun request.
        val phonePermission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                Manifest.permission.READ_PHONE_NUMBERS
            else Manifest.permission.READ_PHONE_STATE
        try {
            if (ContextCompat.checkSelfPermission(
                    activity!!,
                    phonePermission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(phonePermission)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (permissions.isEmpty()) {
            YiDunAuthUtil.getInstance().requestPermission { token, accessCode ->
                if (token.isNotEmpty() && accessCode.isNotEmpty()) {
                    onYiDunTokenSuccess(token, accessCode)
                } else {
                    onYiDunTokenFail(token, accessCode)
                }
            }
        } else {
                if (fragment == null) {
                    activityPermissionLauncher?.launch(permissions.toTypedArray())
                } else {
                    fragmentPermissionLauncher?.launch(permissions.toTypedArray())
                }
        }
    }
    
    /**
     * The captcha is checked only when checkCaptcha is true, which happens only on the call made
     * from the first result.
     */
    private fun submitWithdraw(checkCaptcha: Boolean) {
        if (checkCaptcha) {
            val header = headerBean
            if (header != null) {
                if (header.is_verify_captcha == true) {
                    showCaptcha()
                    return
                }
            }
        }
        // Without a bean, type defaults to empty and money to "0.0". The last argument is "1"
        // before the first result and "2" after it, so the same call serves both phases.
        getViewModel().requestWithdraw(
            headerBean?.type ?: "",
            headerBean?.money ?: "0.0",
            headerBean?.withdraw_id.toString(),
            "2",
            if (!txRequested) "1" else "2"
        )
    }
    
    private fun showWithdrawSuccessDialog(
        money: String,
        source: Int,
        tips: Int = 0
    ) {
        // A declined dialog reports 1. An accepted one records withdrawVerified and starts a
        // reward through RewardHelper with the held activity and fragment.
        NewTwoWithdrawSuccessDialog.show(activity!!, money, 1, source, tips) { result ->
            if (!result) {
                callback?.invoke(1)
            } else {
                withdrawVerified = result
                RewardHelper().reward(39321, activity!!, fragment, true)
            }
        }
    }
    
    /**
     * The listener is created once and reused. It reads headerBean when validation happens, so a
     * later attempt uses the current captcha_id. When captcha_id is empty nothing is shown and no
     * callback is sent.
     */
    private fun showCaptcha() {
        AppKeys.config.setCaptchaVisible(true)
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onReady() {
                    Logger.i(tag, "YiDunVerify onReady")
                }
                
                override fun onValidate(result: String, validate: String, msg: String) {
                    Logger.i(
                        tag,
                        "YiDunVerify result = " + result + " validate = " + validate + " msg = " + msg
                    )
                    // A non-empty validate token is sent to the view model with captcha_id; an
                    // empty one goes to onVerifyFailed.
                    if (!TextUtils.isEmpty(validate)) {
                        Logger.i(tag, "YiDunVerify 验证成功 ")
                        if (headerBean != null) {
                            getViewModel().verifyCaptcha(
                                validate,
                                headerBean?.captcha_id ?: ""
                            )
                        }
                    } else {
                        Logger.i(tag, "YiDunVerify 验证失败 ")
                        getViewModel().onVerifyFailed()
                    }
                }
                
                override fun onClose(closeType: Captcha.CloseType) {
                    // Every close except a successful one reports 1, including a user close and a
                    // loading close.
                    if (closeType != Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        callback?.invoke(1)
                    }
                    if (closeType == Captcha.CloseType.USER_CLOSE) {
                        Logger.i(tag, "YiDunVerify onClose 用户关闭验证码 ")
                        // 用户关闭验证码
                    } else if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        Logger.i(tag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                    } else if (closeType == Captcha.CloseType.TIP_CLOSE) {
                        Logger.i(tag, "YiDunVerify onClose loading关闭")
                    }
                }
                
                override fun onError(code: Int, msg: String) {
                    Logger.i(tag, "YiDunVerify code = " + code + " msg = " + msg)
                }
                
            }
        }

        val header = headerBean
        if (header != null) {
            if (!TextUtils.isEmpty(header.captcha_id)) {
                val captchaId = header.captcha_id
                // The visible captcha is used only when verify_mode equals MODE_CAPTCHA's text;
                // any other value, null included, selects MODE_INTELLIGENT_NO_SENSE.
                val isModeCaptcha: Boolean =
                    CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == header.verify_mode
                Logger.i(
                    tag,
                    "YiDunVerify captchaId = " + captchaId + " isModeCaptcha = " + isModeCaptcha
                )
                val configuration = CaptchaConfiguration.Builder()
                    .captchaId(captchaId)
                    .size("small")
                    .mode(
                        if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA
                        else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
                    )
                    .listener(captchaListener)
                    .timeout(10000)
                    .debug(AppKeys.config.isDebug())
                    .build(activity)
                Captcha.getInstance().init(configuration).validate()

            }
        }
    }
    
    /**
     * Marks the bean bound and re-enters the gate, which then moves on to phone verification or
     * submission.
     */
    override fun onBindSuccess() {
        if (activity?.isDestroyed == true) return
        ToastHelper.showToast("绑定支付宝成功")
        headerBean?.isBind_zfb = true
        verifyAndWithdraw(false)
    }
    
    /**
     * Only dismisses the popup and shows a toast; the callback is not invoked.
     */
    override fun onBindFail(msg: String?) {
        if (activity?.isDestroyed == true) return
        bindPayPopup?.smartDismiss()
        ToastHelper.showToast("绑定支付宝失败")
    }
    
    /**
     * Resumes the flow after the risk-control screen, since type 5000 and code 1082 match the show
     * and setup arguments in showRiskControl. Other events, a finishing or destroyed activity, and
     * a missing activity are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: ContinueEvent?) {
            activity?.let { act ->
                if (act.isFinishing || act.isDestroyed) {
                    return
                }
                if (event == null) {
                    return
                }
                if (event.type == 5000 && event.code == 1082) {
                    verifyAndWithdraw(false)
                }
            }
    }
    
    /**
     * Any non-null event counts as phone verification done: it clears is_verify_phone and retries
     * through the gate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent?) {
        if (activity?.isDestroyed == true) return
        if (event != null) {
            headerBean?.is_verify_phone = false
            verifyAndWithdraw(false)
        }
    }
    
    /**
     * handleTxAllowed is where the instance registers, and this is the only call here that
     * unregisters it, so the singleton keeps receiving events until someone calls it.
     */
    fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
    
    private fun openMessageAuth() {
        RouteUtil.navigate("/b_walk_feed/MessageAuthActivity")
    }
    
    /**
     * The controller is created on first use with the activity held then and reused afterwards.
     * Each show resets the order type to 0 and clears the controller's callback, leaving
     * continuation to onContinueEvent.
     */
    private fun showRiskControl(event: Int) {
        if (riskController == null) {
            riskController = RiskController.create(activity)
        }
        AppKeys.config.setOrderType(0)
        riskController?.setup(event, "", "")
        riskController?.setCallback(null)
        riskController?.show(5000, activity)
    }

    
}
