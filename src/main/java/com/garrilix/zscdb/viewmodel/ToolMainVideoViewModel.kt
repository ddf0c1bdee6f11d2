/*
 * Loads the charging-animation home once, when the view model is created. The response map's "hot"
 * and "new" entries each fill a video list and its type, and a missing entry leaves both unset.
 * The message from the response is shown as a toast. Title and subtitle are not set here;
 * chargePercent and nowChargeText hand out the mutable objects themselves.
 */
package com.garrilix.zscdb.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.model.callshow.VideoTypeListBean.Result.Data
import com.garrilix.common.network.ApiClient
import com.garrilix.common.utils.ToastUtils

/** The charging-animation home: hot and new rows from the backend; title = battery percent, subtitle = "now set" text. */
class ToolMainVideoViewModel : ViewModel() {
    val title = MutableLiveData<String>()
    val subtitle = MutableLiveData<String>()
    private val hot = MutableLiveData<List<Data.Data_2>>()
    private val new = MutableLiveData<List<Data.Data_2>>()
    private val hotType = MutableLiveData<String>()
    private val newType = MutableLiveData<String>()

    init {
        ApiClient.enqueue<Map<String, Data>>("/zscdb/video/home", emptyMap()) { home, msg ->
            home?.get("hot")?.let { hotType.value = it.type; hot.value = it.list.orEmpty() }
            home?.get("new")?.let { newType.value = it.type; new.value = it.list.orEmpty() }
            ToastUtils.showToast(msg)
        }
    }

    fun hotVideos(): LiveData<List<Data.Data_2>> = hot
    fun newVideos(): LiveData<List<Data.Data_2>> = new
    fun hotType(): LiveData<String> = hotType
    fun newType(): LiveData<String> = newType
    fun chargePercent() = title
    fun nowChargeText() = subtitle
}
