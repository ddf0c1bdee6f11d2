/*
 * Fills each settings row with the entry's text and an image loaded from its URL.
 */
package com.garrilix.zscdb.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.model.walk.ToolWalkUserModel
import com.garrilix.zscdb.R
import unnamed.ImageLoader

class ToolUserAdapter :
    BaseQuickAdapter<ToolWalkUserModel.Result.About, BaseViewHolder>(R.layout.tool_item_user) {

    override fun convert(holder: BaseViewHolder, item: ToolWalkUserModel.Result.About) {
        holder.setText(R.id.tvUserTitle, item.text)
        ImageLoader.loadUrl(context, item.img, holder.getView(R.id.ivUserSetting))
        // The divider shows on every row but the last, e.g. with 3 items it is hidden at position
        // 2 only.
        holder.setVisible(R.id.v_line_one, holder.layoutPosition != itemCount-1)
    }
}
