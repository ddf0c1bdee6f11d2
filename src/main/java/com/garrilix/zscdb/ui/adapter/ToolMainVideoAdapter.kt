package com.garrilix.zscdb.ui.adapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.model.callshow.VideoTypeListBean.Result.Data.Data_2
import com.garrilix.zscdb.R
import unnamed.DimenUtils

/** A video cell: cover from label (Glide at app scope: it adds no fragment to the host), title. */
open class ToolMainVideoAdapter(layout: Int = R.layout.tool_item_video) : BaseQuickAdapter<Data_2, BaseViewHolder>(layout) {
    override fun convert(holder: BaseViewHolder, item: Data_2) {
        holder.setText(R.id.tvVideoTitle, item.title)
        Glide.with(context.applicationContext).load(item.label).transform(RoundedCorners(DimenUtils.dp(8))).into(holder.getView(R.id.ivVideoCover))
    }
}
