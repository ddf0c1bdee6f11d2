/*
 * Wraps each home-page endpoint in a small model that sends one request through ApiClient.enqueue
 * and reports to one callback. Models built on RequestCallback tag every result with a
 * ModelRequestType ordinal, so one shared callback can tell replies apart. The gold models report
 * through GoldListener, and the task, pay and common models through their own callback types.
 * loadPageData splits one mixed JSON array into typed items.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.BaseRequestModel
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.MainHeaderTaskBeanList
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.network.ApiClient
import com.garrilix.walk.consdef.ModelRequestType
import com.garrilix.walk.consdef.ModelRequestType.*
import com.garrilix.walk.home.view.NewHomeStepView
import com.google.gson.JsonArray
import unnamed.GoldListener
import unnamed.HomeActionCallback
import unnamed.HomeTaskCallback
import unnamed.RequestCallback
import unnamed.RequestModelCallback
import unnamed.SpUtils

/**
 * Success means a null error, and the body is passed on as it is; the ordinal goes with either
 * outcome.
 */
private inline fun <reified T> RequestCallback<Any>.load(path: String, type: ModelRequestType, params: Map<String, Any?> = emptyMap()) =
    ApiClient.enqueue<T>(path, params) { d, e -> if (e == null) onSuccess(d, type.ordinal) else onFail(e, type.ordinal) }

/**
 * Same rule for gold endpoints: a null error sends the GoldBean with an empty message to
 * onGoldSuccess, and anything else goes to onGoldFail.
 */
private fun GoldListener.load(path: String, params: Map<String, Any?> = emptyMap()) =
    ApiClient.enqueue<GoldBean>(path, params) { d, e -> if (e == null) onGoldSuccess(d, "") else onGoldFail(e) }

class NewHomeStepModel(private val cb: RequestCallback<Any>) {
    /**
     * Maps an item's kind field to the class its JSON is parsed into; an unlisted kind yields no
     * item.
     */
    private val kinds = mapOf(
        "user" to NewHomeStepView.UserInfo::class.java, "header" to MainHeaderTaskBeanList::class.java,
        "sign" to SignInDataHomeBean::class.java, "tasks" to HomeTask::class.java, "withdraw" to HomeWithdrawMoneyInfo::class.java
    )

    /**
     * One model, two ordinals: the page list and the countdown arrive through the same callback
     * under different types.
     */
    fun getPageDataType() = NEW_HOME_STEP_MODEL_DATA.ordinal
    fun getCountDownType() = NEW_HOME_STEP_MODEL_TIME.ordinal

    /**
     * A null body fails under the page-data ordinal with the error, or with a fallback message
     * when the error is null too.
     */
    fun loadPageData(uid: String?) = ApiClient.enqueue<JsonArray>("/home/page", emptyMap()) { d, e ->
        if (d == null) return@enqueue cb.onFail(e ?: "暂无数据", getPageDataType())
        // Objects are read in order. A countdown item reports its seconds immediately, before the
        // page list, and is left out of that list because countdown has no entry in kinds. For
        // example, user, countdown 30 and an unlisted kind give onSuccess(30) first, then a list
        // holding only the UserInfo.
        val items = d.mapNotNull { it.asJsonObject }.mapNotNull { o ->
            val kind = o["kind"]?.asString
            if (kind == "countdown") cb.onSuccess(o["seconds"].asInt, getCountDownType())
            kinds[kind]?.let { ApiClient.gson.fromJson(o, it) }
        }
        cb.onSuccess(items, getPageDataType())
    }
}

class HomeTaskListModel(private val cb: RequestCallback<Any>) {
    fun getType() = NEW_HEADER_TASK_MODEL_DATA.ordinal
    fun loadTasks(uid: String?) = cb.load<List<MainHeaderTaskBean>>("/home/header", NEW_HEADER_TASK_MODEL_DATA)
}

class DailyTaskModel(private val cb: RequestCallback<Any>) {
    fun getType() = NEW_NET_FLOW_MODEL_CAN_EXCHANGE_FLOW.ordinal
    /**
     * Sends the step count stored under KEY_STEPS. On success the reply is stored in latest before
     * the callback runs.
     */
    fun loadTasks() = ApiClient.enqueue<HomeTask>("/home/daily", mapOf("steps" to SpUtils.getInt(NewHomeStepView.KEY_STEPS))) { d, e ->
        if (e != null) return@enqueue cb.onFail(e, getType())
        latest = d
        cb.onSuccess(d, getType())
    }

    companion object {
        /**
         * Shared by every DailyTaskModel; null until the first successful reply.
         */
        var latest: HomeTask? = null
    }
}

