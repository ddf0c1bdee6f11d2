/*
 * Shows the battery percentage, the charge animation currently set, and three video lists (hot,
 * new and DIY), and starts ChargeService. initView binds the view model and ClickHandler, sets up
 * the three RecyclerViews and registers the media-permission launcher. createObserver fills the
 * hot and new grids from view-model LiveData and refreshes the percent on every global battery
 * event. onResume reloads the stored animation preview, then rebuilds the DIY list from the
 * database on an IO coroutine, with a leading placeholder that acts as the add button.
 */
package com.garrilix.zscdb.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.app.appEventViewModel
import com.garrilix.common.model.callshow.VideoTypeListBean
import com.garrilix.common.utils.BatteryUtils
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.init
import com.garrilix.mvvm.room.manager.DatabaseManager
import com.garrilix.zscdb.charge.ChargeService
import com.garrilix.zscdb.databinding.ToolFramgentMainVideoBinding
import com.garrilix.zscdb.ui.adapter.ToolMainDiyVideoAdapter
import com.garrilix.zscdb.ui.adapter.ToolMainVideoAdapter
import com.garrilix.zscdb.viewmodel.ToolMainVideoViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.base.appContext
import unnamed.ImageLoader
import unnamed.SpUtils
import unnamed.StatusBarUtils
import unnamed.ViewUtils

/**
 * 充电动画
 */
class ToolMainVideoFragment : BaseDbFragment<ToolMainVideoViewModel, ToolFramgentMainVideoBinding>() {
    /**
     * The adapters are created on first use in initRecyclerViews, and the observers and click
     * listeners later read their data.
     */
    private val videoHotAdapter by lazy { ToolMainVideoAdapter() }
    private val videoNewAdapter by lazy { ToolMainVideoAdapter() }
    private val videoDiyAdapter by lazy { ToolMainDiyVideoAdapter() }
    override fun createObserver() {
        super.createObserver()
        /**
         * 监听全局的电量变化
         */
        appEventViewModel.batteryChangeEvent.observeInFragment(this) {
            updateChargePercent()
        }
        /**查询热门视频*/
        mViewModel.hotVideos().observe(viewLifecycleOwner) {
            // The grid has three columns, so the list is capped at nine items, or three rows. For
            // example, 12 results show the first 9 and 5 results show all 5.
            if (it.size >= 9) {
                videoHotAdapter.setList(it.subList(0, 9))
            } else {
                videoHotAdapter.setList(it)
            }
        }

        /**查询新动画视频*/
        mViewModel.newVideos().observe(viewLifecycleOwner) {
            // Uses the same nine-item cap as the hot list.
            if (it.size >= 9) {
                videoNewAdapter.setList(it.subList(0, 9))
            } else {
                videoNewAdapter.setList(it)
            }
        }
    }


    override fun initData() {
        updateChargePercent()
    }


