/*
 * Shows a bottom popup of game tasks split into two tabs, type 1 and type 2, fed by the view
 * model's task list and reward LiveData. getData asks the view model for the selected tab's list.
 * The answer comes back through taskListLiveData to onTaskListResult, which caches it per tab in
 * taskMap and fills the adapter. Tapping a task button either dismisses the popup and calls a
 * navigation callback (status 0) or claims the reward (status 1), whose answer reaches
 * onRewardReceived and marks the item as status 2. needsReload and the two pending flags decide
 * when showing the popup or switching tabs refetches instead of reusing the cache.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.answer.R
import com.garrilix.answer.databinding.DialogGameTaskBinding
import com.garrilix.answer.mvvm.ui.adapter.GameTaskAdapter
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.app.AppKeys
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.bean.qcjb.GameTaskBean.Result.TaskItemBean
import com.garrilix.common.bean.qcjb.GameTaskResultBean
import com.garrilix.common.decoration.LinearSpacingItemDecoration
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkResource
import com.garrilix.common.network.Retryable
import com.garrilix.common.network.Status
import com.garrilix.common.utils.AccountUtils
import com.lxj.xpopup.core.BottomPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.DimenUtils
import unnamed.EventTracker

/**
 * takeSuccessListener gets true only when the popup closed itself because no claimable task was
 * left, and false after a claim that leaves others to claim.
 */
