/*
 * Result holders for a verify reply: a nullable result flag, or a nullable out flag with its text.
 */
package com.garrilix.common.bean.qcjb

class YiDunVerifyBean {
    data class Result(var result: Boolean? = null)
}

class YiDunVerifyErrorBean {
    data class Result(var captcha_verify_out: Boolean? = null, var captcha_verify_out_text: String? = null)
}
