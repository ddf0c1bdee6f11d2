package com.garrilix.walk.home.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.ApiClient

class ShouQiViewModel : ViewModel() {
    private val gold = MutableLiveData<GoldBean?>()

    fun getGoldLiveData(): LiveData<GoldBean?> = gold

    fun loadShouQi(qpgg: String) = ApiClient.enqueue<GoldBean>("/home/shouqi", mapOf("qpgg" to qpgg)) { d, _ -> gold.value = d }
}
