/*
 * Extension helpers that wire up a RecyclerView, a ViewPager2 and a MagicIndicator, and feed paged
 * list results into a BaseQuickAdapter and its SmartRefreshLayout. The four RecyclerView helpers
 * all end in init and do the same thing.
 */
package com.garrilix.mvvm.ext

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import net.lucode.hackware.magicindicator.MagicIndicator
import unnamed.ListResult

fun RecyclerView.init(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>, isScroll: Boolean): RecyclerView {
    this.layoutManager = layoutManager
    this.adapter = adapter
    // Passing false for isScroll turns off nested scrolling, which suits a list inside another
    // scrolling parent.
    isNestedScrollingEnabled = isScroll
    return this
}

fun RecyclerView.initList(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>, isScroll: Boolean) =
    init(layoutManager, adapter, isScroll)

fun RecyclerView.setup(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>, isScroll: Boolean) =
    init(layoutManager, adapter, isScroll)

fun bindRecyclerView(rv: RecyclerView, layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>, isScroll: Boolean) =
    rv.init(layoutManager, adapter, isScroll)

/** A refresh replaces the items, a load-more appends them; the refresh layout is told either way. */
fun <T> handleListResult(result: ListResult<T>, adapter: BaseQuickAdapter<T, *>, refreshLayout: SmartRefreshLayout) {
    // A null item list counts as empty.
    val items = result.items.orEmpty()
    if (result.isRefresh) {
        if (result.isSuccess) adapter.setList(items)
        refreshLayout.finishRefresh(result.isSuccess)
    } else {
        if (result.isSuccess) adapter.addData(items)
        // No-more-data is flagged only when a load-more succeeds with zero items. A failed
        // load-more leaves paging open for another try, and the delay of 0 finishes at once.
        refreshLayout.finishLoadMore(0, result.isSuccess, result.isSuccess && items.isEmpty())
    }
}

fun <T> bindListData(result: ListResult<T>, adapter: BaseQuickAdapter<T, *>, refreshLayout: SmartRefreshLayout) =
    handleListResult(result, adapter, refreshLayout)

fun ViewPager2.bindViewPager(fragment: Fragment, fragments: ArrayList<Fragment>) {
    // The adapter hands out the list's own fragment instances by position, and its item count
    // reads the list's size on each query.
    adapter = object : FragmentStateAdapter(fragment) {
        override fun getItemCount() = fragments.size
        override fun createFragment(position: Int) = fragments[position]
    }
}

fun MagicIndicator.bindMagicIndicator(viewPager: ViewPager2, titles: ArrayList<String>, adjustMode: Boolean, textStyle: Int) {
    // The lambda moves the pager to the tapped index, and each page change calls select with the
    // new position, so the indicator and pager stay in step.
    setTitles(titles) { viewPager.currentItem = it }
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) = select(position)
    })
}
