package com.garrilix.common.app

import androidx.lifecycle.ViewModel
import com.garrilix.zscdb.charge.ChargeService
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

/** Process-wide state: the battery readings ChargeService feeds, and the video pager's toggle. */
class AppViewModel : ViewModel() {
    private val batteryCharging = EventLiveData<Boolean>()
    private val batteryVoltage = EventLiveData<Int>()
    private val batteryTemperature = EventLiveData<Int>()
    val toggleSelected = EventLiveData<Boolean>()

    fun getBatteryCharging() = batteryCharging
    fun getBatteryVoltage() = batteryVoltage
    fun getBatteryTemperature() = batteryTemperature
}

class AppEventViewModel : ViewModel() {
    val batteryChangeEvent = EventLiveData<Int>()
}

@get:JvmName("appViewModelInstance")
val appViewModel = AppViewModel()
val appEventViewModel = AppEventViewModel()

/** The battery readings need ChargeService running, so asking for them starts it. */
fun getAppViewModel(): AppViewModel {
    ChargeService.start(appContext)
    return appViewModel
}
