/*
 * Holds app-wide switches as plain in-memory fields. Each one starts false or 0, and none outlives
 * the process.
 */
package com.garrilix.common.app

import me.hgj.jetpackmvvm.base.appContext

/** App-wide switches and keys. */
object AppKeys {
    const val DESIGN_WIDTH = 375
    const val EVENT_TASK = "event_task"
    /**
     * Read again from appContext on each access.
     */
    val mApp get() = appContext
    val adStatus = AdSwitch()
    val pageHome = AdSwitch()
    val bottomTip = BottomTip()
    val config = CaptchaConfig()
    /**
     * The same instance as config, so a change made through either name shows in both.
     */
    val captchaConfig = config

    class AdSwitch {
        private var hidden = false
        fun setHidden(hidden: Boolean) {
            this.hidden = hidden
        }

        fun isHidden() = hidden
        /**
         * Reads the same flag as isHidden.
         */
        fun isAdDisabled() = hidden
    }

    class BottomTip {
        var isShown = false
    }

    class CaptchaConfig {
        private var captchaVisible = false
        private var orderType = 0
        fun setCaptchaVisible(visible: Boolean) {
            captchaVisible = visible
        }

        fun setCaptchaEnabled(enabled: Boolean) = setCaptchaVisible(enabled)
        fun setOrderType(type: Int) {
            orderType = type
        }

        /**
         * Always false, and isCaptchaDebug returns the same.
         */
        fun isDebug() = false
        fun isCaptchaDebug() = isDebug()
    }
}
