/*
 * Shows sign-in days in a RecyclerView, picking one of two item layouts from each item's itemType.
 * Both layouts are filled through the same view ids, with null-safe lookups, so a layout without
 * one of those views is simply skipped for it. setData replaces the whole list and redraws every
 * row.
 */
package com.garrilix.walk.home.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.SignInDataHomeBean.DailyGold
import com.garrilix.walk.R
import com.garrilix.walk.databinding.ItemTwoSignIn0Binding
import com.garrilix.walk.databinding.ItemTwoSignIn1Binding

class SignInTaskNewAdapter : RecyclerView.Adapter<SignInTaskNewAdapter.Holder>() {
    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private var items: List<DailyGold> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<DailyGold>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size
    override fun getItemViewType(position: Int) = items[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        // itemType 1 inflates ItemTwoSignIn1; any other value inflates ItemTwoSignIn0.
        return Holder(if (viewType == 1) ItemTwoSignIn1Binding.inflate(inflater, parent, false) else ItemTwoSignIn0Binding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val root = holder.binding.root
        val isToday = item.day == item.today
        // A day equal to today gets a fixed label instead of its day number.
        root.findViewById<TextView>(R.id.tv_day)?.text = if (isToday) "今天" else "第${item.day}天"
        root.findViewById<TextView>(R.id.stv_max_money)?.text = "${item.gold}"
        // Signed is checked first, then a positive jlsp_num, with a null jlsp_num counted as 0; a
        // signed day with jlsp_num 2 still shows the signed label.
        root.findViewById<TextView>(R.id.tv_status)?.text = when {
            item.signed -> "已签到"
            (item.jlsp_num ?: 0) > 0 -> "可翻倍"
            else -> "待签到"
        }
        // Grey for signed days, deeper orange for today and pale orange for the rest; signed wins
        // over today.
        root.findViewById<View>(R.id.iv_bg)?.setBackgroundColor(
            if (item.signed) Color.rgb(238, 238, 238) else if (isToday) Color.rgb(255, 224, 178) else Color.rgb(255, 243, 224)
        )
        // Both binding types expose vLineOne; the cast holds because onCreateViewHolder creates
        // only these two.
        val line = (holder.binding as? ItemTwoSignIn0Binding)?.vLineOne ?: (holder.binding as ItemTwoSignIn1Binding).vLineOne
        // The connector hides at every fourth position and after the last item: with 10 items,
        // positions 3, 7 and 9 hide it.
        line.visibility = if (position % 4 == 3 || position == items.size - 1) View.INVISIBLE else View.VISIBLE
        // Applies pending binding work now, so the reused view is up to date before it is drawn.
        holder.binding.executePendingBindings()
    }
}
