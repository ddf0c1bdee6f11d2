/*
 * Shows each sound item as a row with its title behind a fixed prefix and a play or pause icon
 * picked from the item's isPlay flag, and reports taps on the set-sound button and the play icon
 * as child clicks.
 */
package com.garrilix.zscdb.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.model.callshow.SoundTypeListBean
import com.garrilix.zscdb.R
import unnamed.ImageLoader

class ToolNewMusicAdapter : BaseQuickAdapter<SoundTypeListBean.Result.Data.Data_2, BaseViewHolder>(R.layout.tool_item_online_music) {

    init {
        addChildClickViewIds(R.id.tvSetSound, R.id.ivPlay)
    }

    override fun convert(holder: BaseViewHolder, item: SoundTypeListBean.Result.Data.Data_2) {
        holder.setText(R.id.tvTitle, "提示音-${item.title}")
        // The icon only mirrors isPlay at bind time, so after flipping the flag the row must be
        // rebound for the icon to change.
        if (item.isPlay) {
            ImageLoader.loadResource(context, R.drawable.ic_pause, holder.getView(R.id.ivPlay))
        } else {
            ImageLoader.loadResource(context, R.drawable.ic_play, holder.getView(R.id.ivPlay))
        }
    }
}
