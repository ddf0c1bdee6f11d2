/*
 * Backs a ViewPager2 with fragments through FragmentStateAdapter, keeping its own item list that
 * setItems replaces and addItems extends.
 */
package com.garrilix.zscdb.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** One page per item, made by factory; addItems skips items already shown (pages may overlap). */
class VideoListFragmentAdapter<T>(fragment: Fragment, private val factory: (Int, T) -> Fragment) : FragmentStateAdapter(fragment) {
    private val items = ArrayList<T>()

    fun setItems(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun addItems(list: List<T>) {
        val start = items.size
        // Membership uses equals; for example, items [A, B] plus [B, C] appends only C at position
        // 2 and reports one inserted item.
        items.addAll(list.filter { it !in items })
        notifyItemRangeInserted(start, items.size - start)
    }

    override fun getItemCount() = items.size
    override fun createFragment(position: Int) = factory(position, items[position])
}
