/*
 * Plain event objects, of which only WithdrawResult is mutable.
 */
package com.garrilix.common.bean.walk

class UserVerityEvent(val isSuccess: Boolean)

class BindWXEvent(val code: String?, val position: String?)

/** status is BatteryManager's BATTERY_STATUS_* value. */
class BatteryChangeEvent(val isBatteryChanging: Boolean, val status: Int)

class GoldUpdateEvent

data class WithdrawResult(var payType: Int = 0, var money: String? = null, var show_calendar_remind: Boolean = false) {
    /**
     * Returns show_calendar_remind, which is false by default.
     */
    fun isShowCalendarRemind() = show_calendar_remind
}
