/*
 * Pages the pager's video list of one type. startPage advances only on success, and the posted
 * ListResult carries startPage rather than the requested page: with startPage 3, a failed
 * load-more posts page 3, and the next load-more asks for 4 again.
 */
package com.garrilix.zscdb.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.model.callshow.VideoTypeListBean.Result.Data
import com.garrilix.common.network.ApiClient
import unnamed.ListDataState
import unnamed.ListResult

/** The video pager's pages of a type, continuing after startPage; detail mode shows the back button. */
class ToolVideoDetailViewModel : ViewModel() {
    val videoListState = MutableLiveData<ListDataState?>()
    val isDetailMode = MutableLiveData<Boolean>()
    var startPage = 0

    fun getEmptyState() = isDetailMode

    fun loadVideoList(type: String, pageSize: String, isRefresh: Boolean) {
        val next = if (isRefresh) 1 else startPage + 1
        ApiClient.enqueue<Data>("/zscdb/video/list", mapOf("type" to type, "page" to next, "page_size" to pageSize)) { data, msg ->
            if (msg == null) startPage = next
            videoListState.value = ListResult(msg == null, isRefresh, data?.list, startPage)
        }
    }
}
