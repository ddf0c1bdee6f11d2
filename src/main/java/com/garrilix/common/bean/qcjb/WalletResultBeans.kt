/*
 * Result holders for three replies. TakeLivesBean.Result has no fields, so it carries no data.
 */
package com.garrilix.common.bean.qcjb

class GameTaskResultBean {
    data class Result(var red: String? = null)
}

class TakeLivesBean {
    class Result
}

class WithdrawResultBean {
    data class Result(var money: String? = null, var withdraw_tips_title: String? = null, var withdraw_tips: String? = null)
}
