/*
 * Turns battery and power broadcasts into app state and sounds. One receiver on the application
 * context feeds ACTION_BATTERY_CHANGED data into the shared view models and a BatteryChangeEvent.
 * It also plays a stored sound on plug, unplug, low battery and a change into full charge. The
 * receiver, last status and player sit in the companion, so the service's onCreate and start()
 * share one registration, whichever runs first.
 */
package com.garrilix.zscdb.charge

import android.app.Activity
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import com.garrilix.common.app.appEventViewModel
import com.garrilix.common.app.appViewModel
import com.garrilix.common.bean.walk.BatteryChangeEvent
import com.garrilix.common.utils.BatteryUtils
import com.garrilix.mvvm.music.MusicPlayer
import org.greenrobot.eventbus.EventBus
import unnamed.LogUtils
import unnamed.SpUtils

/** Keeps the battery receiver running: it feeds the app view model and plays the chosen alert sounds. */
class ChargeService : Service() {
    override fun onCreate() {
        super.onCreate()
        register(this)
    }

    override fun onBind(intent: Intent?) = null

    companion object {
        private var registeredWith: Context? = null
        /**
         * -1 until the first battery broadcast after registration; compared with each new status
         * to spot a change into FULL.
         */
        private var lastStatus = -1
        private val alertPlayer = MusicPlayer()

        private val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    Intent.ACTION_BATTERY_CHANGED -> onBatteryChanged(intent)
                    Intent.ACTION_POWER_CONNECTED -> playAlert("BATTERY_CHARGING_CONNECT_VOICE")
                    Intent.ACTION_POWER_DISCONNECTED -> playAlert("BATTERY_CHARGING_DISCONNECT_VOICE")
                    Intent.ACTION_BATTERY_LOW -> playAlert("BATTERY_CHARGING_LOW_VOICE")
                }
            }
        }

        /**
         * Runs on the main thread because the receiver is registered without a Handler, which lets
         * it set LiveData values directly.
         */
        private fun onBatteryChanged(intent: Intent) {
            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
            val charging = BatteryUtils.isCharging(intent)
            appViewModel.getBatteryVoltage().value = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
            appViewModel.getBatteryTemperature().value = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
            appViewModel.getBatteryCharging().value = charging
            appEventViewModel.batteryChangeEvent.value = BatteryUtils.levelOf(intent)
            EventBus.getDefault().post(BatteryChangeEvent(charging, status))
            // Example: CHARGING then FULL plays the sound, FULL then FULL does not, and a first
            // broadcast that is already FULL (lastStatus -1) does not either.
            if (status == BatteryManager.BATTERY_STATUS_FULL && lastStatus != -1 && lastStatus != status) playAlert("BATTERY_CHARGING_FULL_VOICE")
            lastStatus = status
        }

        private fun playAlert(key: String) {
            val sound = SpUtils.getString(key)
            LogUtils.d("ChargeService", "$key -> $sound")
            // An empty stored value means no sound was chosen for that event; the key and value
            // are logged either way.
            if (sound.isNotEmpty()) alertPlayer.play(sound)
        }

        /** Registers once per application; the sticky battery state arrives at once. */
        private fun register(context: Context) {
            val app = context.applicationContext
            if (registeredWith === app) return
            registeredWith = app
            // Reset so the sticky broadcast this registration delivers counts as a first status,
            // not a transition.
            lastStatus = -1
            val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED).apply {
                addAction(Intent.ACTION_POWER_CONNECTED)
                addAction(Intent.ACTION_POWER_DISCONNECTED)
                addAction(Intent.ACTION_BATTERY_LOW)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            else app.registerReceiver(receiver, filter)
        }

        fun start(context: Context) {
            register(context)
            // register runs first so broadcasts arrive even if startService fails; runCatching
            // swallows failures such as the IllegalStateException for background service starts on
            // Android 8 and later.
            runCatching { context.startService(Intent(context, ChargeService::class.java)) }
        }

        @JvmStatic
        fun startService(activity: Activity) = start(activity)
    }
}
