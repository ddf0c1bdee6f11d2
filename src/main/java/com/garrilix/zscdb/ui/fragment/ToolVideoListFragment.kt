/*
 * Shows videos as a vertical ViewPager2 of full-screen detail pages. It either fetches them page
 * by page for a video type (feed mode, listMode 0) or opens on a list handed over through
 * newInstance (listMode 1). newInstance or onCreate fill the fields first. initView then sets up
 * playerConfig, the refresh layout and the pager, and initData either requests the first batch or
 * seeds the adapter and jumps to the chosen position. Requests go through loadVideos to the view
 * model, and its videoListState comes back in onVideoListChanged, which replaces or appends
 * adapter items and closes the indicator; the page-change callback triggers further loads and
 * decides when refresh and load-more are enabled.
 */
package com.garrilix.zscdb.ui.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.garrilix.common.app.appViewModel
import com.garrilix.common.model.callshow.VideoTypeListBean
import com.garrilix.common.utils.AccountUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.zscdb.databinding.ToolFragmentVideoListBinding
import com.garrilix.zscdb.player.PlayerConfig
import com.garrilix.zscdb.ui.adapter.VideoListFragmentAdapter
import com.garrilix.zscdb.viewmodel.ToolVideoDetailViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import unnamed.ListDataState
import unnamed.StatusBarUtils
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshFooter

/**
 * @Description: 视频列表
 */
