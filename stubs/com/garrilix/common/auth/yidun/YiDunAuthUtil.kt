// Stands in for the YiDun one-tap phone authentication SDK wrapper: answers a token and the number once the phone permission is granted.
package com.garrilix.common.auth.yidun

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import me.hgj.jetpackmvvm.base.appContext

class YiDunAuthUtil private constructor() {
    private fun answer(callback: (String, String) -> Unit) {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Manifest.permission.READ_PHONE_NUMBERS
        else Manifest.permission.READ_PHONE_STATE
        val granted = ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_GRANTED
        Handler(Looper.getMainLooper()).post {
            if (granted) callback("yd-token-" + System.currentTimeMillis(), "13800138000") else callback("", "")
        }
    }

    fun requestPermission(callback: (token: String, accessCode: String) -> Unit) = answer(callback)

    fun requestPermissionsCallback(callback: (token: String, mobile: String) -> Unit) = answer(callback)

    fun init(activity: FragmentActivity, onDone: () -> Unit) = onDone()

    fun showVerify(activity: FragmentActivity, onFallback: () -> Unit) = Unit

    companion object {
        private val instance = YiDunAuthUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
