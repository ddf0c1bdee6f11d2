// Stands in for the WeChat login SDK's account binding: the authorisation code comes back at once as a BindWXEvent.
package com.garrilix.common.auth.wx

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.garrilix.common.bean.walk.BindWXEvent
import org.greenrobot.eventbus.EventBus

object WxAuthUtil {
    fun requestCode(activity: FragmentActivity, position: String) {
        Handler(Looper.getMainLooper()).post { EventBus.getDefault().post(BindWXEvent("wx-code-" + System.currentTimeMillis(), position)) }
    }
}
