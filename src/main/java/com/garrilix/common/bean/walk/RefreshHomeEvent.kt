package com.garrilix.common.bean.walk

/**
 * Holds one position constant; POSITION_NINE_LOTTERY is 9.
 */
object RefreshHomeEvent {
    const val POSITION_NINE_LOTTERY = 9
}
