/*
 * Wallet state for a ViewModel-backed screen. Each request writes its reply into its own LiveData
 * field for the screen to observe. Most calls go through post, which toasts the reply message,
 * stores the data (null on failure) and then runs an optional follow-up. loadWithdraw wraps its
 * reply in a NetworkResource instead. Captcha checks share a failure counter with onCaptchaFailed.
 */
package com.garrilix.answer.mvvm.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.auth.wx.WxAuthUtil
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean
import com.garrilix.common.bean.qcjb.TakeLivesBean
import com.garrilix.common.bean.qcjb.WithdrawResultBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.event.PositionConst
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiClient
import com.garrilix.common.network.NetworkResource

class UserWalletViewModel : ViewModel() {
    val resultLiveData = MutableLiveData<NetworkResource<AnswerWithdrawBean.Result>?>()
    val withdrawResultLiveData = MutableLiveData<WithdrawResultBean.Result?>()
    val bmCgStatusLiveData = MutableLiveData<String?>()
    val takeLivesLiveData = MutableLiveData<TakeLivesBean.Result?>()
    val wxBindLiveData = MutableLiveData<Boolean?>()
    val phoneVerifyLiveData = MutableLiveData<Boolean?>()
    val yiDunVerifyLiveData = MutableLiveData<YiDunVerifyBean.Result?>()
    val yiDunVerifyErrorLiveData = MutableLiveData<YiDunVerifyErrorBean.Result?>()
    /**
     * Counts consecutive captcha failures and is reset by a successful check.
     */
    private var captchaFails = 0

    /**
     * Inline and reified so that T is known to ApiClient.enqueue at each call site.
     */
    private inline fun <reified T> post(path: String, params: Map<String, Any?>, live: MutableLiveData<T?>, crossinline then: (T?) -> Unit = {}) =
        ApiClient.enqueue<T>(path, params) { data, msg ->
            ToastHelper.showToast(msg)
            // Null is posted on failure too, so observers see a failed call as a null value.
            live.value = data
            then(data)
        }

    fun loadWithdraw() = ApiClient.enqueue<AnswerWithdrawBean.Result>("/answer/wallet", emptyMap()) { data, msg ->
        resultLiveData.value = if (data != null) NetworkResource.success(data) else NetworkResource.error(msg)
    }

    fun withdraw(type: String, withdrawId: String, withdrawType: String) =
        post("/answer/withdraw", mapOf("type" to type, "withdraw_id" to withdrawId, "withdraw_type" to withdrawType), withdrawResultLiveData)

    fun verifyCaptcha(validate: String, captchaId: String) =
        ApiClient.enqueue<YiDunVerifyBean.Result>("/answer/captcha/verify", mapOf("validate" to validate, "captcha_id" to captchaId)) { data, _ ->
            if (data?.result == true) yiDunVerifyLiveData.value = data.also { captchaFails = 0 } else onCaptchaFailed()
        }

    fun onCaptchaFailed() {
        // The counter is pre-incremented, so the third consecutive failure (0→1→2→3) sets out to
        // true. It is not reset here, so later failures stay out until a check passes.
        val out = ++captchaFails >= 3
        yiDunVerifyErrorLiveData.value = YiDunVerifyErrorBean.Result(out, if (out) "验证失败次数过多，请稍后再试" else "验证失败，请重试")
    }

    /**
     * The wallet is reloaded only when taking lives returned data.
     */
    fun onEnergyOver() = post("/answer/lives/take", emptyMap(), takeLivesLiveData) { if (it != null) loadWithdraw() }

    /**
     * Converts the position constant to a String for the auth request.
     */
    fun requestAccount(activity: FragmentActivity) = WxAuthUtil.requestCode(activity, "" + PositionConst.POSITION_WALK)

    /**
     * code may be null and is sent as-is.
     */
    fun bindWx(code: String?) = post("/answer/wx/bind", mapOf("code" to code), wxBindLiveData)

    fun onPermissions(token: String, mobile: String) =
        post("/answer/phone/verify", mapOf("token" to token, "mobile" to mobile), phoneVerifyLiveData)

    fun reloadLimitedActivity() = post("/answer/limited/reload", emptyMap(), bmCgStatusLiveData)
}
