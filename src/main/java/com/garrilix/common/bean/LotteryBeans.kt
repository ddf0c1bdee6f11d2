/*
 * Mutable holders: NineLotteryBean groups LotteryData entries and Notice lines with three nullable
 * counters, and the other two carry money texts.
 */
package com.garrilix.common.bean

data class LotteryData(var title: String? = null, var select: Boolean = false)

data class NineLotteryBean(
    var cxjdj_num: Int? = null, var lingqu_ad_type: Int? = null, var lingqu_ad_num: Int? = null,
    var list: MutableList<LotteryData>? = null, var lunbo: List<Notice>? = null
) {
    data class Notice(var text: String? = null)
}

data class WithdrawInfoData(var money: String? = null, var withdraw_id: String? = null)

data class RandomTxResultBean(var money: String? = null)
