package com.garrilix.walk.home.presenter

import com.garrilix.common.app.AppKeys

fun AppKeys.CaptchaConfig.setCaptchaVisible(visible: Boolean) {
    captchaVisible = visible
}

fun AppKeys.CaptchaConfig.setOrderType(type: Int) {
    orderType = type
}
