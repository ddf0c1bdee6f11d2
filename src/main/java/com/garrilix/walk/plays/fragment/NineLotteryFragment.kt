/*
 * Shows a nine-cell lottery grid driven by NineLotteryViewModel. The fragment asks the view model
 * to load data, and observers on its LiveData redraw the draw count, the button image, the grid
 * adapter and the marquee. A draw can start from the center cell, from the button, or
 * automatically, and startLottery chooses between a direct request, an ad, or an ad-free draw.
 * When lotteryFinished fires, the result type leads to one of three things: a gift animation
 * followed by an ad, a gold dialog, or a withdraw dialog. The dialog callbacks call
 * startAutoLottery again, so auto mode keeps drawing until cxjdj_num reaches zero.
 */
package com.garrilix.walk.plays.fragment

import android.animation.Animator
import android.os.Bundle
import android.util.Log
import android.view.View
import com.common.withdraw.tixian.WithdrawBaseFragment
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.ad.msdk.presenter.DialogAdPresenter
import com.garrilix.cddn.ui.dialog.NewTwoWithdrawSuccessDialog
import com.garrilix.common.app.AppKeys
import com.garrilix.common.bean.LotteryData
import com.garrilix.common.bean.NineLotteryBean
import com.garrilix.common.bean.WithdrawInfoData
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.AccountUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentNineLotteryBinding
import com.garrilix.walk.dialog.HomeRandomTxDialog
import com.garrilix.walk.dialog.ShowGoldDialogFragment
import com.garrilix.walk.plays.viewmodel.NineLotteryViewModel
import unnamed.StatusBarHelper
import unnamed.NineLotteryAdapter
import unnamed.JsonHelper
import unnamed.AppConfigHolder
import unnamed.SpHelper
import unnamed.ViewSizeHelper
import unnamed.GlobalLiveData

/**
 * 九宫格抽奖Fragment
 */
class NineLotteryFragment : WithdrawBaseFragment<NineLotteryViewModel, FragmentNineLotteryBinding>() {

    private var lotteryAdapter: NineLotteryAdapter? = null
    /**
     * Cached copy of the stored KEY_AUTO_LOTTERY preference. updateAutoLotteryIcon and
     * startAutoLottery re-read it before use, so SpHelper holds the real value.
     */
    private var isAutoLottery = false
    /**
     * Set from a gift result (type 4 gives 1, type 3 gives 3) and read through getVideoType when
     * the gift animation ends, to choose the ad to load.
     */
    private var videoType = 0
    private val TAG = "NineLotteryFragment"
    /**
     * Copied into txType only when startWithdraw is called with type 1.
     */
    private var defaultTxType = 2

    companion object {
        /**
         * Kept in the companion object, so it outlives a single fragment instance and limits mode
         * 1 in onDestroy to one cddnEvent per process.
         */
        private var hasShownCddnDialog = false
    }

    override fun layoutId(): Int = R.layout.fragment_nine_lottery

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // 初始化状态栏
        activity?.let {
            StatusBarHelper.transparentStatusBar(it)
            StatusBarHelper.setStatusBarTranslucent(it)
            // The status bar is made transparent above, so flStatusBar is padded by the status bar
            // height to keep content below it.
            ViewSizeHelper.applyStatusBarPadding(mDatabind.flStatusBar, StatusBarHelper.getStatusBarHeight(activity))
        }

        // 加载数据
        mViewModel.loadData("0", "1")

        // 显示底部提示
        showBottomTip()

        // 初始化自动抽奖状态显示
        updateAutoLotteryIcon()

