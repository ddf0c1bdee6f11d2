/*
 * Plays one video of the pager on a loop, with its cover image shown until the video is ready, and
 * stores the video and cover as the charging animation when the button is tapped. Playback follows
 * the fragment: it starts on resume, pauses on pause, and stops and drops its references when the
 * view goes. The MediaPlayer handed over in the prepared callback is kept so that applyVolume can
 * mute or unmute it whenever the shared toggle changes.
 */
package com.garrilix.zscdb.ui.fragment

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import androidx.fragment.app.Fragment
import com.garrilix.common.app.appViewModel
import com.garrilix.common.model.callshow.VideoTypeListBean.Result.Data.Data_2
import com.garrilix.common.utils.ToastUtils
import com.garrilix.zscdb.R
import com.garrilix.zscdb.player.PlayerConfig
import unnamed.SpUtils

/** One page of the video pager: cover until the looping video plays (muted while the pager's toggle is on), and "set as charging animation". */
class ToolVideoDetailFragment : Fragment(R.layout.tool_fragment_video_detail) {
    /**
     * Null until the video is prepared and again after the view is destroyed; applyVolume does
     * nothing then.
     */
    private var player: MediaPlayer? = null
    private var video: VideoView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val label = args.getString("label")
        val path = args.getString("videoPath")
        val cover = view.findViewById<ImageView>(R.id.ivCover)
        Glide.with(this).load(label).into(cover)
        view.findViewById<TextView>(R.id.tvTitle).text = args.getString("title")
        video = view.findViewById<VideoView>(R.id.videoView).apply {
            setOnPreparedListener {
                player = it.apply { isLooping = true }
                applyVolume()
                cover.visibility = View.GONE
            }
            // Returning true marks the error as handled, so VideoView shows no error dialog and
            // the cover stays visible.
            setOnErrorListener { _, _, _ -> true }
            if (!path.isNullOrEmpty()) setVideoURI(Uri.parse(path))
        }
        view.findViewById<View>(R.id.btnSetCharge).setOnClickListener {
            SpUtils.put("NOW_CHARGE_VIDEO_PIC", label)
            SpUtils.put("KEY_BATTERY_CHARGE_ANIM_FILE", path)
            ToastUtils.showToast("已设为充电动画")
        }
        // Tied to the view lifecycle; LiveData also delivers its current value, if it has one,
        // when the observer becomes active.
        appViewModel.toggleSelected.observe(viewLifecycleOwner) { applyVolume() }
    }

    private fun applyVolume() {
        // True mutes (0f); false or no value plays at full volume (1f).
        val volume = if (appViewModel.toggleSelected.value == true) 0f else 1f
        runCatching { player?.setVolume(volume, volume) }
    }

    override fun onResume() {
        super.onResume()
        video?.start()
    }

    override fun onPause() {
        super.onPause()
        video?.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        video?.stopPlayback()
        video = null
        player = null
    }

    companion object {
        fun newInstance(position: Int, data: Data_2, config: PlayerConfig): Fragment = ToolVideoDetailFragment().apply {
            arguments = bundleOf("label" to data.label, "videoPath" to data.videoPath, "title" to data.title)
        }
    }
}