    /**
     * 更新一下电量信息，因为在电量发生变化的时候会去调用
     */
    @SuppressLint("SetTextI18n")
    private fun updateChargePercent() {
        val percent = BatteryUtils.getBatteryLevel(appContext)
        // The level is written to view-model LiveData as text, so a level of 87 becomes "87%".
        mViewModel.chargePercent().value = percent.toString() + "%"
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.clickProxy = ClickHandler()
        StatusBarUtils.setTransparentStatusBar(mActivity)
        // The translucent spacer takes the status bar height because the status bar was just made
        // transparent.
        ViewUtils.setHeight(mDatabind.flTranslucent, StatusBarUtils.getStatusBarHeight(mActivity))
        initRecyclerViews()
        /**申请拉去权限*/
        diyPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions: Map<String, Boolean> ->
                val granted = permissions.filter {
                    it.value
                }.mapNotNull {
                    it.key
                }
                // Only one permission is requested, so this is true only when it was granted.
                // chooseDiyVideo then finds it granted and opens LocalVideoSelectFragment; a
                // denial shows a toast. The launcher is assigned only here, so chooseDiyVideo must
                // not run before initView.
                if (granted.size == permissions.size) {
                    ClickHandler().chooseDiyVideo()
                } else {
                    ToastUtils.showToast("DIY功能需要读取多媒体文件才能正常使用！")
                }
            }
        // Runs on every view creation, not once per fragment.
        ChargeService.startService(mActivity)
    }

    /**申请多媒体读权限*/
    private lateinit var diyPermissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Inner so the handlers can reach mViewModel, startFragment and the launcher; it holds no
     * state, so new instances are created wherever needed.
     */
    inner class ClickHandler {
        // If the type LiveData holds null, the string template passes the text "null".
        fun openHotList() {
            startFragment(
                ToolVideoTypeListFragment.newInstance(
                    "${mViewModel.hotType().value}", "热门动画"
                )
            )
        }

        fun openNewList() {
            /**启动新的列表页面*/
            startFragment(
                ToolVideoTypeListFragment.newInstance(
                    "${mViewModel.newType().value}", "最新动画"
                )
            )
        }

        fun openDiyMore() {
            startFragment(ToolDiyVideoMoreFragment())
        }
        /**选择自定义视频动画*/
        fun chooseDiyVideo() {
            // From Android 13 (TIRAMISU), reading videos needs READ_MEDIA_VIDEO; older versions
            // use READ_EXTERNAL_STORAGE.
            val permission =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_VIDEO else Manifest.permission.READ_EXTERNAL_STORAGE
            if (ContextCompat.checkSelfPermission(
                    mActivity,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                diyPermissionLauncher.launch(arrayOf(permission))
            } else {
                startFragment(LocalVideoSelectFragment())
            }
        }

        // Does nothing when no preview is stored. Otherwise it builds a one-item list from the
        // stored preview and animation file path and opens the player at index 0.
        fun openNowChargeVideo() {
            /**启动动画的页面*/
            if (TextUtils.isEmpty(SpUtils.getString("NOW_CHARGE_VIDEO_PIC"))) {
                return
            }
            val videos = ArrayList<VideoTypeListBean.Result.Data.Data_2>()
            videos.add(
                VideoTypeListBean.Result.Data.Data_2(
                    label = SpUtils.getString("NOW_CHARGE_VIDEO_PIC"),
                    videoPath = SpUtils.getString("KEY_BATTERY_CHARGE_ANIM_FILE")
                )
            )
            startFragment(
                ToolVideoListFragment.newInstance(
                    "", 0, 0, videos
                )
            )
        }
    }

    /**
     * 热门
     * 最新
     * */
    private fun initRecyclerViews() {
        /**
         * 热门动画布局
         * */
        mDatabind.rvVideoHot
            .init(GridLayoutManager(context, 3), videoHotAdapter, false)
        // Opens the player with a copy of the whole displayed list and the tapped index.
        videoHotAdapter.setOnItemClickListener { _, _, position ->
            startFragment(
                ToolVideoListFragment.newInstance(
                    "", 0, position, videoHotAdapter.data.toMutableList()
                )
            )
        }
        /**
         * 最新动画布局
         * */
        mDatabind.rvVideoNew
            .init(GridLayoutManager(context, 3), videoNewAdapter, false)
        videoNewAdapter.setOnItemClickListener { _, _, position ->
            startFragment(
                ToolVideoListFragment.newInstance(
                    "", 0, position, videoNewAdapter.data.toMutableList()
                )
            )
        }

        mDatabind.rvDiyVideo
            .init(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false), videoDiyAdapter, false)
        // Position 0 is the placeholder that checkDiyVideoData inserts, so it opens the picker.
        // Other taps drop that entry and shift the index by one, so tapping position 3 opens index
        // 2 of the remaining list.
        videoDiyAdapter.setOnItemClickListener { _, _, position ->
            if (position == 0) {
                ClickHandler().chooseDiyVideo()
            } else {
                startFragment(
                    ToolVideoListFragment.newInstance(
                        "",
                        0,
                        position - 1,
                        videoDiyAdapter.data.subList(1, videoDiyAdapter.data.size)
                    )
                )
            }
        }
    }

    /**
     * diy本地的视频
     * */
    private fun checkDiyVideoData() {
        // The query runs on IO and the adapter is touched only after switching to Main. Any
        // exception is printed and the adapter keeps its previous list.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val data = DatabaseManager.getDatabase().diyVideoDao().queryAll()
                val videos = arrayListOf<VideoTypeListBean.Result.Data.Data_2>()
                /**先添加一条作为添加入口的数据*/
                videos.add(
                    VideoTypeListBean.Result.Data.Data_2(
                        label = "diy"
                    )
                )
                // Each stored row maps its cover path to label and its video path across. An empty
                // table still leaves the placeholder, so the adapter always has at least one item.
                for (index in data.indices) {
                    /**添加本地DIY视频*/
                    videos.add(
                        VideoTypeListBean.Result.Data.Data_2(
                            label = data[index].coverPath,
                            videoPath = data[index].videoPath
                        )
                    )
                }
                withContext(Dispatchers.Main) {
                    videoDiyAdapter.setList(videos)
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        /**让页面恢复的时候更新一下充电动画*/
        val chargeAnim = SpUtils.getString("NOW_CHARGE_VIDEO_PIC")
        // An empty stored preview shows the not-set text. Otherwise the text is cleared and the
        // preview is loaded with a corner radius of 24.
        if (TextUtils.isEmpty(chargeAnim)) {
            mViewModel.nowChargeText().value = "暂未\n设置"
        } else {
            mViewModel.nowChargeText().value = ""
            ImageLoader.loadRoundImage(context, chargeAnim, mDatabind.ivNowSet, 24)
        }
        // Runs on every resume, so videos added in LocalVideoSelectFragment appear on return.
        checkDiyVideoData()
    }

    /**
     * Only delegates to the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