        // 设置监听器
        setupListeners()
    }

    private fun setupListeners() {
        // 九宫格格子点击
        mDatabind.lotteryListView.setOnItemClickListener { _, _, position, _ ->
            Log.e("devuser", "点击position:$position")
            if (AccountUtils.isLoggedIn()) {
                if (!mViewModel.isLotteryRunning()) {
                    // Only index 4, the center of the 3x3 grid, starts a draw. It passes isAuto
                    // true, so a zero count does nothing here instead of showing an ad.
                    if (position == 4) {
                        startLottery(true)
                    }
                }
            }
        }

        // 幸运抽奖按钮点击
        mDatabind.ivLotteryButton.setOnClickListener {
            if (AccountUtils.isLoggedIn() && !mViewModel.isLotteryRunning()) {
                // Does nothing until lotteryData has a value. It passes isAuto false, so a zero
                // count can still lead to an ad or an ad-free draw.
                mViewModel.lotteryData.value?.let {
                    startLottery(false)
                }
            }
        }

        // 自动抽奖按钮点击
        mDatabind.btnAutoLottery.setOnClickListener {
            // Writes the inverted value first. updateAutoLotteryIcon then reads it back into
            // isAutoLottery, so the check below sees the new state.
            val newState = !isAutoLottery
            SpHelper.putBoolean("KEY_AUTO_LOTTERY", newState)
            updateAutoLotteryIcon()

            // 如果开启自动抽奖且当前没有在转动，立即开始
            Log.e("666666", "isAutoLottery:$isAutoLottery")
            Log.e("666666", "isLotteryRunning:${mViewModel.isLotteryRunning()}")
            if (isAutoLottery && !mViewModel.isLotteryRunning()) {
                startAutoLottery()
            }
        }

        // 关闭按钮
        mDatabind.btnClose.setOnClickListener {
            mViewModel.onClear()
            activity?.finish()
        }
    }

    private fun updateAutoLotteryIcon() {
        // Defaults to true, so auto drawing is on until the user turns it off.
        isAutoLottery = SpHelper.getBoolean("KEY_AUTO_LOTTERY", true)
        mDatabind.ivAutoLottery.setImageResource(
            if (isAutoLottery) R.mipmap.luck_red_icon_select
            else R.mipmap.luck_red_icon_unselect
        )
    }


    private fun startAutoLottery() {
        isAutoLottery = SpHelper.getBoolean("KEY_AUTO_LOTTERY", true)
        val lotteryData = mViewModel.lotteryData.value
        val lingqu_num = lotteryData?.cxjdj_num
        if (isAutoLottery) {
            // Before the lottery data has loaded there is nothing to draw; the load starts it.
            if ((lingqu_num ?: 0) > 0) {
                startLottery(true)
            }
        }
    }

    private fun startLottery(isAuto: Boolean) {
        val lotteryData = mViewModel.lotteryData.value
        val lingqu_ad_type = lotteryData?.lingqu_ad_type
        val lingqu_num = lotteryData?.cxjdj_num
        // Example: with cxjdj_num 2 a draw is requested. With 0 and lingqu_ad_type 1, a manual
        // start loads ad 20081 with type 1. With 0 and type 0, lotteryWithoutAd runs.
        if (lingqu_num!! > 0) {
            mViewModel.requestLottery()
        } else {
            if (isAuto) {
                return  // 自动状态下不触发广告
            }
            if (lingqu_ad_type!! > 0) {
                // 手动抽奖时触发广告
                mViewModel.loadAd(requireActivity(), 20081, lingqu_ad_type) {

                }
            } else {
                // 无广告模式：直接进行抽奖
                mViewModel.lotteryWithoutAd()
            }
        }
    }

    private fun showBottomTip() {
        // The bottom ad slot is skipped while AppKeys.bottomTip.isShown is true.
        if (AppKeys.bottomTip.isShown) {
            return
        }
        var dialogAdPresenter = DialogAdPresenter(requireActivity())
        dialogAdPresenter.setAdSlot(1, "抽现金大奖底部")
        dialogAdPresenter.show(mDatabind.adContainer, requireActivity())
    }

    override fun createObserver() {
        super.createObserver()

        // 观察数据变化
        mViewModel.lotteryData.observe(this) { data ->
            bindLotteryInfo(data)
            // A new adapter replaces the old one on every data emission, while adapterChanged only
            // refreshes the current adapter.
            setupAdapter(data.list!!)
            // The marquee text comes from each lunbo item, and the marquee layout is hidden when
            // that list is empty.
            val noticeList = mutableListOf<String>()
            for (item in data.lunbo!!) {
                noticeList.add(item.text!!)
            }
            mDatabind.layoutMarquee.visibility =
                if (noticeList.isNotEmpty()) View.VISIBLE else View.GONE
            if (noticeList.isNotEmpty()) {
                mDatabind.marqueeView.setData(noticeList)
            }
            // A load starts auto drawing only when isAdReady returns false.
            if (!mViewModel.isAdReady(requireActivity())) {
                startAutoLottery()
            }
        }

        mViewModel.lotteryFinished.observe(this) { finished ->
            if (finished == true) {
                // Shows the draw button again once a draw has finished.
                mDatabind.ivLotteryButton.visibility = View.VISIBLE
                val lotteryResultBean = mViewModel.lotteryResult.value
                val type = lotteryResultBean?.type
                // Types 3 and 4 play the gift animation, type 1 opens the gold dialog, type 2
                // opens the withdraw dialog, and any other type only reaches resetResult.
                if (type == 3 || type == 4) {
                    Log.e("devuser", "幸运礼包-后台返回-type:${type}")
                    videoType = if (type == 4) 1 else 3
                    Log.e("devuser", "幸运礼包--videoType:${videoType}")
                    playGiftAnimation()
                }
                when (type) {
                    1 -> {  // 金币类型
                        showGoldDialog(lotteryResultBean?.gold.toString(), "")
                    }

                    2 -> {  // 提现类型
                        val withdrawInfoData = lotteryResultBean?.tixian_gui_ze
                        showWithdrawMoneyDialog(withdrawInfoData?.money.toString())
                    }

                    else -> {}
                }
                // Called after the result is handled on every finished emission.
                mViewModel.resetResult()
            }
        }

        // Rebinds only the count, tip and button image, without rebuilding the grid or restarting
        // auto mode.
        mViewModel.lotteryBeanEvent.observe(this) { data ->
            bindLotteryInfo(data)
        }

        mViewModel.adapterChanged.observe(this) {
            lotteryAdapter?.notifyDataSetChanged()
        }

        // A true value resumes auto drawing through the same count check as the other callers.
        mViewModel.autoLotteryChanged.observe(this) { changed ->
            if (changed == true) {
                startAutoLottery()
            }
        }

        // Money and txType are read from the view model, not from the event value.
        mViewModel.withdrawInfoEvent.observe(this) {
            val withdrawInfoData = mViewModel.getWithdrawInfo()
            val money = withdrawInfoData?.money.toString()
            showWithdrawSuccessDialog(
                money, mViewModel.getWithdrawBean()?.txType!!
            )
        }

        mViewModel.dailyTaskResult.observe(this) { taskResult ->
            // 避免 Activity 销毁后触发 UI 操作
            if (mActivity.isDestroyed || taskResult == null) return@observe
            val task = taskResult.xjdrwtx
            // Example: finish_num 3, need_num 3 and is_tx() false shows the toast after 500 ms. A
            // finish_num of 0 never shows it, even when need_num is 0.
            if (task != null && task.finish_num > 0 &&
                task.finish_num == task.need_num &&
                !task.is_tx()
            ) {
                // 延迟显示
                mDatabind.root.postDelayed({
                    showWithdrawCompleteToast()
                }, 500)
            }
        }
    }

    /**
     * Closing this dialog resumes auto drawing.
     */
    private fun showWithdrawSuccessDialog(money: String, type: Int) {
        NewTwoWithdrawSuccessDialog.show(
            requireActivity(), money, 0, 4, type
        ) {
            startAutoLottery()
        }
    }

    private fun showWithdrawMoneyDialog(money: String) {
        // Only choice 1 goes on to withdraw, using tixian_gui_ze from the current lotteryResult
        // with type 1.
        HomeRandomTxDialog.show(mActivity, money) { type ->
            if (type == 1) {
                val lotteryBean = mViewModel.lotteryResult.value
                val withDrawInfoData = lotteryBean?.tixian_gui_ze
                startWithdraw(withDrawInfoData, 1)
            }
        }
    }

    private fun bindLotteryInfo(data: NineLotteryBean) {
        mDatabind.tvCount.text = "${data.cxjdj_num}"
        mDatabind.tvLimitTip.text = "限时+${data.lingqu_ad_num}"
        // The limit tip shows only when the count is zero or below. In that case lingqu_ad_type
        // above 0 picks the ad button image, and 0 picks the plain one. A positive count shows the
        // start image.
        mDatabind.tvLimitTip.visibility = if (data.cxjdj_num!! > 0) {
            View.GONE
        } else {
            View.VISIBLE
        }
        if (data.cxjdj_num!! <= 0) {
            mDatabind.ivLotteryButton.setImageResource(
                if (data.lingqu_ad_type!! > 0) R.mipmap.circle_lottery_btn_ad
                else R.mipmap.circle_lottery_btn
            )
        } else {
            mDatabind.ivLotteryButton.setImageResource(
                R.mipmap.icon_nine_lottery_start
            )
        }

    }

    /**
     * Works only when logged in. Closing the dialog resumes auto drawing.
     */
    fun showGoldDialog(gold: String?, did: String) {
        if (AccountUtils.isLoggedIn()) {
            val fragment = ShowGoldDialogFragment.newInstance()
            fragment.setData(gold, RefreshHomeEvent.POSITION_NINE_LOTTERY, false, "抽现金大奖金币弹窗", did)
            fragment.setCallback {
                startAutoLottery()
            }
            fragment.show(childFragmentManager, TAG)
        }
    }

    private fun setupAdapter(list: MutableList<LotteryData>) {
        lotteryAdapter = NineLotteryAdapter(context, list)
        mDatabind.lotteryListView.adapter = lotteryAdapter
    }

    /**
     * Read by the gift animation end listener.
     */
    fun getVideoType(): Int = videoType

    private fun playGiftAnimation() {
        // Removes the old listeners and cancels any run in progress, so an earlier end listener
        // cannot load a second ad.
        mDatabind.animationView.apply {
            removeAllAnimatorListeners()
            cancelAnimation()
            clearAnimation()
        }
        mDatabind.gifLayout.visibility = View.VISIBLE

        // The asset folder and animation JSON are set again on every play.
        mDatabind.animationView.setImageAssetsFolder("giftlottery")
        mDatabind.animationView.setAnimation("gift_lottery.json")
        mDatabind.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                Log.e("devuser", "礼包动画结束----")
                // Only when canPlay() is true is the overlay hidden and ad 20080 loaded with
                // videoType. Otherwise gifLayout stays visible.
                if (AccountUtils.canPlay()) {
                    mDatabind.gifLayout.visibility = View.GONE
                    Log.e("devuser", "展示视频----:${getVideoType()}")
                    mViewModel.loadAd(requireActivity(), 20080, getVideoType()) {

                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        mDatabind.animationView.playAnimation()
    }


    override fun onDestroy() {
        super.onDestroy()
        // 清理资源
        mViewModel.onClear()

        // A value of 1 posts cddnEvent once per process through hasShownCddnDialog, and 2 posts it
        // on every destroy. Other values, or a null list, post nothing.
        AppConfigHolder.appConfig.ad_cddn_list?.let { adCddnList ->
            val cddnAdCcxjdjymfhcdy = adCddnList.cddn_ad_ccxjdjymfhcdy
            if (cddnAdCcxjdjymfhcdy == 1) {
                if (hasShownCddnDialog) return@let
                hasShownCddnDialog = true
                GlobalLiveData.cddnEvent().setValue(true)
            } else if (cddnAdCcxjdjymfhcdy == 2) {
                GlobalLiveData.cddnEvent().setValue(true)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // ==================== 私有方法 ====================

    private fun startWithdraw(
        withdrawInfoData: WithdrawInfoData?,
        type: Int
    ) {
        mViewModel.setWithdrawInfo(withdrawInfoData)
        // The withdraw is allowed when money is at least 0.3. For example, "0.5" gives true, and a
        // null money becomes 0 and gives false.
        mViewModel.setCanWithdraw((mViewModel.withdrawInfo?.money?.toFloat() ?: 0f) >= 0.3f)
        // The data goes through JSON to turn WithdrawInfoData into WithdrawInfoBean by matching
        // field names.
        val txInfoStr = JsonHelper.toJson(withdrawInfoData)
        val txInfo = JsonHelper.fromJson(txInfoStr, WithdrawInfoBean::class.java)
        if (type == 1) {
            txInfo?.txType = defaultTxType
        }
        // user_money takes the money value before the bean is passed to withdraw.
        txInfo?.user_money = txInfo?.money
        Log.e("devuser", "txInfo:${JsonHelper.toJson(txInfo)}")
        Log.e("devuser", "提现参数:${JsonHelper.toJson(txInfo)}")
        // The same type that chose txType is passed on to the view model's withdraw.
        mViewModel.withdraw(requireActivity(), txInfo!!, type)
    }

    /**
     * Called 500 ms after dailyTaskResult reports a task that is complete but not yet withdrawn.
     */
    private fun showWithdrawCompleteToast() {
        // 显示Toast
        ToastHelper.showToast("恭喜完成提现任务！\n返回每日任务列表可领取提现奖励")
    }

}
