/*
 * Task state for a ViewModel-backed screen. requestTaskList posts a NetworkResource to
 * taskListLiveData, and takeTask toasts the reply and publishes reward data. Both calls are
 * asynchronous through ApiClient, and their results arrive only through the LiveData fields.
 */
package com.garrilix.answer.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.bean.qcjb.GameTaskBean.Result.TaskItemBean
import com.garrilix.common.bean.qcjb.GameTaskResultBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiClient
import com.garrilix.common.network.NetworkResource

class AnswerHomeViewModel : ViewModel() {
    val taskMap: MutableMap<Int?, MutableList<TaskItemBean>?> = HashMap()
    val taskListLiveData = MutableLiveData<NetworkResource<GameTaskBean.Result>>()
    val rewardLiveData = MutableLiveData<GameTaskResultBean.Result?>()

    fun requestTaskList(type: String) = ApiClient.enqueue<GameTaskBean.Result>("/answer/task/list", mapOf("type" to type)) { data, msg ->
        taskListLiveData.value = when {
            // With no data the message becomes the error, whatever status the request had.
            data == null -> NetworkResource.error(msg)
            // A null or empty list counts as empty and not as success.
            data.taskList.isNullOrEmpty() -> NetworkResource.empty()
            else -> NetworkResource.success(data.apply { this.type = type.toIntOrNull() })
        }
    }

    fun takeTask(id: String) = ApiClient.enqueue<GameTaskResultBean.Result>("/answer/task/take", mapOf("id" to id)) { data, msg ->
        ToastHelper.showToast(msg)
        // A failed take leaves the previous reward value in place. The message is toasted either
        // way.
        if (data != null) rewardLiveData.value = data
    }
}
