/*
 * Posts a status to one of two battery endpoints. Every reply that arrives is parsed as
 * ChargeRewardBean and published to the presenter's shared chargeRewardLiveData before the
 * endpoint's own handling runs, and a missing reply goes to onGoldFail.
 */
package com.garrilix.walk.gold.model

import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.ApiClient
import com.garrilix.walk.home.presenter.WalkHomeStepPresenter
import com.google.gson.JsonObject
import unnamed.GoldListener

data class ChargeRewardBean(var reward_gold: Int = 0, var remain_reward_gold: Int = 0)

class NewHomeBatteryModel(private val listener: GoldListener) {
    private fun post(path: String, status: String, onData: (JsonObject) -> Unit) =
        ApiClient.enqueue<JsonObject>(path, mapOf("status" to status)) { d, e ->
            if (d == null) return@enqueue listener.onGoldFail(e)
            WalkHomeStepPresenter.chargeRewardLiveData.value = ApiClient.gson.fromJson(d, ChargeRewardBean::class.java)
            onData(d)
        }

    /**
     * Only the reward call also parses the reply as GoldBean for onGoldSuccess; the status call
     * stops after the LiveData update.
     */
    fun requestReward(status: String) = post("/home/battery/reward", status) {
        listener.onGoldSuccess(ApiClient.gson.fromJson(it, GoldBean::class.java), "")
    }

    fun requestChangeStatus(status: String) = post("/home/battery/status", status) {}
}
