/*
 * Lists the device's local audio files so the user can preview them and pick one as the alert
 * sound for a charging event. Storage permission is checked, and requested through the
 * layout-bound LocalSoundLoader if missing. The view model's localSounds data is then mapped into
 * adapter rows. Playback state is shared between the two position fields, each row's play flag and
 * the player's finish listener. The chosen sound goes to whichever key pair settingType selects.
 */
package com.garrilix.zscdb.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.common.model.callshow.SoundTypeListBean
import com.garrilix.common.model.walk.ToolLocalSoundModel
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.setup
import com.garrilix.mvvm.music.MusicListener
import com.garrilix.mvvm.music.MusicManager
import com.garrilix.zscdb.R
import com.garrilix.zscdb.databinding.ToolFragmentLocalSoundBinding
import com.garrilix.zscdb.ui.adapter.ToolNewMusicAdapter
import com.garrilix.zscdb.utils.PermissionUtils
import com.garrilix.zscdb.viewmodel.ToolLocalSoundViewModel

import unnamed.SettingsStore

 class ToolLocalSoundFragment : BaseDbFragment<ToolLocalSoundViewModel, ToolFragmentLocalSoundBinding>() {

    /**
     * Assigned in initView; calling launch in checkPermissionAndLoad before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var storagePermissionLauncher: ActivityResultLauncher<Array<String>>

     // 音频列表数据
     private val soundAdapter by lazy {
          ToolNewMusicAdapter()
     }

     // 当前播放的位置
     private var playingPosition = -1
     /**
      * Row whose playback was last started, so stopPlaying knows which play flag to clear.
      */
     private var lastPlayedPosition = -1
     /**
      * Read once when the fragment is built; 0 to 3 choose the connect, disconnect, full or low
      * key pair in saveChargingSound.
      */
     private var settingType: Int = SettingsStore.getInt("SELECT_SETTING_SOUND_TYPE")
     // 是否已加载本地音频文件
     private var soundsLoaded = false


     /**
     * 保存充电音频设置
     */
    private fun saveChargingSound(id: String,name: String) {
        // Each branch writes the id and the display name as a pair. Any settingType outside 0 to 3
        // matches no branch, so nothing is saved even though the caller still shows a success
        // toast.
        when (settingType) {
            0 -> {
                SettingsStore.putString("BATTERY_CHARGING_CONNECT_VOICE",id)
                SettingsStore.putString("BATTERY_CHARGING_CONNECT_NAME",name)
            }//保存充电提示音
            1 -> {
                SettingsStore.putString("BATTERY_CHARGING_DISCONNECT_VOICE",id)
                SettingsStore.putString("BATTERY_CHARGING_DISCONNECT_NAME",name)
            }//保存拔电提示音
            2 -> {
                SettingsStore.putString("BATTERY_CHARGING_FULL_VOICE",id)
                SettingsStore.putString("BATTERY_CHARGING_FULL_NAME",name)
            }//保存充满提示音
            3 -> {
                SettingsStore.putString("BATTERY_CHARGING_LOW_VOICE",id)
                SettingsStore.putString("BATTERY_CHARGING_LOW_NAME",name)
            }//保存低电量提示音
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun stopPlaying(){
        // Pauses rather than stops. playingPosition is left unchanged, so tapping the same row
        // afterwards takes the resume branch.
        val player = MusicManager.getPlayer()
        if (player?.isPlaying() == true) {
            player?.pause()
        }
        // The bounds check keeps a stale position from indexing past the current list.
        if (lastPlayedPosition != -1 && lastPlayedPosition < soundAdapter.data.size) {
            soundAdapter.data[lastPlayedPosition].play = false
            soundAdapter.notifyDataSetChanged()
        }

    }

    /**
     * 处理权限请求结果
     */
    private fun onPermissionResult(permissions: Map<String, Boolean>) {
        // 使用filter函数过滤出授权的权限
        val filterMap = permissions.filter { it.value }
        // 收集已授权的权限
        val grantedPermissions = mutableListOf<String>()
        for ((key, _) in filterMap) {
            if (key != null) {
                grantedPermissions.add(key)
            }
        }
        // 使用if语句判断权限是否授权
        if (grantedPermissions.size == permissions.size) {
            // A fresh loader re-checks the permission, which now passes, and starts the load.
            LocalSoundLoader().checkPermissionAndLoad()
        } else {
            // 使用also函数进行附加操作，显示警告提示
            ToastUtils.showWarning("本地铃声功能需要读取多媒体文件才能正常使用！").also {
                // 打开应用设置
                PermissionUtils.openAppSettings(mActivity)
            }
        }


    }



    /**
     * 处理获取到的音频文件列表
     */
    private fun onSoundsLoaded(sounds: List<ToolLocalSoundModel>?) {
        // 使用数据处理结果更新界面
        if (sounds.isNullOrEmpty()) {
            // 处理本地没有音频文件情况
            soundAdapter.isUseEmpty = true
            // An empty result only switches on the empty page; rows already in the adapter are not
            // cleared here.
            soundAdapter.setEmptyView(R.layout.layout_empty_page)// 显示空视图

        } else {
            // A file's path becomes audiourl and its name becomes title; saveChargingSound later
            // stores these as the sound id and name.
            val list= ArrayList < SoundTypeListBean.Result.Data.Data_2>()
            for (i in sounds.indices) {
                list.add(SoundTypeListBean.Result.Data.Data_2(
                    audiourl =sounds[i].path,
                    title = sounds[i].name
                ))
            }
            // Replaces the whole list rather than appending.
            soundAdapter.setNewData(list)

        }
    }


    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }




     /**
      * Rows are read through the typed adapter, so Data_2 fields need no cast; the untyped adapter
      * is passed along unused.
      */
     private fun onItemChildClick(
         adapter: ToolNewMusicAdapter,
         baseAdapter: BaseQuickAdapter<*, *>,
         view: View,
         position: Int
     ) {
         when (view.id) {
             R.id.tvSetSound -> {//设置铃声
                 saveChargingSound(adapter.data[position].audiourl,adapter.data[position].title)
                 ToastUtils.showSuccess("提示音设置成功！")
             }
             R.id.ivPlay -> {
                 //播放音频
                 if (playingPosition == position) {
                     if (MusicManager.getPlayer()?.isPlaying() == true) {
                         MusicManager.getPlayer()?.pause()
                         adapter.data[position].play = false
                         adapter.notifyDataSetChanged()
                     } else {
                         MusicManager.getPlayer()?.resume()
                         adapter.data[position].play = true
                         adapter.notifyDataSetChanged()
                     }

                 } else {
                     // Clearing every flag first keeps at most one row shown as playing when
                     // switching, say, from row 1 to row 3.
                     for (j in 0 until adapter.data.size) {
                         adapter.data[j].play = false // 遍历并设置所有条目都不播放

                     }
                     adapter.data[position].play = true
                     adapter.notifyDataSetChanged()

                     MusicManager.getPlayer()?.play(adapter.data[position].audiourl)
                     lastPlayedPosition = position // 更新最后一次播放的位置
                 }
                 // Set in both branches so the next tap on this row is treated as a toggle.
                 playingPosition = position


             }
         }
     }


     /**
     * 获取对应权限
     */
    private val storagePermission: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 onward audio access uses the granular media permission; older versions
            // use the general storage read permission.
            Manifest.permission.READ_MEDIA_AUDIO
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }

    /**
     * 加载本地音频
     */
    private fun loadLocalSounds() {
        // Never asks for permission itself; that only happens through LocalSoundLoader.
        // soundsLoaded makes the initData and onResume calls load at most once.
        if (!hasStoragePermission() || soundsLoaded) {
            return
        }

        mViewModel.loading.value=false
        mViewModel.loadSounds(mActivity) // 获取音频文件
        soundsLoaded = true
    }


     @SuppressLint("NotifyDataSetChanged")
     private fun setupRecyclerView() {
         mDatabind.rvSound.setup(LinearLayoutManager(context), soundAdapter, false).apply {
             soundAdapter.setOnItemClickListener(::onItemClick)
             // Adapts the listener's three arguments by adding the typed soundAdapter as the first
             // argument.
             soundAdapter.setOnItemChildClickListener { adapter, view, position ->
                 onItemChildClick(soundAdapter, adapter, view, position)
             }
         }

    }

    /**
     * 权限相关方法
     */
    private fun hasStoragePermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            mActivity,
            storagePermission
        ) == PackageManager.PERMISSION_GRANTED

    }


    override fun createObserver() {
        super.createObserver()
        // Bound to the view lifecycle, so updates stop once the view is destroyed.
        mViewModel.localSounds.observe(viewLifecycleOwner) { sounds ->
            onSoundsLoaded(sounds)
        }
    }

     override fun initData() {
         loadLocalSounds()

     }

    override fun initView(savedInstanceState: Bundle?) {
         mDatabind.let {
            it.vm = mViewModel
             // Exposes the loader to the layout's data binding as its click handler.
             it.click = LocalSoundLoader()
            storagePermissionLauncher = registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { permissions ->
                onPermissionResult(permissions)
            }
        }
        setupRecyclerView()

         // 配置音频播放状态监听器
         MusicManager.getPlayer()?.setPlayListener(object : MusicListener {

             // When a track ends, its row's play flag is cleared just as on pause.
             override fun onFinish() {
                 stopPlaying()
             }
         })
    }

     /**
      * Leaving the screen silences preview audio and resets the playing row.
      */
     override fun onPause() {
         super.onPause()
         // 暂停播放
         stopPlaying()
     }

    override fun onResume() {
        super.onResume()
         // Retries the load, which also covers returning from app settings after granting access.
         loadLocalSounds()
    }


    /**
     * 布局点击处理：申请存储权限并加载本地音频
     */
    inner class LocalSoundLoader {

        /**
         * 检查权限并加载本地铃声数据
         */
        fun checkPermissionAndLoad() {
            // Requests the permission and returns; the result arrives in onPermissionResult, which
            // calls back into this method. Unlike loadLocalSounds, this path ignores soundsLoaded,
            // so an explicit click reloads.
            if (!hasStoragePermission()) {
                storagePermissionLauncher.launch(arrayOf(storagePermission))
                return
            }
            mViewModel.loading.value=false
            mViewModel.loadSounds(mActivity) // 获取音频文件
            soundsLoaded = true
        }

    }

}
