/*
 * Binds each withdraw rule to a row: the amount, the title and a status button whose label and
 * enabled state follow withdraw_status.
 */
package com.garrilix.answer.mvvm.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.answer.R
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean.Result.Rule_list

class WithdrawTaskAdapter : BaseQuickAdapter<Rule_list, BaseViewHolder>(R.layout.item_withdraw_task) {
    override fun convert(holder: BaseViewHolder, item: Rule_list) {
        // withdraw_status 1 and 2 each get their own label with the button enabled. Every other
        // value, null included, shows the third label with the button disabled.
        holder.setText(R.id.tv_money, "${item.money}元")
            .setText(R.id.tv_title, item.title)
            .setText(R.id.stv_status_btn, if (item.withdraw_status == 1) "去答题" else if (item.withdraw_status == 2) "提现" else "已提现")
            .getView<View>(R.id.stv_status_btn).isEnabled = item.withdraw_status == 1 || item.withdraw_status == 2
    }
}
