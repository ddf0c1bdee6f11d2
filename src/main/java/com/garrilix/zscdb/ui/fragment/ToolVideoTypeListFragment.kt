/*
 * Shows the videos of one type as a three-column grid with pull-to-refresh and load-more, fetched
 * in pages of 12 through ToolVideoTypeListViewModel. The type id and title arrive as arguments
 * from newInstance and are read in initView. loadTypes asks the view model for data, and
 * videoTypeListState feeds bindListData, which updates the adapter and the refresh layout. Tapping
 * a cell opens ToolVideoListFragment on every loaded item, starting at the tapped position.
 */
package com.garrilix.zscdb.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.hjq.bar.TitleBar
import com.hjq.bar.OnTitleBarListener
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.bindListData
import com.garrilix.mvvm.ext.initList
import com.garrilix.zscdb.databinding.ToolFragmentVideoTypeListBinding
import com.garrilix.zscdb.ui.adapter.ToolMainVideoAdapter
import com.garrilix.zscdb.viewmodel.ToolVideoTypeListViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * @Description: 视频类型底下的可以播放的视频列表
 */
class ToolVideoTypeListFragment :
    BaseDbFragment<ToolVideoTypeListViewModel, ToolFragmentVideoTypeListBinding>() {

    private val videoTypeListAdapter by lazy { ToolMainVideoAdapter() }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class TypeClickHandler {}
    override fun createObserver() {
        // Tied to viewLifecycleOwner, so results are not delivered while the view is destroyed.
        mViewModel.videoTypeListState.observe(viewLifecycleOwner) {
            // 记录当前页
            currentPage = it.page
            // 传递数据到 adapter，并且更新 adapter 数据
            bindListData(
                it,
                videoTypeListAdapter,
                mDatabind.refreshLayout
            )
        }
    }

    override fun initData() {
        this.loadTypes(true)
    }

    private fun initRecyclerView() {
        mDatabind.rvVideo
            .initList(
                GridLayoutManager(context, 3),
                videoTypeListAdapter,
                false
            )
        // Passes a copy of all loaded items, the tapped index and startPage 0, so the pager opens
        // on the tapped video without a new fetch.
        videoTypeListAdapter.setOnItemClickListener { _, _, position ->
            startFragment(
                ToolVideoListFragment.newInstance(
                    typeId,
                    0,
                    position,
                    videoTypeListAdapter.data.toMutableList()
                )
            )
        }

    }

    /**
     * Replaced in initView whenever arguments exist; a missing TYPE key then gives an empty
     * string, not this default.
     */
    private var typeId: String = "318037"
    private var title: String = ""
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.clickProxy = TypeClickHandler()
        arguments?.apply {
            typeId = getString("TYPE", "")
            title = getString("TITLE", "")
        }
        mDatabind.titleLayout.titleBar.setTitle(title)
        mDatabind.titleLayout.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                // The left title-bar button closes the whole activity, not only this fragment.
                activity?.finish()
            }
        })
        initRecyclerView()
        mDatabind.refreshLayout.apply {
            setOnRefreshListener { refreshLayout ->
                this@ToolVideoTypeListFragment.onRefresh(refreshLayout)
            }
            setOnLoadMoreListener { refreshLayout ->
                onLoadMore(refreshLayout)
            }
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        loadTypes(true)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        loadTypes(false)
    }

    private fun loadTypes(
        isRefresh: Boolean,
    ) {
        if (isRefresh) {
            // Arms the indicator to close after 8000 ms, bounding how long it spins if no result
            // comes.
            mDatabind.refreshLayout.finishRefresh(8000)
        } else {
            mDatabind.refreshLayout.finishLoadMore(8000)
        }
        // A page size of 12 fills four rows of the three-column grid.
        mViewModel.loadVideoTypeList(isRefresh, typeId, "12")

    }

    /**
     * Last page number reported by videoTypeListState.
     */
    private var currentPage: Int = 0
    override fun onResume() {
        super.onResume()
        // Reloads from the first page whenever the grid is still empty on resume, such as after a
        // failed fetch.
        if (videoTypeListAdapter.data.isEmpty()) {
            loadTypes(true)
        }
    }

    companion object {

        fun newInstance(
            type: String,
            title: String,
        ) = ToolVideoTypeListFragment()
            .apply {
                // The keys TYPE and TITLE must match the reads in initView.
                arguments = Bundle().apply {
                    putString("TYPE", type)
                    putString("TITLE", title)
                }
            }

    }
}
