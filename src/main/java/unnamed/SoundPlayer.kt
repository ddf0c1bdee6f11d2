/*
 * Drives one shared MusicPlayer for the online sounds: load picks a sound without starting it,
 * play starts it, and PlayState.playing mirrors whether it is playing. As the player's listener,
 * it marks playback stopped on finish or error. On finish it plays whatever the controller returns
 * next or, if there is nothing left, asks the controller to load more.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.app.AppKeys
import com.garrilix.common.model.callshow.SoundTypeListBean.Result.Data.Data_2
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.music.MusicListener
import com.garrilix.mvvm.music.MusicPlayer

/** Plays the online sounds one at a time; on completion it asks its controller for the next one. */
object SoundPlayer : MusicListener {
    interface Controller {
        fun next(): Data_2?
        fun requestLoadMore(): Boolean
    }

    object PlayState {
        val playing = MutableLiveData(false)
    }

    private val player = MusicPlayer().also { it.setPlayListener(this) }
    private var controller: Controller? = null
    private var current: Data_2? = null

    fun getPlayState() = PlayState
    fun getController() = controller
    fun setController(controller: Controller) {
        this.controller = controller
    }

    fun getCurrentSound() = current
    fun isPlaying() = player.isPlaying()

    fun load(context: Context, sound: Data_2) {
        player.release()
        current = sound
        PlayState.playing.value = false
    }

    fun play() {
        val sound = current ?: return
        player.resume()
        // If resume leaves the player stopped, playback of the current sound's audiourl starts.
        if (!player.isPlaying()) player.play(sound.audiourl)
        PlayState.playing.value = player.isPlaying()
    }

    fun stop() {
        player.stop()
        PlayState.playing.value = false
    }

    /** Plays what the controller gives next; with nothing left the list is at its end. */
    fun playNext() {
        // With no controller, or no sound left, only the toast shows and the player is not
        // touched.
        val next = controller?.next() ?: return ToastUtils.showShort("已经是最后一首了")
        load(AppKeys.mApp, next)
        play()
    }

    override fun onFinish() {
        PlayState.playing.value = false
        val next = controller?.next() ?: run { controller?.requestLoadMore(); return }
        load(AppKeys.mApp, next)
        play()
    }

    override fun onError() {
        PlayState.playing.value = false
    }
}
