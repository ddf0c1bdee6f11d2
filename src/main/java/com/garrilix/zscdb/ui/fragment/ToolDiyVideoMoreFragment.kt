/*
 * Lists every DIY video row from the local database in a grid and opens the video pager when one
 * is tapped. The blocking database read runs on the IO dispatcher inside lifecycleScope, so it is
 * cancelled with the fragment. Its rows, turned into cover and video pairs, reach the grid through
 * showVideos.
 */
package com.garrilix.zscdb.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.garrilix.common.model.callshow.VideoTypeListBean.Result.Data.Data_2
import com.garrilix.mvvm.room.manager.DatabaseManager
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.zscdb.R
import com.garrilix.zscdb.ui.adapter.ToolMainVideoAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** All saved DIY videos; a tap opens the video pager on them. */
class ToolDiyVideoMoreFragment : Fragment(R.layout.tool_fragment_video_grid) {
    private val adapter = ToolMainVideoAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initVideoGrid(view, "我的DIY动画", adapter)
        // The pager gets adapter.data as it stands at tap time, together with the tapped index
        // into it.
        adapter.setOnItemClickListener { _, _, position ->
            BaseReplaceFragmentActivity.start(ToolVideoListFragment.newInstance("", 0, position, adapter.data), activity)
        }
        lifecycleScope.launch {
            val videos = withContext(Dispatchers.IO) {
                DatabaseManager.getDatabase().diyVideoDao().queryAll().map { Data_2(it.coverPath, it.videoPath) }
            }
            showVideos(view, adapter, videos, "还没有DIY动画")
        }
    }
}
