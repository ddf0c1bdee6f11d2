package com.garrilix.common.event

class VerifyResultEvent(val isSuccess: Boolean)

/** Posted when a risk-control step of the given type and code has passed. */
class ContinueEvent(val type: Int, val code: Int)

object PositionConst {
    const val POSITION_WALK = 1
    const val POSITION_WITHDRAW = 2
}
