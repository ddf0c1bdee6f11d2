/*
 * Mutable data holders whose fields default to null, zero or false when unset.
 */
package com.garrilix.common.bean

data class BaseRequestModel(var type: String? = null, var url: String? = null)

data class GoldBean(var type: Int = 0, var gold: Int = 0, var user_gold: Int = 0)

data class RtaIsTargetBean(var is_target: Boolean = false)

data class YiDunVerifyBean(var isResult: Boolean = false)
