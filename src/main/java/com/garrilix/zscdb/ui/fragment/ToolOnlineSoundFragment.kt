/*
 * Lists online sounds in a paged, pull-to-refresh list, plays them through the shared SoundPlayer
 * and saves the chosen sound's URL and title into SpHelper. Pages come from the view model's
 * soundListLiveData and are applied in onSoundListChanged. Playback is steered by selectedIndex
 * and playingIndex together with each item's isPlay and isSelect flags. The controller object lets
 * the player step to the next item or ask for another page, and a load started that way is marked
 * by loadingMore so that playback moves on once the page arrives. Leaving the page or a
 * not-charging battery event stops playback.
 */
package com.garrilix.zscdb.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.BatteryManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.common.app.AppKeys
import com.garrilix.common.bean.walk.BatteryChangeEvent
import com.garrilix.common.model.callshow.SoundTypeListBean
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.bindRecyclerView
import com.garrilix.mvvm.ext.handleListResult
import com.garrilix.zscdb.R
import com.garrilix.zscdb.databinding.ToolFragmentOnlineSoundBinding
import com.garrilix.zscdb.ui.adapter.ToolNewMusicAdapter
import com.garrilix.zscdb.viewmodel.ToolOnlineSoundViewModel
import com.scwang.smart.refresh.header.MaterialHeader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ListResult
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.SoundPlayer
import unnamed.SpHelper

class ToolOnlineSoundFragment : BaseDbFragment<ToolOnlineSoundViewModel, ToolFragmentOnlineSoundBinding>() {

    /**
     * Read once when the fragment is built. It chooses which pair of keys saveSelectedSound
     * writes, and any value outside 0–3 writes nothing.
     */
    private var selectSoundType: Int = SpHelper.getInt("SELECT_SETTING_SOUND_TYPE")
    /**
     * Position of the item last started or toggled. -1 means nothing to stop, and stopPlaying
     * skips its work in that case.
     */
    private var playingIndex = -1
    /**
     * Position of the highlighted item, or -1 for none. The controller and onPlayStateChanged both
     * read it.
     */
    private var selectedIndex = -1
    private val soundAdapter: ToolNewMusicAdapter by lazy {
        ToolNewMusicAdapter()
    }
    /**
     * Set only when the player asks for more items, never by a scroll load. It makes
     * onSoundListChanged try to continue playback.
     */
    private var loadingMore = false
    /**
     * Passed unchanged, along with "12", to the view model on every page request.
     */
    private var categoryId = "242249"
    /**
     * Handed to SoundPlayer on the first play tap. The player then belongs to this list until
     * another controller replaces it.
     */
    private val controller: SoundPlayer.Controller by lazy {
        object : SoundPlayer.Controller {

            /**
             * Returns the item after the selection and moves the selection onto it. At the end of
             * the list it returns null and leaves both indexes as they were. Example:
             * selectedIndex 2 of 5 items clears item 2's isPlay, then sets playingIndex to 2 and
             * selectedIndex to 3.
             */
            override fun next(): SoundTypeListBean.Result.Data.Data_2? {
                val sound = soundAdapter.data.getOrNull(selectedIndex + 1)
                if (sound != null) {
                    playingIndex = selectedIndex
                    soundAdapter.data[playingIndex].isPlay = false
                    selectedIndex += 1
                    if (!isStateInvalid()) {
                        updateSelection(selectedIndex)
                    }
                }
                return sound
            }

            /**
             * Returns false without requesting anything when the fragment state is invalid.
             * Otherwise it starts a non-refresh page load and returns true.
             */
            override fun requestLoadMore(): Boolean {
                return if (isStateInvalid()) false else {
                    loadingMore = true
                    requestSounds(false)
                    true
                }
            }
        }
    }

    /**
     * Kept in a field because an observeForever registration must be removed by hand in
     * onDestroyView.
     */
    private var soundListObserver: Observer<ListResult<SoundTypeListBean.Result.Data.Data_2>>? = null
    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        SoundPlayer.getPlayState().playing.observe(this) { playing ->
            onPlayStateChanged(playing)
        }