@SuppressLint("ViewConstructor")
class GameTaskDialog(
    mContext: Context,
    private val mVm: AnswerHomeViewModel,
    private val goAnswerListener: () -> Unit,
    private val goAnswerWithdraw: () -> Unit,
    private val takeSuccessListener: (Boolean) -> Unit,
    private val goSignInListener: () -> Unit,
) : BottomPopupView(mContext), Retryable {
    /**
     * Stays null until onCreate binds popupImplView, which is why every later access uses a safe
     * call.
     */
    private var binding: DialogGameTaskBinding? = null
    private val gameTaskAdapter by lazy { GameTaskAdapter() }

    /**
     * true 表示下次显示弹窗时需要重新请求任务列表
     * false 不需要刷新
     * */
    private var needsReload = true

    /**
     * 标记"任务(1)"tab 下次切到该tab时需刷新
     */
    private var pendingTypeOneReload = false

    /**
     * 标记"任务(2)"tab 下次切到该tab时需刷新
     */
    private var pendingTypeTwoReload = false

    override fun getImplLayoutId(): Int = R.layout.dialog_game_task

    /**
     * The binding must be set up first, because initRecyclerView and getData read it. type = 1
     * makes the first request load tab 1.
     */
    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        binding?.apply {
            retryListener = this@GameTaskDialog
            type = 1
            viewModel = this@GameTaskDialog.mVm
            clickHandler = TabClickHandler()
            swipeRefresh.setOnRefreshListener { onRefresh(this) }
        }
        initRecyclerView()
        observeData()
        getData()
    }

    inner class TabClickHandler {
        fun onTabOneClick() {
            selectType(1)
        }

        fun onTabTwoClick() {
            selectType(2)
        }
    }

    override fun onShow() {
        super.onShow()
        // A displayed task still at status 0 forces a refetch each time the popup reappears, since
        // its progress may have changed while it was hidden.
        if (gameTaskAdapter.data.any { it.status == 0 }) {
            needsReload = true
        }
        if (needsReload) {
            needsReload = false
            getData()
        }

        val currentType = binding?.type
        // If type is null, this falls to 1.
        val otherType = if (currentType == 1) 2 else 1
        // 另一个tab的缓存中还有未完成(状态0)的任务时，标记下次切到该tab时重新请求
        if (mVm.taskMap.isNotEmpty()) {
            val otherTypeList = mVm.taskMap[otherType]
            val hasUnfinishedTask = otherTypeList?.any { it.status == 0 }
            if (hasUnfinishedTask == true) {
                if (otherType == 1) {
                    pendingTypeOneReload = true
                } else {
                    pendingTypeTwoReload = true
                }
            }
        }
    }

    private fun getData() {
        // The tab is sent as text, so tab 2 requests "2".
        mVm.requestTaskList("${binding?.type}")
    }

    private fun onTaskListResult(result: NetworkResource<GameTaskBean.Result>) {
        // A late answer for the tab that is no longer selected is only cached for that tab.
        val answerType = result.data?.type
        // For example, when tab 2 is selected and an answer with type 1 arrives, it goes into
        // taskMap[1] and the adapter is left untouched. An answer with no type is treated as
        // belonging to the current tab.
        if (answerType != null && answerType != binding?.type) {
            mVm.taskMap[answerType] = result.data?.taskList
            return
        }
        binding?.run {
            swipeRefresh.isRefreshing = false
            this.result = result
        }
        when (result.status) {
            Status.SUCCESS -> {
                binding?.recyclerView?.visible()
                val taskList = result.data?.taskList
                mVm.taskMap[binding?.type] = taskList
                gameTaskAdapter.setList(taskList)
            }

            // EMPTY falls back to the cached list for this tab. With nothing cached it returns,
            // leaving only the bound result to drive the layout.
            Status.EMPTY -> {
                val taskList = mVm.taskMap[binding?.type]
                if (taskList.isNullOrEmpty()) return

                gameTaskAdapter.setList(mVm.taskMap[binding?.type])
                binding?.recyclerView?.visible()
            }

            else -> {}
        }
    }

    /**
     * 任务领取成功
     * 更新对应子任务和列表
     */
    private fun onRewardReceived(result: GameTaskResultBean.Result?) {
        // A null result does nothing. That matters because clearing rewardLiveData below sends
        // null back through this same observer.
        result?.run {
            selectedTask?.status = 2
            // The cached entry at the same position is updated too, so switching tabs and back
            // does not show the task as claimable again.
            mVm.taskMap[binding?.type]?.get(selectedPosition)?.status = 2

            gameTaskAdapter.setData(
                selectedPosition,
                selectedTask!!
            )
            // Clearing the value keeps LiveData from replaying the same reward to a later
            // observer.
            mVm.rewardLiveData.value = null
            ToastHelper.showToast("恭喜您领了${red}元")

            // 没有待领取的任务时关闭弹窗
            if (gameTaskAdapter.data.any { it.status == 1 }) {
                takeSuccessListener(false)
            } else {
                dismiss()
                takeSuccessListener(true)
            }

        }
    }

    private fun initRecyclerView() {
        binding?.recyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                LinearSpacingItemDecoration(
                    DimenUtils.dp2px(8),
                    0,
                    false
                )
            )
            adapter = gameTaskAdapter
        }
        gameTaskAdapter.run {
            // Child clicks are delivered only for the task button view.
            addChildClickViewIds(R.id.stv_btn)
            setOnItemChildClickListener { adapter, view, position ->
                onTaskButtonClick(adapter, view, position)
            }
        }
    }

    /**
     * 切换任务管家的tab时，优先查缓存，没有缓存时再请求
     */
    private fun selectType(type: Int) {
        // Tapping the already selected tab changes nothing.
        if (binding?.type == type) return

        binding?.type = type
        // 如果切换的tab在缓存标记中表示需要刷新，走请求数据，强制刷新
        val needReload =
            (type == 1 && pendingTypeOneReload) || (type == 2 && pendingTypeTwoReload)
        if (needReload) {
            // Both flags are cleared here, not only the one for the selected tab.
            pendingTypeOneReload = false
            pendingTypeTwoReload = false
            getData()
            return
        }
        // 当前 type 存在缓存，则直接使用缓存
        val taskList = mVm.taskMap[type]
        // A cached list is republished as a success, so it goes through onTaskListResult exactly
        // like a network answer.
        if (!taskList.isNullOrEmpty()) {
            mVm.taskListLiveData.value =
                NetworkResource.success(GameTaskBean.Result(taskList))
            return
        }
        // 当前 type 缓存为空就直接走接口刷新
        binding?.recyclerView?.gone()
        getData()
    }

    private fun onRefresh(binding: DialogGameTaskBinding) {
        getData()
        // After 4000 ms the spinner is stopped even if no answer arrived. onTaskListResult also
        // stops it when a result comes.
        binding.root.postDelayed({ stopRefresh(binding) }, 4000)
    }

    private fun stopRefresh(binding: DialogGameTaskBinding) {
        binding.swipeRefresh.isRefreshing = false
    }

    private fun observeData() {
        mVm.run {
            taskListLiveData.observe(this@GameTaskDialog) { result ->
                onTaskListResult(result)
            }
            rewardLiveData.observe(this@GameTaskDialog) {
                onRewardReceived(it)
            }
        }
    }

    private var selectedTask: TaskItemBean? = null
    private var selectedPosition = -1

    /**
     * 任务按钮点击：未完成时跳转对应页面，待领取时领取奖励
     */
    private fun onTaskButtonClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Clicks are ignored while no account is logged in.
        if (!AccountUtils.isLoggedIn()) {
            return
        }
        val task = gameTaskAdapter.getItem(position)
        if (view.id != R.id.stv_btn) return

        // For status 0, task types 2, 4 and 7 open answering, 1 opens sign-in and 8 opens
        // withdrawal. Any other type does nothing.
        when (task.status) {

            // 未完成
            0 -> when (task.type) {
                2 -> {
                    dismiss()
                    goAnswerListener()
                }
                4 -> {
                    dismiss()
                    goAnswerListener()
                }
                7 -> {
                    dismiss()
                    goAnswerListener()
                }
                // 签到
                1 -> {
                    dismiss()
                    // Sign-in changes task state elsewhere, so the list is refetched the next time
                    // the popup is shown.
                    needsReload = true
                    goSignInListener()
                }
                // 提现
                8 -> {
                    dismiss()
                    goAnswerWithdraw()
                }
            }

            // 领取奖励
            1 -> {
                // The item and its position are kept so onRewardReceived knows which row to update
                // when the reward answer arrives.
                selectedTask = gameTaskAdapter.getItem(position)
                selectedPosition = position
                EventTracker.instance()
                    .track(AppKeys.EVENT_TASK, "cgtasklist_dlqbutton_click")
                mVm.takeTask(selectedTask?.id.toString())
            }
        }
    }

    /**
     * Retrying from the error state refetches only the selected tab.
     */
    override fun retry() {
        getData()
    }
}
