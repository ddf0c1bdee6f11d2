/*
 * Nested holders: Result carries money, bind flags, counters and a LevelWithdraw, whose rule_list
 * holds one Rule_list per withdrawal option.
 */
package com.garrilix.common.bean.qcjb

class AnswerWithdrawBean {
    data class Result(
        var money: String? = null, var level_withdraw: LevelWithdraw? = null, var bind_wx: Boolean? = null,
        var bind_zfb: Boolean? = null, var lives: Int? = null, var video_day_num: Int? = null,
        var bmCgStatus: Int? = null, var ctivity_rules_link: String? = null,
    ) {
        data class LevelWithdraw(var title: String? = null, var desc: String? = null, var rule_list: MutableList<Rule_list>? = null)

        /**
         * withdraw_status alone is non-null and defaults to 0, while every other field stays null
         * until set.
         */
        data class Rule_list(
            var withdraw_id: String? = null, var title: String? = null, var money: String? = null, var withdraw_status: Int = 0,
            var is_verify_phone: Int? = null, var is_verify_captcha: Boolean? = null, var jlsp_num: Int? = null,
            var captcha_id: String? = null, var verify_mode: String? = null,
        )
    }
}