        soundListObserver = Observer { soundList ->
            onSoundListChanged(soundList)
        }

        // Stays active regardless of lifecycle until removed, so onSoundListChanged checks
        // isStateInvalid before touching views.
        mViewModel.soundListLiveData.observeForever(soundListObserver!!)


    }

    inner class ClickProxy{
    }

    override fun initData() {
        requestSounds(true)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {


    }
    
    private fun onItemChildClick(adapter: ToolNewMusicAdapter, view: View, position: Int) {
        if (view.id == R.id.tvSetSound) {
            // Saves the URL and title under the keys chosen by selectSoundType. The toast shows
            // even when nothing was written.
            saveSelectedSound(adapter.data[position].audiourl,adapter.data[position].title)
            ToastUtils.showShort("提示音设置成功！")
        }else {
            if (view.id == R.id.ivPlay) {
                val sound = adapter.data[position]

                // Only replaces the controller when another one is set, so the current playback
                // session stays with this list.
                if (controller != SoundPlayer.getController()) {
                    SoundPlayer.setController(controller)
                }

                // Tapping the selected item toggles play and stop while the player still holds its
                // sound; otherwise the item is loaded and played.
                if (selectedIndex == position && SoundPlayer.getCurrentSound() == sound) {// 同一项
                    if (SoundPlayer.isPlaying()) {
                        SoundPlayer.stop()
                        adapter.data[position].isPlay = false
                    } else {
                        SoundPlayer.play()
                        adapter.data[position].isPlay = true
                    }

                    adapter.notifyItemChanged(position)
                } else {// 新建一项
                    // Loads and plays the tapped item. updateSelection then redraws the whole list
                    // with the new highlight.
                    SoundPlayer.load(AppKeys.mApp, sound)
                    SoundPlayer.play()
                    adapter.data[position].isPlay = true
                    selectedIndex = position
                    updateSelection(position)
                }


                // Set in both branches, even when the tap stopped the sound.
                playingIndex = position
            }
        }
    }

    private fun requestSounds(refresh: Boolean) {
        if (refresh) {
            // Schedules the header to close after 8000 ms as unsuccessful, so the indicator cannot
            // spin forever.
            mDatabind.refreshLayout.finishRefresh(8000, false, null)
            // A refresh replaces the list, so playback stops first while playingIndex still points
            // into the old items.
            stopPlaying()
        } else {
            mDatabind.refreshLayout.finishLoadMore(8000, false, false)
        }

        mViewModel.loadSounds(refresh, categoryId, "12")

    }

    @SuppressLint("NotifyDataSetChanged")
    private fun stopPlaying() {
        // stopPlaying is safe to call repeatedly; after the first call playingIndex is -1 and the
        // call does nothing.
        if (playingIndex != -1) {
            SoundPlayer.stop()
            soundAdapter.data[playingIndex].isPlay = false
            soundAdapter.notifyDataSetChanged()
            playingIndex = -1
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupRecyclerView() {
        bindRecyclerView(mDatabind.rvSound, LinearLayoutManager(context), soundAdapter, false)
        soundAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        // The adapter given to onItemChildClick is soundAdapter itself, not the listener's untyped
        // adapter argument.
        soundAdapter.setOnItemChildClickListener { _, view, position ->
            onItemChildClick(soundAdapter, view, position)
        }

    }

    /**
     * If this list's controller is still active and its selected item is the current sound, the
     * item's isPlay mirrors the player, with null counting as stopped. If another list or sound
     * has taken over, the play flag and highlight are cleared.
     */
    private fun onPlayStateChanged(playing: Boolean?) {
        val sound = soundAdapter.data.getOrNull(selectedIndex)
        if (sound == null) {
            return
        }

        if (controller == SoundPlayer.getController() && sound == SoundPlayer.getCurrentSound()) {
            sound.isPlay = playing == true
            soundAdapter.notifyDataSetChanged()
        } else {
            if (sound.isSelect || sound.isPlay) {
                sound.isPlay = false
                updateSelection(-1)
            }
        }
    }

    /**
     * Does not set loadingMore, so a scroll-triggered page never starts playback on its own.
     */
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        requestSounds(false)
    }

    private fun onSoundListChanged(result: ListResult<SoundTypeListBean.Result.Data.Data_2>
                           ) {
        // The result is dropped and loadingMore stays as it was.
        if (isStateInvalid()) return
        handleListResult(result, soundAdapter, mDatabind.refreshLayout)
        if (loadingMore) {
            loadingMore = false

            // Continues playback only if this list still owns the player and nothing is playing.
            if (controller != SoundPlayer.getController() || SoundPlayer.isPlaying()) {
                return
            }

            // A null here means no sound follows the selection, even after the load.
            val sound = soundAdapter.data.getOrNull(selectedIndex + 1)
            if(sound == null){
                ToastUtils.showShort("已经是最后一首了")
            }else{
                SoundPlayer.playNext()
            }
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        requestSounds(true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ClickProxy()

        // EventBus throws if the same subscriber is registered twice, and initView can run again
        // for a new view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        setupRecyclerView()

        mDatabind.refreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
        mDatabind.refreshLayout.setOnLoadMoreListener {
            onLoadMore(it)
        }

        val header = MaterialHeader(mDatabind.refreshLayout.context)
        header.setShowBezierWave(true)
        header.setScrollableWhenRefreshing(true)
        header.setPrimaryColors(Color.TRANSPARENT)
        mDatabind.refreshLayout.setRefreshHeader(header)
    }

    /**
     * Delivered on the main thread in posting order, so stopPlaying can update the adapter
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onBatteryChangeEvent(event: BatteryChangeEvent?) {
        // Only events with isBatteryChanging set and status BATTERY_STATUS_NOT_CHARGING stop playback.
        if (event != null && event.isBatteryChanging && event.status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
            stopPlaying()
        }
    }

    /**
     * Unregisters the event subscriber and removes the forever observer. It then stops the player
     * whether or not playingIndex is set.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        soundListObserver?.let { observer ->
            mViewModel.soundListLiveData.removeObserver(observer)
        }
        SoundPlayer.stop()
    }

    override fun onPause() {
        super.onPause()
        //停止在线铃声播放
        stopPlaying()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on resume only while the list has no items, such as after a failed first load.
        if(soundAdapter.data.isEmpty()){
            requestSounds(true)
        }
    }

    /**
     * Clears every isSelect flag, then sets one. A position of -1 or out of range leaves nothing
     * selected.
     */
    @SuppressLint("NotifyDataSetChanged")
    /**
     * 选中指定项
     */
    fun updateSelection(position: Int) {
        soundAdapter.data.forEach {
            it.isSelect = false
        }
        soundAdapter.data.getOrNull(position)?.isSelect = true
        soundAdapter.notifyDataSetChanged()
    }

    /**
     * 保存选中的铃声
     */
    private fun saveSelectedSound(audiourl: String,title: String) {
        // Each case from 0 to 3 writes a URL key and a matching name key, and any other value
        // writes nothing.
        when (selectSoundType) {
            0 -> {
                SpHelper.put("BATTERY_CHARGING_CONNECT_VOICE",audiourl)
                SpHelper.put("BATTERY_CHARGING_CONNECT_NAME",title)
            }
            1 -> {
                SpHelper.put("BATTERY_CHARGING_DISCONNECT_VOICE",audiourl)
                SpHelper.put("BATTERY_CHARGING_DISCONNECT_NAME",title)
            }
            2 -> {
                SpHelper.put("BATTERY_CHARGING_FULL_VOICE",audiourl)
                SpHelper.put("BATTERY_CHARGING_FULL_NAME",title)
            }
            3 -> {
                SpHelper.put("BATTERY_CHARGING_LOW_VOICE",audiourl)
                SpHelper.put("BATTERY_CHARGING_LOW_NAME",title)
            }
        }
    }

}
