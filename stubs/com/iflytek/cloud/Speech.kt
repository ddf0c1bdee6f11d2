// Stands in for the iFlytek MSC SDK's SpeechError and SynthesizerListener (com.iflytek.cloud)
package com.iflytek.cloud

import android.os.Bundle

open class SpeechError(val errorCode: Int) : Exception("speech error $errorCode")

interface SynthesizerListener {
    fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?)
    fun onCompleted(error: SpeechError?)
    fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?)
    fun onSpeakBegin()
    fun onSpeakPaused()
    fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int)
    fun onSpeakResumed()
}
