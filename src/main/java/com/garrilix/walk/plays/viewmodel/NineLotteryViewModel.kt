package com.garrilix.walk.plays.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.ad.msdk.presenter.RewardAdPresenter
import com.garrilix.common.bean.NineLotteryBean
import com.garrilix.common.bean.WithdrawInfoData
import com.garrilix.common.event.WithdrawEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfigHolder

data class LotteryResult(
    var index: Int = 0, var type: Int? = null, var gold: String? = null, var tixian_gui_ze: WithdrawInfoData? = null,
    var cxjdj_num: Int? = null, var lingqu_ad_num: Int? = null
)

data class DailyTaskResult(var xjdrwtx: Task? = null) {
    data class Task(var finish_num: Int = 0, var need_num: Int = 0, var tx: Boolean = false) {
        fun is_tx() = tx
    }
}

class NineLotteryViewModel : ViewModel() {
    val lotteryData = MutableLiveData<NineLotteryBean>()
    val lotteryBeanEvent = MutableLiveData<NineLotteryBean>()
    val lotteryResult = MutableLiveData<LotteryResult?>()
    val lotteryFinished = MutableLiveData<Boolean?>()
    val adapterChanged = MutableLiveData<Int>()
    val autoLotteryChanged = MutableLiveData<Boolean?>()
    val withdrawInfoEvent = MutableLiveData<WithdrawInfoData?>()
    val dailyTaskResult = MutableLiveData<DailyTaskResult?>()

    @get:JvmName("withdrawInfoValue")
    @set:JvmName("withdrawInfoValue")
    var withdrawInfo: WithdrawInfoData? = null
    private var withdrawBean: WithdrawInfoBean? = null
    private var canWithdraw = false
    private var running = false
    private var cell = 0
    private var adCode = 0
    private var adType = 0
    private var adDone: (() -> Unit)? = null
    private val main = Handler(Looper.getMainLooper())

    fun getWithdrawInfo() = withdrawInfo
    fun setWithdrawInfo(info: WithdrawInfoData?) {
        withdrawInfo = info
    }

    fun getWithdrawBean() = withdrawBean
    fun setCanWithdraw(can: Boolean) {
        canWithdraw = can
    }

    fun isLotteryRunning() = running
    fun isAdReady(activity: FragmentActivity) = false

    fun loadData(type: String, source: String) {
        AppConfigHolder.load()
        ApiClient.enqueue<NineLotteryBean>("/walk/lottery/data", mapOf("type" to type, "source" to source)) { bean, msg ->
            if (bean == null) ToastHelper.showToast(msg) else lotteryData.value = bean
        }
    }

    fun requestLottery() = draw("/walk/lottery/draw", 0)

    fun lotteryWithoutAd() = draw("/walk/lottery/draw_no_ad", 0)

    fun loadAd(activity: FragmentActivity, code: Int, type: Int, onDone: () -> Unit) {
        val presenter = RewardAdPresenter.create(activity) ?: return
        adCode = code
        adType = type
        adDone = onDone
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        presenter.loadAd(code, type.toString(), "")
        presenter.show(code, activity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRewardVideo(event: WithdrawEvent) {
        if (event.position != adCode || adDone == null) return
        adDone?.invoke()
        adDone = null
        if (adCode != 20081 || (lotteryData.value?.cxjdj_num ?: 0) > 0) autoLotteryChanged.value = true
        else draw("/walk/lottery/draw", adType)
    }

    private fun draw(path: String, ad: Int) {
        if (running || lotteryData.value == null) return
        running = true
        ApiClient.enqueue<LotteryResult>(path, mapOf("ad" to ad)) { result, msg ->
            if (result == null) {
                running = false
                ToastHelper.showToast(msg)
            } else spin(result)
        }
    }

    private fun spin(result: LotteryResult) {
        val ring = intArrayOf(0, 1, 2, 5, 8, 7, 6, 3)
        val from = ring.indexOf(cell).coerceAtLeast(0)
        val steps = 16 + (ring.indexOf(result.index) - from + 8) % 8
        var at = 0L
        for (i in 1..steps) {
            at += if (steps - i < 4) 180L else 60L
            main.postDelayed({ highlight(ring[(from + i) % 8]) }, at)
        }
        main.postDelayed({ finish(result) }, at)
    }

    private fun highlight(index: Int) {
        cell = index
        lotteryData.value?.list?.forEachIndexed { i, d -> d.select = i == index }
        adapterChanged.value = index
    }

    private fun finish(result: LotteryResult) {
        running = false
        lotteryData.value?.let {
            it.cxjdj_num = result.cxjdj_num
            it.lingqu_ad_num = result.lingqu_ad_num
            lotteryBeanEvent.value = it
        }
        lotteryResult.value = result
        lotteryFinished.value = true
    }

    fun resetResult() {
        lotteryFinished.value = false
    }

    fun withdraw(activity: FragmentActivity, bean: WithdrawInfoBean, type: Int) {
        if (!canWithdraw) return ToastHelper.showToast("满0.3元才可提现")
        val params = mapOf("money" to bean.money, "user_money" to bean.user_money, "withdraw_id" to bean.withdraw_id, "tx_type" to bean.txType, "type" to type)
        ApiClient.enqueue<WithdrawInfoData>("/walk/lottery/withdraw", params) { data, msg ->
            if (data == null) return@enqueue ToastHelper.showToast(msg)
            withdrawBean = bean
            withdrawInfoEvent.value = data
            ApiClient.enqueue<DailyTaskResult>("/walk/lottery/daily_task", emptyMap()) { task, _ -> dailyTaskResult.value = task }
        }
    }

    fun onClear() {
        main.removeCallbacksAndMessages(null)
        running = false
        adDone = null
        EventBus.getDefault().unregister(this)
    }

    override fun onCleared() = onClear()
}
