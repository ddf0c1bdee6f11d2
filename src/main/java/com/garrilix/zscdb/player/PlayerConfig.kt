package com.garrilix.zscdb.player

/** Shared by the pages of one video pager. */
class PlayerConfig {
    var isFeedMode = false
    var supportedTypes: Array<Int> = arrayOf(1)
    val preloadCount = 3
}
