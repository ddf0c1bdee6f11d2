/*
 * Binds each task item to a row: its title, its reward text and a button whose label and enabled
 * state follow the item's status.
 */
package com.garrilix.answer.mvvm.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.answer.R
import com.garrilix.common.bean.qcjb.GameTaskBean.Result.TaskItemBean

class GameTaskAdapter : BaseQuickAdapter<TaskItemBean, BaseViewHolder>(R.layout.item_game_task) {
    override fun convert(holder: BaseViewHolder, item: TaskItemBean) {
        // Status 0 and 1 give two distinct labels with the button enabled. Any other status shows
        // the third label, but only status 2 disables the button, so status 3 shows that label on
        // an enabled button.
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_reward, "奖励 ${item.reward}元")
            .setText(R.id.stv_btn, if (item.status == 0) "去完成" else if (item.status == 1) "领取" else "已领取")
            .getView<View>(R.id.stv_btn).isEnabled = item.status != 2
    }
}
