package com.garrilix.zscdb.ui.adapter

import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.model.callshow.VideoTypeListBean.Result.Data.Data_2
import com.garrilix.zscdb.R

/** The DIY row: the entry item (label "diy") is a "+ DIY" cell, the others saved videos. */
class ToolMainDiyVideoAdapter : ToolMainVideoAdapter(R.layout.tool_item_diy_video) {
    override fun convert(holder: BaseViewHolder, item: Data_2) {
        if (item.label != "diy") return super.convert(holder, item)
        holder.setText(R.id.tvVideoTitle, "+ DIY")
        Glide.with(context.applicationContext).clear(holder.getView<View>(R.id.ivVideoCover))
    }
}
