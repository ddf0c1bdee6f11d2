/*
 * Drives the walk home screen by owning one NewHomeStepView and many request models, starting
 * their requests from fragment calls and receiving most results through one onSuccess and one
 * onFail callback. Each model exposes an integer type, and the presenter uses it to route each
 * result to the view, to the fragment, or out as an EventBus event for other screens.
 * Gold-granting models are wrapped so every success is stamped with a type number before it
 * reaches the shared GoldListener. A companion LiveData holds charge reward state for all
 * instances, and it and the ShouQi gold LiveData are observed with the fragment as lifecycle
 * owner.
 */
package com.garrilix.walk.home.presenter

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.garrilix.common.bean.BaseRequestModel
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.RtaIsTargetBean
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.walk.BaiYuanListBean
import com.garrilix.common.bean.walk.BaiYuanTKEvent
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBeanList
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.event.OneKeyLoginEvent
import com.garrilix.common.event.VerifyResultEvent
import com.garrilix.common.event.WithdrawEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ToastUtils
import com.garrilix.walk.gold.model.ChargeRewardBean
import com.garrilix.walk.gold.model.NewHomeBatteryModel
import com.garrilix.walk.home.fragment.NewHomeStepFragment
import com.garrilix.walk.home.model.BaiYuanModel
import com.garrilix.walk.home.model.CommonRequestModel
import com.garrilix.walk.home.model.DailyTaskModel
import com.garrilix.walk.home.model.DeviceBindModel
import com.garrilix.walk.home.model.EcpmRewardModel
import com.garrilix.walk.home.model.HomeRewardModel
import com.garrilix.walk.home.model.HomeTaskListModel
import com.garrilix.walk.home.model.NewHomeStepModel
import com.garrilix.walk.home.model.PayModel
import com.garrilix.walk.home.model.ShouQiViewModel
import com.garrilix.walk.home.model.SignGoldModel
import com.garrilix.walk.home.model.TaskClickModel
import com.garrilix.walk.home.model.TaskCompleteModel
import com.garrilix.walk.home.model.TaskRewardModel
import com.garrilix.walk.home.model.UserGoldModel
import com.garrilix.walk.home.model.WithdrawInfoModel
import com.garrilix.walk.home.model.WithdrawModel
import com.garrilix.walk.home.model.YiDunVerifyModel
import com.garrilix.walk.home.view.NewHomeStepView
import com.garrilix.walk.utils.ChargeStateUtils
import com.garrilix.walk.utils.RewardTipUtils
import org.greenrobot.eventbus.EventBus
import unnamed.CountDownListener
import unnamed.GoldListener
import unnamed.HomeActionCallback
import unnamed.HomeStepCallback
import unnamed.HomeStepListener
import unnamed.HomeTaskCallback
import unnamed.LogHelper
import unnamed.MainThreadHelper
import unnamed.OneKeyLoginModel
import unnamed.RequestCallback
import unnamed.RequestModelCallback
import unnamed.RtaTargetModel
import unnamed.SafeRunnable
import unnamed.SpHelper
import unnamed.UserInfoHelper

/**
 * Serves as the callback target for every model built with this, so one instance must handle the
 * result types of all of them.
 */
