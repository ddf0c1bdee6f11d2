package unnamed

import android.util.Log

/** LogUtil, LogHelper and Logger are this object. */
object LogUtils {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun log(tag: String, msg: String) = d(tag, msg)
    fun i(tag: String, msg: String) = d(tag, msg)
}

typealias LogUtil = LogUtils
typealias LogHelper = LogUtils
typealias Logger = LogUtils