class HomeRewardModel(private val cb: RequestCallback<Any>) {
    fun getSignRewardType() = NEW_NET_FLOW_MODEL_SIGN.ordinal
    fun getFlowRewardType() = NEW_NET_FLOW_MODEL_FLOW_REWARD.ordinal
    /**
     * Type "0" claims the flow reward and sends the stored KEY_FLOW_COUNT, with 0L as the default
     * given to SpUtils. Any other type is sent as the sign-in day, so "3" posts day 3 to
     * /home/sign.
     */
    fun requestReward(uid: String?, type: String) = if (type == "0")
        cb.load<FlowRewardBean>("/home/flow", NEW_NET_FLOW_MODEL_FLOW_REWARD, mapOf("count" to SpUtils.get<Any>("KEY_FLOW_COUNT", 0L)))
    else cb.load<SignRewardBean>("/home/sign", NEW_NET_FLOW_MODEL_SIGN, mapOf("day" to type))
}

class UserGoldModel(private val cb: RequestCallback<Any>) {
    fun getType() = SIGN_REMIND_SUBSIDY_MODEL.ordinal
    fun loadGold(uid: String?) = cb.load<GoldBean>("/home/user/gold", SIGN_REMIND_SUBSIDY_MODEL)
}

class WithdrawInfoModel(private val cb: RequestCallback<Any>) {
    fun getType() = NEW_WITHDRAW_MONEY_MODEL.ordinal
    fun loadWithdrawInfo() = cb.load<HomeWithdrawMoneyInfo>("/home/withdraw/info", NEW_WITHDRAW_MONEY_MODEL)
}

class YiDunVerifyModel(private val cb: RequestCallback<Any>) {
    /**
     * Request and submit share this ordinal, so the callback sees both replies under the same
     * type.
     */
    val verifyType = NEW_YI_DUN_VERIFY_MODEL.ordinal
    fun requestVerify() = cb.load<YiDunVerifyBean>("/home/verify", NEW_YI_DUN_VERIFY_MODEL)
    fun submitVerify(validate: String, captchaId: String) =
        cb.load<YiDunVerifyBean>("/home/verify/submit", NEW_YI_DUN_VERIFY_MODEL, mapOf("validate" to validate, "captcha_id" to captchaId))
}

class WithdrawModel(private val cb: RequestCallback<Any>) {
    val withdrawType = NEW_TI_XIAN_MODEL.ordinal
    /**
     * type and id go into the map as given, nulls included.
     */
    fun withdraw(uid: String?, type: String?, id: String?) = cb.load<WithdrawResult>("/home/withdraw", NEW_TI_XIAN_MODEL, mapOf("type" to type, "id" to id))
}

class BaiYuanModel(private val cb: RequestCallback<Any>) {
    fun getType() = BAI_YUAN_HUO_DONG_MODEL.ordinal
    fun loadList(uid: String?) = cb.load<BaiYuanListBean>("/home/baiyuan", BAI_YUAN_HUO_DONG_MODEL)
}

class TaskClickModel(private val cb: HomeTaskCallback) {
    /**
     * On success the bean from the reply goes to onTaskChecked; a null body reports the error, or
     * an empty message when the error is null.
     */
    fun handleTask(bean: HomeTask.DataBean.ListBean) = ApiClient.enqueue<HomeTask.DataBean.ListBean>("/home/task/click", mapOf("id" to bean.id)) { d, e ->
        if (d != null) cb.onTaskChecked(d) else cb.onShowError(e ?: "")
    }
}

class PayModel(private val cb: HomeActionCallback) {
    /**
     * Sends all four values as given; a null body calls onPayFail with the error or a fallback
     * message.
     */
    fun pay(payType: String, prepay: String, ruleId: String, money: String) = ApiClient.enqueue<WithdrawResult>(
        "/home/pay", mapOf("pay_type" to payType, "prepay" to prepay, "rule_id" to ruleId, "money" to money)
    ) { d, e -> if (d != null) cb.onPaySuccess(d) else cb.onPayFail(e ?: "提现失败") }
}

class CommonRequestModel(private val cb: RequestModelCallback<BaseRequestModel>) {
    fun request(type: String) = ApiClient.enqueue<BaseRequestModel>("/home/common", mapOf("type" to type)) { d, e ->
        if (d != null) cb.onSuccess(d) else cb.onFail(e)
    }
}

class SignGoldModel(private val listener: GoldListener) {
    fun request() = listener.load("/home/sign/gold")
}

class TaskCompleteModel(private val listener: GoldListener) {
    fun complete(taskId: String) = listener.load("/home/task/complete", mapOf("task_id" to taskId))
}

class TaskRewardModel(private val listener: GoldListener) {
    fun receiveReward(uid: String?, taskId: String) = listener.load("/home/task/reward", mapOf("task_id" to taskId))
}

class EcpmRewardModel(private val listener: GoldListener) {
    fun report(ecpm: String) = listener.load("/home/ecpm", mapOf("ecpm" to ecpm))
}

class DeviceBindModel(private val listener: GoldListener) {
    fun bind(uid: String?, did: String) = listener.load("/home/device/bind", mapOf("did" to did))
}
