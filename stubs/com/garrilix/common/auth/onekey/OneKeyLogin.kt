// Stands in for the carrier one-key phone login SDK (sign-in service, not rebuilt): hands out a one-time token at once
package com.garrilix.common.auth.onekey

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.util.UUID

object OneKeyLogin {
    fun login(activity: Activity, callback: (token: String, accessCode: String) -> Unit) {
        Handler(Looper.getMainLooper()).post { callback("onekey-" + UUID.randomUUID(), "device-" + activity.packageName) }
    }
}
