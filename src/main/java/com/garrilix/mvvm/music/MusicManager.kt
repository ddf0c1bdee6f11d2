/*
 * MusicPlayer drives one MediaPlayer at a time. play releases the previous player, prepares the
 * new source asynchronously and starts it once prepared, unless it was paused in the meantime.
 * MusicManager shares a single MusicPlayer across the app.
 */
package com.garrilix.mvvm.music

import android.media.MediaPlayer
import android.net.Uri
import me.hgj.jetpackmvvm.base.appContext
import unnamed.LogUtils

interface MusicListener {
    fun onFinish()
    /**
     * An error is reported as a finish unless a listener overrides onError.
     */
    fun onError() = onFinish()
}

/** One MediaPlayer for a path or URI (file path, content://, android.resource:// or http). */
class MusicPlayer {
    private var player: MediaPlayer? = null
    private var prepared = false
    private var playing = false
    private var listener: MusicListener? = null

    fun setPlayListener(listener: MusicListener?) {
        this.listener = listener
    }

    fun play(path: String) {
        release()
        // Set before preparing: a pause before onPrepared keeps playback from starting, and a
        // resume sets it again.
        playing = true
        val mp = MediaPlayer()
        player = mp
        mp.setOnPreparedListener {
            prepared = true
            if (playing) it.start()
        }
        mp.setOnCompletionListener { playing = false; listener?.onFinish() }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mp.setOnErrorListener { _, what, _ -> fail("error $what"); true }
        try {
            mp.setDataSource(appContext, Uri.parse(path))
            mp.prepareAsync()
        } catch (e: Exception) {
            fail(e.toString())
        }
    }

    private fun fail(msg: String) {
        LogUtils.d("MusicPlayer", msg)
        release()
        listener?.onError()
    }

    fun isPlaying() = playing

    fun pause() {
        playing = false
        if (prepared) player?.pause()
    }

    fun resume() {
        // There is nothing to resume after release or before the first play.
        if (player == null) return
        playing = true
        if (prepared) player?.start()
    }

    fun stop() {
        pause()
        // Only a prepared player can seek, so an unprepared one just stays paused.
        if (prepared) player?.seekTo(0)
    }

    fun release() {
        player?.release()
        player = null
        prepared = false
        playing = false
    }
}

object MusicManager {
    private val player = MusicPlayer()
    fun getPlayer(): MusicPlayer? = player
}
