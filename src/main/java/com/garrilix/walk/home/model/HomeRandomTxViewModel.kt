package com.garrilix.walk.home.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.RandomTxResultBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiClient

class HomeRandomTxViewModel : ViewModel() {
    val randomTxResult = MutableLiveData<RandomTxResultBean?>()
    val phoneVerified = MutableLiveData<Boolean>()
    val yiDunVerifyResult = MutableLiveData<YiDunVerifyBean.Result?>()
    val yiDunVerifyError = MutableLiveData<YiDunVerifyErrorBean.Result?>()

    private data class CaptchaReply(var result: Boolean = false, var captcha_verify_out: Boolean = false, var captcha_verify_out_text: String? = null)

    fun requestWithdraw(type: String, money: String, withdrawId: String, payType: String, step: String) {
        val params = mapOf("type" to type, "money" to money, "withdraw_id" to withdrawId, "pay_type" to payType, "step" to step)
        ApiClient.enqueue<RandomTxResultBean>("/walk/random_tx/withdraw", params) { result, msg ->
            if (result == null) ToastHelper.showToast(msg)
            randomTxResult.value = result
        }
    }

    fun submitYiDunToken(token: String, accessCode: String) =
        ApiClient.enqueue<Boolean>("/walk/yidun/token", mapOf("token" to token, "access_code" to accessCode)) { ok, msg ->
            if (ok != true) ToastHelper.showToast(msg)
            phoneVerified.value = ok == true
        }

    fun verifyCaptcha(validate: String, captchaId: String) =
        ApiClient.enqueue<CaptchaReply>("/walk/captcha/verify", mapOf("validate" to validate, "captcha_id" to captchaId)) { reply, msg ->
            when {
                reply == null -> ToastHelper.showToast(msg)
                reply.result -> yiDunVerifyResult.value = YiDunVerifyBean.Result(true)
                else -> yiDunVerifyError.value = YiDunVerifyErrorBean.Result(reply.captcha_verify_out, reply.captcha_verify_out_text)
            }
        }

    fun onVerifyFailed() = verifyCaptcha("", "")
}
