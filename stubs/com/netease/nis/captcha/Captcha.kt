// Stands in for the NetEase YiDun captcha SDK (com.netease.nis.captcha): validates at once
package com.netease.nis.captcha

import android.content.Context
import android.os.Handler
import android.os.Looper

interface CaptchaListener {
    fun onReady()
    fun onValidate(result: String, validate: String, msg: String)
    fun onClose(closeType: Captcha.CloseType)
    fun onError(code: Int, msg: String)
}

class CaptchaConfiguration private constructor(val captchaId: String?, val listener: CaptchaListener?) {
    enum class ModeType { MODE_CAPTCHA, MODE_INTELLIGENT_NO_SENSE }

    class Builder {
        private var id: String? = null
        private var l: CaptchaListener? = null
        fun captchaId(v: String?) = apply { id = v }
        fun size(v: String) = this
        fun mode(v: ModeType) = this
        fun listener(v: CaptchaListener?) = apply { l = v }
        fun timeout(v: Long) = this
        fun debug(v: Boolean) = this
        fun build(context: Context?) = CaptchaConfiguration(id, l)
    }
}

class Captcha private constructor() {
    enum class CloseType { USER_CLOSE, VERIFY_SUCCESS_CLOSE, TIP_CLOSE }

    private var config: CaptchaConfiguration? = null

    fun init(configuration: CaptchaConfiguration) = apply { config = configuration }

    /**
     * Unlike the NetEase SDK, which shows a challenge, this at once posts onReady, a passing
     * onValidate and a success close; before init it does nothing.
     */
    fun validate() {
        val c = config ?: return
        Handler(Looper.getMainLooper()).post {
            c.listener?.run {
                onReady()
                onValidate("true", "stand-in-" + c.captchaId, "")
                onClose(CloseType.VERIFY_SUCCESS_CLOSE)
            }
        }
    }

    fun destroy() {
        config = null
    }

    companion object {
        private val instance = Captcha()
        fun getInstance() = instance
    }
}