class ToolVideoListFragment :
    BaseDbFragment<ToolVideoDetailViewModel, ToolFragmentVideoListBinding>() {

    override fun createObserver() {
        super.createObserver()
        // The toggle state lives in appViewModel rather than this fragment's view model, and every
        // emission restyles the button, including the write-back in initData.
        appViewModel.toggleSelected.observeInFragment(this) { updateSelected(it) }
        // Observed with the fragment as owner, not the view lifecycle, which is why
        // onVideoListChanged checks isViewDestroyed before touching bindings.
        mViewModel.videoListState.observe(this) {
            onVideoListChanged(it)
        }
    }

    /**
     * Page to show first in listMode 1; ignored unless it falls inside the adapter's range.
     */
    private var initialPosition = 0
    /**
     * Copied into mViewModel.startPage in listMode 1 before the adapter is seeded.
     */
    private var startPage: Int = 0
    /**
     * 0 fetches by videoType on start, 1 opens on dataList; newInstance and a restore in onCreate
     * both set 1.
     */
    private var listMode: Int = 0
    private var adapter: VideoListFragmentAdapter<VideoTypeListBean.Result.Data.Data_2>?= null

    override fun initData() {
        super.initData()
        when (listMode) {
            0 -> {
                // Sent as a non-refresh with page size 10, so the result arrives in
                // onVideoListChanged's append branch.
                loadVideos(false, "10")
            }

            1 -> {
                mViewModel.startPage = startPage
                adapter?.setItems(dataList)
                val itemCount = adapter?.itemCount ?: 0
                // With 5 items, positions 0 to 4 jump there without animation, while 5 or -1
                // leaves the pager on page 0.
                if (initialPosition in 0..<itemCount) {
                    mDatabind.viewPager.setCurrentItem(initialPosition, false)
                }
            }
        }
        // Writes the current value back, mapping null to false, so observers fire and the button
        // matches the flag after the view is rebuilt.
        appViewModel.toggleSelected.value = appViewModel.toggleSelected.value == true
        // Without a type loadVideos returns early, so both gestures are disabled; otherwise
        // pull-to-refresh is enabled only while the adapter is empty, and the page callback takes
        // over once pages exist.
        if (videoType.isEmpty()) {
            mDatabind.refreshLayout.setEnableRefresh(false)
            mDatabind.refreshLayout.setEnableLoadMore(false)
        } else {
            if ((adapter?.itemCount ?: 0) <= 0) {
                mDatabind.refreshLayout.setEnableRefresh(true)
            }
        }
    }

    private var videoType: String = "" // 视频类型
    /**
     * Items given by newInstance or restored in onCreate; read only by initData in listMode 1.
     */
    private val dataList: MutableList<VideoTypeListBean.Result.Data.Data_2> = mutableListOf()
    /**
     * The same instance is passed to every detail page the adapter creates, so its fields are set
     * in initView before initVideoListViewPager runs.
     */
    private var playerConfig: PlayerConfig = PlayerConfig()
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setTranslucentStatus(mActivity)
        mActivity.window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        // 标准绑定步骤
        mDatabind.viewModel = mViewModel
        mDatabind.clickProxy = proxyClick
        // Feed mode only when fetching by type; isDetailMode mirrors the opposite at the end of
        // initView.
        playerConfig.isFeedMode = listMode == 0
        // From Android 13 (API 33) the supported type list is narrowed to one entry; older
        // releases get four.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            playerConfig.supportedTypes = arrayOf(1)
        } else {
            playerConfig.supportedTypes = arrayOf(1, 2, -1, -2)
        }
        initRefreshLayout()
        initVideoListViewPager()
        mViewModel.isDetailMode.value = !playerConfig.isFeedMode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment that the system rebuilds (rotation, process restore) has lost its fields, so
        // newInstance's state comes back from the arguments.
        if (savedInstanceState != null) arguments?.run {
            // A restored fragment returns to listMode 1, as newInstance set it, so initData
            // reseeds the pager instead of fetching.
            listMode = 1
            videoType = getString("videoType", "")
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            dataList.addAll(getSerializable("dataList") as List<VideoTypeListBean.Result.Data.Data_2>)
            // Bundle.getInt yields 0 when a key is missing.
            initialPosition = getInt("position")
            startPage = getInt("startPage")
        }
    }

    private val proxyClick by lazy { ListClickHandler() }

    /**
     * Main-thread handler whose queue is emptied in onDestroy, so no posted work runs after the
     * fragment is gone.
     */
    private val handler = Handler(Looper.getMainLooper())
    override fun onPause() {
        super.onPause()
        // Keep-screen-on is held only between onResume and onPause, so the screen can sleep while
        // the list is in the background.
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on each resume so the translucent status bar returns after another screen
        // changes it.
        StatusBarUtils.setTranslucentStatus(mActivity)
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        appViewModel.toggleSelected.removeObservers(this)
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        loadVideos(true, "10")
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        loadVideos(false, "20")
    }

    private fun loadVideos(
        isRefresh: Boolean,
        pageSize: String,
    ) {
        // With no type there is nothing to request, so the footer is closed and the view model is
        // not called.
        if (videoType.isEmpty()) {
            mDatabind.refreshLayout.finishLoadMore()
            return
        }
        if (isRefresh) {
            // Schedules the header to close after 8000 ms with success false, bounding the spinner
            // if no result arrives; onVideoListChanged calls finishRefresh on any result.
            mDatabind.refreshLayout.finishRefresh(8000, false, null)
        } else {
            mDatabind.refreshLayout.finishLoadMore(8000, false, false)
        }
        mViewModel.loadVideoList(
            videoType,
            pageSize,
            isRefresh
        )
    }

    private fun onVideoListChanged(state: ListDataState?) {
        // Results can arrive after the view is gone, and mDatabind must not be touched then.
        if (isViewDestroyed() || state == null) {
            return
        }
        when {
            // Refresh replaces the adapter's items and load-more appends; null items count as an
            // empty list, so a successful refresh with null clears the pager.
            state.isSuccess -> {
                if (state.isRefresh) {
                    adapter?.setItems(state.items ?: emptyList())
                    mDatabind.refreshLayout.finishRefresh()
                } else {
                    adapter?.addItems(state.items ?: emptyList())
                    mDatabind.refreshLayout.finishLoadMore()
                }
            }

            else -> {
                // On failure the items already shown stay and only the matching indicator closes.
                if (state.isRefresh) {
                    mDatabind.refreshLayout.finishRefresh()
                } else {
                    mDatabind.refreshLayout.finishLoadMore()
                }
            }
        }
    }

    private fun updateSelected(selected: Boolean?) {
        // null counts as not selected.
        mDatabind.toggleButton.setSelected(selected == true)
    }

    inner class ListClickHandler {
        fun onBackClick() {
            // Taps within 500 ms under this class's key are dropped, so a burst finishes the
            // activity once.
            if (!AccountUtils.isClickAllowed(ListClickHandler::class.java.name, 500)) {
                return
            }
            mActivity.finish()
        }

        fun onToggleClick() {
            if (!AccountUtils.isNotFastClick()) {
                return
            }
            // false becomes true, true becomes false, and null becomes false, so the first tap on
            // an unset flag leaves the button unselected.
            appViewModel.toggleSelected.value = appViewModel.toggleSelected.value == false
        }
    }

    private fun buildHeader(
        context: Context,
        layout: RefreshLayout,
    ): RefreshHeader {
        // Sets the layout's primary colours to transparent and F8F8F8 before the header is built;
        // the footer repeats the same call.
        layout.setPrimaryColorsId(
            com.garrilix.common.R.color.transparent,
            com.garrilix.common.R.color.color_F8F8F8
        )
        return ClassicsHeader(context)
    }

    private fun buildFooter(
        context: Context,
        layout: RefreshLayout,
    ): RefreshFooter {
        layout.setPrimaryColorsId(
            com.garrilix.common.R.color.transparent,
            com.garrilix.common.R.color.color_F8F8F8
        )
        return ClassicsFooter(context).apply {
            setDrawableSize(20f)
        }
    }

    private fun initRefreshLayout() {
        mDatabind.refreshLayout.apply {
            setOnRefreshListener { refreshLayout ->
                onRefresh(refreshLayout)
            }
            setOnLoadMoreListener { refreshLayout ->
                onLoadMore(refreshLayout)
            }
            // Each creator lambda is invoked at once with this layout's context, so the header and
            // footer are built directly rather than registered as defaults.
            setRefreshHeader(DefaultRefreshHeaderCreator { context, layout ->
                buildHeader(context, layout)
            }.createRefreshHeader(context, this))
            setRefreshFooter(DefaultRefreshFooterCreator { context, layout ->
                buildFooter(context, layout)
            }.createRefreshFooter(context, this))
        }
    }

    /**
     * 初始化视频列表 ViewPager
     */
    private fun initVideoListViewPager() {
        // Each page becomes a ToolVideoDetailFragment built from its position, its item and the
        // shared playerConfig.
        adapter = VideoListFragmentAdapter<VideoTypeListBean.Result.Data.Data_2>(
            this,
        ) { position, data ->
            ToolVideoDetailFragment.newInstance(position, data, playerConfig)
        }
        // 使用 apply 函数来简化对adapter的引用
        adapter?.apply {
            val viewPager = mDatabind.viewPager
            viewPager.setAdapter(this)
            viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL)

            // 注册页面变化回调
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Starts at -1 so the first selection, page 0 included, is handled; repeated
                // callbacks for the same page are ignored.
                private var lastPosition = -1

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Once pageCount exceeds preloadCount, load-more fires when pageCount minus
                    // the current index is at most preloadCount, or on the last page. With 30
                    // pages and preloadCount 5, landing on 25 gives 30-25=5, which requests 20
                    // more.
                    if (lastPosition != position) {
                        lastPosition = position

                        // 获取页面数量
                        val pageCount = this@apply.itemCount
                        // 检查是否需要加载更多数据
                        if (pageCount > playerConfig.preloadCount) {
                            // 判断当前页面是否处于页面大小可控制的缓存的页面开始位置

                            if (pageCount - viewPager.currentItem <= (playerConfig.preloadCount)
                            // 判断是否到达最后一页
                                || viewPager.currentItem == pageCount - 1
                            ) {
                                // 加载更多视频数据
                                loadVideos(false, "20")
                            }
                        }
                        // Load-more is enabled only on the last page and refresh only on page 0 in
                        // feed mode, so detail mode loses pull-to-refresh once a page is selected.
                        val isLastPage = position == pageCount - 1
                        // 仅在第一页且为首页流模式时允许下拉刷新
                        val isFirstPage = position == 0 && playerConfig.isFeedMode
                        mDatabind.refreshLayout.setEnableLoadMore(isLastPage)
                        mDatabind.refreshLayout.setEnableRefresh(isFirstPage)
                    }
                }
            })
            // 缓存7个页面
            viewPager.offscreenPageLimit = 7
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(
            videoType: String,
            startPage: Int,
            position: Int,
            dataList: List<VideoTypeListBean.Result.Data.Data_2>
        ): Fragment {
            // State goes into fields, and into the arguments for a rebuilt fragment; the list opens
            // on the caller's items instead of fetching.
            return ToolVideoListFragment().apply {
                // The ArrayList copy makes the list Serializable for the Bundle, matching the
                // getSerializable read in onCreate.
                arguments = bundleOf("videoType" to videoType, "startPage" to startPage, "position" to position, "dataList" to ArrayList(dataList))
                listMode = 1
                this.videoType = videoType
                this.dataList.addAll(dataList)
                this.initialPosition = position
                this.startPage = startPage
            }
        }
    }
}
