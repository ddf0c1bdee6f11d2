/*
 * Mutable holders for home lists, task progress, withdrawal rules and sign-in days. The nested
 * classes mirror the nested lists in the data.
 */
package com.garrilix.common.bean.walk

data class BaiYuanListBean(var list: List<Item>? = null) {
    data class Item(var title: String? = null, var money: String? = null, var done: Boolean = false)
}

/**
 * Wraps a whole BaiYuanListBean, so a receiver gets the full list in one object.
 */
class BaiYuanTKEvent(val bean: BaiYuanListBean)

data class FlowRewardBean(var gold: Int = 0, var user_gold: Int = 0)

data class HomeTask(var data: DataBean? = null) {
    data class DataBean(var list: List<ListBean>? = null) {
        data class ListBean(
            var id: Int = 0, var title: String? = null, var gold: Int = 0, var type: String? = null,
            var need: Int = 0, var status: Int = 0
        )
    }
}

data class HomeWithdrawMoneyInfo(var gold: Int = 0, var money: String? = null, var captcha_id: String? = null, var rules: List<Rule>? = null) {
    data class Rule(var id: Int = 0, var money: String? = null)
}

/**
 * money defaults to the text "0.0" rather than null, so it can be shown without a null check.
 * is_verify_captcha is nullable yet starts false.
 */
data class MainHeaderTaskBean(
    var title: String? = null, var money: String = "0.0", var type: String? = null, var withdraw_id: Int = 0,
    var is_verify_captcha: Boolean? = false, var isBind_zfb: Boolean = false, var is_verify_phone: Boolean = false,
    var captcha_id: String? = null, var verify_mode: String? = null
)

data class MainHeaderTaskBeanList(var data: List<MainHeaderTaskBean>? = null)

/**
 * daily_gold is a non-null list that starts empty.
 */
data class SignInDataHomeBean(var daily_gold: List<DailyGold> = emptyList()) {
    data class DailyGold(
        var day: Int = 0, var gold: Int = 0, var jlsp_num: Int? = 0, var signed: Boolean = false,
        var current: Boolean = false, var today: Int = 0, var itemType: Int = 0
    ) {
        /**
         * Returns current, not the today count.
         */
        fun is_today() = current
    }
}

data class SignRewardBean(var day: Int = 0, var gold: Int = 0, var user_gold: Int = 0, var double_gold: Int = 0)
