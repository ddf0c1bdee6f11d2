/*
 * Fills a three-column grid from a MediaStore query run on the IO dispatcher, then shows the
 * results on the main thread. A tap inserts a DiyVideoEntity on IO, and only after that shows a
 * toast and finishes the activity. initVideoGrid wires the title and back button, and showVideos
 * fills the adapter and toggles the empty text.
 */
package com.garrilix.zscdb.ui.fragment

import android.content.ContentUris
import android.os.Bundle
import android.provider.MediaStore.Video.Media
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.model.callshow.VideoTypeListBean.Result.Data.Data_2
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.ext.init
import com.garrilix.mvvm.room.manager.DatabaseManager
import com.garrilix.zscdb.R
import com.garrilix.zscdb.ui.adapter.ToolMainVideoAdapter
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DiyVideoEntity

/** Lists the device's videos (MediaStore); picking one saves it as a DIY video and returns. */
class LocalVideoSelectFragment : Fragment(R.layout.tool_fragment_video_grid) {
    private val adapter = ToolMainVideoAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initVideoGrid(view, "选择本地视频", adapter)
        // Reads adapter.data at tap time, so it picks from whatever list showVideos last set.
        adapter.setOnItemClickListener { _, _, position -> pick(adapter.data[position]) }
        val resolver = requireContext().contentResolver
        lifecycleScope.launch {
            val videos = withContext(Dispatchers.IO) {
                // Newest first by _ID descending; a null cursor yields an empty list through
                // orEmpty, and use closes the cursor after toList reads every row.
                resolver.query(Media.EXTERNAL_CONTENT_URI, arrayOf(Media._ID, Media.DISPLAY_NAME), null, null, "${Media._ID} DESC")?.use { c ->
                    generateSequence { if (c.moveToNext()) c else null }.map {
                        val uri = ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, it.getLong(0)).toString()
                        // The same content URI string fills the first two arguments and
                        // DISPLAY_NAME the third; for example, _ID 42 gives a URI ending in /42.
                        Data_2(uri, uri, it.getString(1))
                    }.toList()
                }.orEmpty()
            }
            showVideos(view, adapter, videos, "没有找到本地视频")
        }
    }

    /**
     * The toast and finish wait for the insert, so the row exists before the screen closes.
     */
    private fun pick(item: Data_2) = lifecycleScope.launch {
        withContext(Dispatchers.IO) {
            DatabaseManager.getDatabase().diyVideoDao().insert(DiyVideoEntity(coverPath = item.label, videoPath = item.videoPath))
        }
        ToastUtils.showToast("已添加到DIY动画")
        activity?.finish()
    }
}

/** The titled 3-column grid of tool_fragment_video_grid; back finishes the screen. */
internal fun Fragment.initVideoGrid(view: View, title: String, adapter: ToolMainVideoAdapter) {
    view.findViewById<TitleBar>(R.id.titleBar).setTitle(title).setOnTitleBarListener(object : OnTitleBarListener {
        override fun onLeftClick(titleBar: TitleBar) {
            activity?.finish()
        }
    })
    view.findViewById<RecyclerView>(R.id.rvVideo).init(GridLayoutManager(context, 3), adapter, true)
}

internal fun showVideos(view: View, adapter: ToolMainVideoAdapter, videos: List<Data_2>, emptyText: String) {
    adapter.setList(videos)
    // tvEmpty always receives emptyText but is visible only for an empty list, such as after a
    // null cursor.
    view.findViewById<android.widget.TextView>(R.id.tvEmpty).apply {
        text = emptyText
        visibility = if (videos.isEmpty()) View.VISIBLE else View.GONE
    }
}
