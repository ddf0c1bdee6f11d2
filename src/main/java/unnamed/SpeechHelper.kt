/*
 * Speaks text through the platform TextToSpeech engine and reports progress through iFlytek
 * SynthesizerListener callbacks. The engine is built once against the app context. Until its init
 * callback reports success, speak keeps only the latest request in pending, and the callback then
 * speaks or fails it. Each utterance gets its own id, mapped to its listener.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.fragment.app.FragmentActivity
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SynthesizerListener
import me.hgj.jetpackmvvm.base.appContext
import java.util.Locale

/** Speaks through Android's TextToSpeech (the iFlytek engine is not served) and reports to the listener. */
object SpeechHelper {
    private const val ERROR_ENGINE = 20999
    private val main = Handler(Looper.getMainLooper())
    private var tts: TextToSpeech? = null
    private var ttsContext: Any? = null
    private var ready = false
    private var pending: Triple<String, Boolean, SynthesizerListener>? = null
    private val listeners = HashMap<String, SynthesizerListener>()

    fun init(activity: FragmentActivity?) {
        if (tts != null && ttsContext === appContext) return
        ready = false
        ttsContext = appContext
        tts = TextToSpeech(appContext) { status ->
            ready = status == TextToSpeech.SUCCESS
            if (ready) tts?.language = Locale.CHINESE
            val request = pending.also { pending = null } ?: return@TextToSpeech
            // If the engine failed to start, the waiting request is told through onCompleted with
            // ERROR_ENGINE.
            if (ready) speak(request.first, "", request.third, request.second) else request.third.onCompleted(SpeechError(ERROR_ENGINE))
        }.apply {
            setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(id: String) = report(id, false) { it.onSpeakBegin() }
                override fun onDone(id: String) = report(id, true) { it.onCompleted(null) }
                @Deprecated("Deprecated in Java")
                override fun onError(id: String) = onError(id, TextToSpeech.ERROR)
                override fun onError(id: String, code: Int) = report(id, true) { it.onCompleted(SpeechError(code)) }
            })
        }
    }

    /**
     * Utterance callbacks come from the engine's own thread. Posting moves them and the map access
     * to the main thread; done and error remove the entry, while start only reads it.
     */
    private fun report(id: String, last: Boolean, call: (SynthesizerListener) -> Unit) {
        main.post { (if (last) listeners.remove(id) else listeners[id])?.let(call) }
    }

    /** voiceName names an iFlytek voice; TextToSpeech speaks Chinese with its default voice. */
    fun speak(text: String?, voiceName: String, listener: SynthesizerListener, flush: Boolean) {
        // Empty or null text returns with no callback at all.
        if (text.isNullOrEmpty()) return
        if (tts == null) init(null)
        val engine = tts!!
        if (!ready) {
            pending = Triple(text, flush, listener)
            return
        }
        val id = "speech_" + System.nanoTime()
        listeners[id] = listener
        // Flush drops anything queued or speaking, while add plays after it.
        val mode = if (flush) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD
        // speak reports an error when the request can't be queued, and the listener is then told
        // at once.
        if (engine.speak(text, mode, null, id) != TextToSpeech.SUCCESS) {
            listeners.remove(id)
            listener.onCompleted(SpeechError(ERROR_ENGINE))
        }
    }

    /**
     * Drops a waiting request as well as stopping speech in progress.
     */
    fun stop() {
        pending = null
        tts?.stop()
    }
}