class WalkHomeStepPresenter(
    private val context: Activity,
    private val fragment: NewHomeStepFragment,
    listener: HomeStepListener,
    private val goldListener: GoldListener
) : RequestCallback<Any>, HomeStepCallback,
    HomeTaskCallback, HomeActionCallback {

    /**
     * Read once at construction, so a later change of user is not seen by requests this instance
     * makes.
     */
    private val uid = UserInfoHelper.getInstance().getUid()
    /**
     * Built with this presenter as its callback, and many presenter methods below simply forward
     * to it.
     */
    private val stepView = NewHomeStepView(context, this, listener)
    private val rewardModel = HomeRewardModel(this)
    private val homeTaskModel = HomeTaskListModel(this)
    private val stepModel = NewHomeStepModel(this)
    private val dailyTaskModel = DailyTaskModel(this)
    private val withdrawInfoModel = WithdrawInfoModel(this)
    private val verifyModel = YiDunVerifyModel(this)
    private val loginModel = OneKeyLoginModel(this)
    private val withdrawResultModel = WithdrawModel(this)
    private val userGoldModel = UserGoldModel(this)
    private val baiYuanModel = BaiYuanModel(this)
    /**
     * Gets the outer goldListener directly, so its gold results carry no type stamp, unlike the
     * wrapped models below.
     */
    private val taskRewardModel = TaskRewardModel(goldListener)
    private val taskClickModel = TaskClickModel(this)
    private val payModel = PayModel(this)
    /**
     * pendingTag and requestType are only stored and returned here for the caller; they start as
     * "" and -1.
     */
    private var pendingTag: String = ""
    private var requestType: Int = -1
    private val shouQiModel = ShouQiViewModel()
    private var rtaLoader: RtaTargetModel? = RtaTargetModel(this)
    /**
     * Type stamps seen by goldListener: 0 sign, 1 task complete, 2 ecpm and device bind, 3 ShouQi
     * LiveData gold; battery and task reward results pass through unchanged.
     */
    private val signModel = SignGoldModel(object : GoldListener {
        override fun onGoldSuccess(goldBean: GoldBean?, str: String?) {
            if (goldBean != null) {
                goldBean.type = 0
            }
            goldListener.onGoldSuccess(goldBean, str)
        }

        override fun onGoldFail(str: String?) {
            goldListener.onGoldFail(str)
        }
    })
    /**
     * Stamps task completion gold as type 1; failures pass through with their message.
     */
    private val taskCompleteModel = TaskCompleteModel(object : GoldListener {
        override fun onGoldSuccess(goldBean: GoldBean?, str: String?) {
            if (goldBean != null) {
                goldBean.type = 1
            }
            goldListener.onGoldSuccess(goldBean, str)
        }

        override fun onGoldFail(str: String?) {
            goldListener.onGoldFail(str)
        }
    })
    /**
     * Stamps ecpm report gold as type 2.
     */
    private val ecpmModel = EcpmRewardModel(object : GoldListener {
        override fun onGoldSuccess(goldBean: GoldBean?, str: String?) {
            if (goldBean != null) {
                goldBean.type = 2
            }
            goldListener.onGoldSuccess(goldBean, str)
        }

        override fun onGoldFail(str: String?) {
            goldListener.onGoldFail(str)
        }
    })
    /**
     * Also stamps type 2, so by type alone the listener cannot tell device bind gold from ecpm
     * gold.
     */
    private val deviceModel = DeviceBindModel(object : GoldListener {
        override fun onGoldSuccess(goldBean: GoldBean?, str: String?) {
            if (goldBean != null) {
                goldBean.type = 2
            }
            goldListener.onGoldSuccess(goldBean, str)
        }

        override fun onGoldFail(str: String?) {
            goldListener.onGoldFail(str)
        }
    })
    /**
     * Forwards battery results unchanged, keeping whatever type the bean already carries.
     */
    private val batteryModel = NewHomeBatteryModel(object : GoldListener {
        override fun onGoldSuccess(goldBean: GoldBean?, str: String?) {
            goldListener.onGoldSuccess(goldBean, str)
        }

        override fun onGoldFail(str: String?) {
            goldListener.onGoldFail(str)
        }
    })
    /**
     * Receives countdown results in milliseconds; while null, countdown results are dropped.
     */
    private var countDownTimer: CountDownListener<Long>? = null
    private var isInitialized = false
    /**
     * Set by startRtaCheck and cleared by onTargetResult or onTargetFail, so only one target check
     * runs at a time.
     */
    private var rtaPending = false

    companion object {
        /**
         * Lives in the companion, so every presenter instance shares it and each observing
         * instance refreshes its view on each non-null value.
         */
        val chargeRewardLiveData = MutableLiveData<ChargeRewardBean>()

        @JvmStatic
        fun hasRewardGold(): Boolean {
            val chargeRewardBean = chargeRewardLiveData.value
            return chargeRewardBean != null && chargeRewardBean.reward_gold > 0
        }

        /**
         * Returns -1 when no bean has been posted, keeping that case apart from a real
         * remain_reward_gold of 0.
         */
        fun getRemainRewardGold(): Int {
            val chargeRewardBean = chargeRewardLiveData.value
            return chargeRewardBean?.remain_reward_gold ?: -1
        }
    }

    /**
     * Runs after the property initializers above, so shouQiModel already exists; with the fragment
     * as owner, LiveData delivers only while the fragment is active and removes the observers when
     * it is destroyed.
     */
    init {
        shouQiModel.getGoldLiveData().observe(
            fragment,
            Observer(this::onGoldUpdate)
        )
        chargeRewardLiveData.observe(
            fragment,
            Observer(this::onChargeRewardChanged)
        )
    }

    /**
     * Used by onSuccess to drop results that arrive after the activity is finishing or destroyed.
     */
    private fun isActivityGone(): Boolean {
        if (context is Activity && context.isFinishing || context.isDestroyed)
            return true
        return false
    }

    /**
     * A null bean is reported as onGoldFail with an empty message; a non-null bean is stamped type
     * 3 and passed on.
     */
    private fun onGoldUpdate(goldBean: GoldBean?) {
        if (goldBean != null) {
            goldBean.type = 3
        }
        if (goldBean != null) {
            goldListener.onGoldSuccess(
                goldBean,
                ""
            )
        } else {
            goldListener.onGoldFail("")
        }
    }

    /**
     * Only asks the view to refresh; the bean itself is not passed, so the view must read the
     * state it needs elsewhere.
     */
    private fun onChargeRewardChanged(chargeRewardBean: ChargeRewardBean?) {
        if (chargeRewardBean == null) return
        stepView.refreshChargeView()
    }

    /**
     * The result arrives in onSuccess under stepModel.getPageDataType(), or in onFail, which shows
     * a load error.
     */
    fun loadPageData() {
        LogHelper.log("HomeStepView", "loadPageData--presenter")
        stepModel.loadPageData(uid)
    }

    fun loadUserGold() = userGoldModel.loadGold(uid)

    fun refreshStepData() = stepView.refreshStepData()

    fun getStepView(): NewHomeStepView {
        return stepView
    }

    /**
     * Outcome comes back as a VerifyResultEvent posted from onSuccess or onFail.
     */
    fun submitVerify(validate: String, captcha_id: String) = verifyModel.submitVerify(validate, captcha_id)

    fun completeTask(taskId: String) = taskCompleteModel.complete(taskId)

    /**
     * Clears rtaPending so a later startRtaCheck can run again.
     */
    override fun onTargetFail(errMsg: String) {
        rtaPending = false
        stepView.onTargetCheckFail()
    }

    fun setInitialized(initialized: Boolean) {
        this.isInitialized = initialized
    }

    fun loadDailyTasks() = dailyTaskModel.loadTasks()

    fun loadHomeTasks() = homeTaskModel.loadTasks(uid)

    fun refreshStepView() = stepView.refreshStep()

    fun restoreState(bundle: Bundle?) = stepView.restoreState(bundle)

    fun loadWithdrawInfo() = withdrawInfoModel.loadWithdrawInfo()

    fun requestVerify() = verifyModel.requestVerify()

    /**
     * Outcome is posted as a OneKeyLoginEvent from onSuccess or onFail.
     */
    fun requestLogin(code: String?, bindId: String?) = loginModel.login(uid, code, bindId)

    /**
     * Both values must be non-empty; otherwise no request is sent and no WithdrawEvent is posted.
     */
    fun submitWithdraw(type: String?, id: String?) {
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(id)) {
            withdrawResultModel.withdraw(uid, type, id)
        }
    }

    fun bindDevice(did: String) = deviceModel.bind(uid, did)

    fun refreshChargeView() = stepView.refreshChargeView()

    fun loadBaiYuanList() = baiYuanModel.loadList(uid)

    fun loadShouQiData(qpgg: String) = shouQiModel.loadShouQi(qpgg)

    /**
     * Checked as an if/else chain, so the first matching type wins; types with no branch are
     * ignored, and unlike onSuccess there is no activity check.
     */
    override fun onFail(errMsg: String?, type: Int) {
        if (type == stepModel.getPageDataType()) {
            stepView.showLoadError(errMsg)
        } else if (type == dailyTaskModel.getType()) {
            ToastUtils.showToast(errMsg)
        } else if (type == verifyModel.verifyType) {
            EventBus.getDefault().post(VerifyResultEvent(false))
        } else if (type == loginModel.loginType) {//一键登录回调
            // A null message becomes an empty string so the event always carries text.
            EventBus.getDefault()
                .post(OneKeyLoginEvent(false).apply {
                    setMsg(errMsg ?: "")
                })
        } else if (type == withdrawResultModel.withdrawType) {//提现回调
            EventBus.getDefault()
                .post(WithdrawEvent().apply {
                    result = false
                    setMsg(errMsg ?: "")
                })
        }
    }

    /**
     * Each branch matches a model's type number; when compares the branches in order, so if two
     * models shared a number the earlier branch would take it.
     */
    override fun onSuccess(o: Any?, type: Int) {
        if (isActivityGone()) return
        when (type) {
            // Example: a list [A, H, B], where H is a MainHeaderTaskBeanList, sends [A, B] to
            // setPageData and H.data to setHeaderTasks.
            stepModel.getPageDataType() -> {
                (o as? List<*>)?.let { remaining ->
                    // 过滤并提取MainHeaderTaskBeanList
                    val taskList =
                        remaining.find { it is MainHeaderTaskBeanList } as? MainHeaderTaskBeanList

                    taskList?.let {
                        // 从原始列表中移除MainHeaderTaskBeanList
                        val mutableRemaining = remaining.toMutableList()
                        // remove drops only the first equal element, matching find, which also
                        // returns the first one.
                        mutableRemaining.remove(it)

                        // 将剩余的元素交给页面
                        stepView.setPageData(mutableRemaining)

                        // 将 MainHeaderTaskBeanList 中的 data 交给页面头部
                        stepView.setHeaderTasks(it.data)
                    } ?: kotlin.run {
                        // With no header bean in the page data, header tasks are fetched
                        // separately 300 ms later and arrive through the homeTaskModel.getType()
                        // branch.
                        MainThreadHelper.postDelayed(object : SafeRunnable {
                            override fun run() {
                                loadHomeTasks()
                            }
                        }, 300L)
                        stepView.setPageData(remaining)
                    }
                }
            }

            // The value is taken as seconds and scaled to milliseconds: 90 becomes 90000L.
            stepModel.getCountDownType() -> {
                if (o != null && countDownTimer != null) {
                    countDownTimer!!.onCountDown((o as Int).toLong() * 1000L, type)
                }
            }

            homeTaskModel.getType() -> {
                if (o != null && o is List<*>) {
                    stepView.setHeaderTasks(o)
                }
            }

            rewardModel.getSignRewardType() -> {
                if (o != null && o is SignRewardBean) {
                    stepView.showSignReward(o)
                }
            }

            // After showing the reward, the stored flow gold and flow count are reset to zero.
            rewardModel.getFlowRewardType() -> {
                if (o != null && o is FlowRewardBean) {
                    stepView.showFlowReward(o)
                    SpHelper.putDouble("KEY_FLOW_REWARD_GOLD", 0.0)
                    SpHelper.putLong("KEY_FLOW_COUNT", 0L)
                }
            }

            // The payload is ignored; the view reloads its daily task display itself.
            dailyTaskModel.getType() -> {
                stepView.refreshDailyTask()
            }

            withdrawInfoModel.getType() -> {
                if (o != null && o is HomeWithdrawMoneyInfo) {
                    stepView.showWithdrawInfo(o)
                }
            }

            verifyModel.verifyType -> {
                if (o != null && o is YiDunVerifyBean) {
                    EventBus.getDefault().post(VerifyResultEvent(o.isResult))
                }
            }

            loginModel.loginType -> {//一键登录回调
                Log.d("一键登录请求", (o == null).toString())
                if (o != null) {
                    EventBus.getDefault().post(
                        OneKeyLoginEvent(true)
                    )
                }
            }

            withdrawResultModel.withdrawType -> {
                if (o != null && o is WithdrawResult) {
                    EventBus.getDefault().post(WithdrawEvent().apply {
                        setWithdrawResult(o)
                        result = true
                    })

                }
            }

            // GoldUpdateEvent is posted even when the payload is not a GoldBean; only a GoldBean
            // sets sign_tips, shows the tip and stores user_gold as a string.
            userGoldModel.getType() -> {
                if (o != null && o is GoldBean) {
                    stepView.getUserInfo()?.data?.apply {
                        sign_tips = true
                    }
                    RewardTipUtils.show(
                        context,
                        "恭喜获得${o.gold}金币补贴！"
                    )
                    SpHelper.putString(
                        "KEY_USER_GOLD",
                        "${o.user_gold}"
                    )
                }

                EventBus.getDefault().post(GoldUpdateEvent())
            }

            baiYuanModel.getType() -> {
                if (o != null && o is BaiYuanListBean) {
                    EventBus.getDefault().post(BaiYuanTKEvent(o))
                }
            }
        }
    }

    /**
     * Shows the message, then tells the fragment the payment failed with no result.
     */
    override fun onPayFail(errMsg: String) {
        ToastHelper.show(errMsg)
        fragment.onPayResult(false, null)
    }

    override fun onTaskChecked(bean: HomeTask.DataBean.ListBean?) {
        fragment.handleTaskResult(bean)
    }

    /**
     * Empty messages are skipped so no blank toast appears.
     */
    override fun onShowError(errMsg: String) {
        if (!TextUtils.isEmpty(errMsg)) {
            ToastHelper.show(errMsg)
        }
    }

    fun loadSignReward() = signModel.request()

    /**
     * The type is sent as its decimal string, for example 2 becomes "2".
     */
    fun requestSignReward(type: Int) {
        rewardModel.requestReward(uid, type.toString())
    }

    /**
     * Creates a new CommonRequestModel on each call, and its result goes to the given callback,
     * not through onSuccess.
     */
    fun requestBaseData(type: String, callBack: RequestModelCallback<BaseRequestModel>) {
        CommonRequestModel(callBack).request(type)
    }

    fun refreshRewardView() = stepView.refreshRewardView()

    fun refreshTaskList() = stepView.refreshTaskList()

    fun handleTaskClick(listBean: HomeTask.DataBean.ListBean) = taskClickModel.handleTask(listBean)

    fun onPageResume() = stepView.onResume()

    fun onPagePause() = stepView.onPause()

    fun startStepRecord() = stepView.startStepRecord()

    /**
     * Sends "1" while the device is charging and "2" otherwise; updateBatteryStatus uses the same
     * mapping.
     */
    fun requestBatteryReward() {
        if (ChargeStateUtils.isCharging(context)) {
            batteryModel.requestReward("1")
        } else {
            batteryModel.requestReward("2")
        }
    }

    fun updateBatteryStatus() {
        if (ChargeStateUtils.isCharging(context)) {
            batteryModel.requestChangeStatus("1")
        } else {
            batteryModel.requestChangeStatus("2")
        }
    }

    fun startRtaCheck() {
        // Stops overlapping checks. onTargetResult and onTargetFail clear the flag, so a later
        // call checks again.
        if (rtaPending) return
        rtaPending = true
        rtaLoader?.checkTarget()
    }

    /**
     * The bean is not read; the flag is cleared and the view is told the check succeeded.
     */
    override fun onTargetResult(bean: RtaIsTargetBean?) {
        rtaPending = false
        stepView.onTargetCheckSuccess()
    }

    override fun onPaySuccess(result: WithdrawResult?) {
        fragment.onPayResult(true, result)
    }

    /**
     * The result goes straight to goldListener with no type stamp.
     */
    fun receiveTaskReward(taskId: String) {
        taskRewardModel.receiveReward(uid, taskId)
    }


    fun onDestroyView() = stepView.onDestroyView()

    fun isInitialized(): Boolean = isInitialized

    fun getRootView(): View = stepView.getRootView()

    fun reportEcpm(ecpm: String) {
        ecpmModel.report(ecpm)
    }

    /**
     * Passing null stops delivery of countdown results.
     */
    fun setCountDownTimer(timer : CountDownListener<Long>? ) {
        this.countDownTimer = timer
    }

    /**
     * The outcome reaches the fragment through onPaySuccess or onPayFail.
     */
    fun requestPay(
        pay_type: String,
        prepay: String,
        rule_id: String,
        money: String
    ) = payModel.pay(pay_type, prepay, rule_id, money)

    fun setPendingTag(tagName: String) {
        pendingTag = tagName
    }

    fun getPendingTag(): String = pendingTag

    /**
     * Stored only for the caller; this class never reads requestType itself.
     */
    fun setRequestType(type: Int) {
        requestType = type
    }

    fun getRequestType(): Int = requestType
}
