package com.garrilix.zscdb.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.model.callshow.VideoTypeListBean.Result.Data
import com.garrilix.common.network.ApiClient
import com.garrilix.common.utils.ToastUtils
import unnamed.ListDataState
import unnamed.ListResult

/** Pages of one video type: a refresh loads page 1 (once while one is under way), a load-more the page after the last one loaded. */
class ToolVideoTypeListViewModel : ViewModel() {
    val videoTypeListState = MutableLiveData<ListDataState>()
    private var page = 0
    private var refreshing = false

    fun loadVideoTypeList(isRefresh: Boolean, typeId: String, pageSize: String) {
        if (isRefresh && refreshing) return
        refreshing = refreshing || isRefresh
        val next = if (isRefresh) 1 else page + 1
        ApiClient.enqueue<Data>("/zscdb/video/list", mapOf("type" to typeId, "page" to next, "page_size" to pageSize)) { data, msg ->
            if (isRefresh) refreshing = false
            if (msg == null) page = next else ToastUtils.showToast(msg)
            videoTypeListState.value = ListResult(msg == null, isRefresh, data?.list, page)
        }
    }
}
