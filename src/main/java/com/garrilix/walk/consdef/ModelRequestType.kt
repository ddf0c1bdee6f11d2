/*
 * Enum of model request kinds whose constants carry no fields or behaviour, so callers can tell
 * them apart only by identity, name or declaration order, and reordering the constants changes
 * each ordinal.
 */
package com.garrilix.walk.consdef

enum class ModelRequestType {
    NEW_HEADER_TASK_MODEL_DATA,

    NEW_HOME_STEP_MODEL_DATA,

    NEW_HOME_STEP_MODEL_TIME,

    NEW_NET_FLOW_MODEL_CAN_EXCHANGE_FLOW,

    NEW_NET_FLOW_MODEL_EXCHANGE_GOLD,

    NEW_NET_FLOW_MODEL_SIGN,

    NEW_NET_FLOW_MODEL_FLOW_REWARD,

    /**
     * 随机提现model数据
     */
    NEW_RANDOM_TX_MODEL,

    /**
     * 提现的数据
     */
    NEW_WITHDRAW_MONEY_MODEL,

    /**
     * 易盾验证model
     */
    NEW_YI_DUN_VERIFY_MODEL,

    /**
     * 易盾验证请求错误
     */
    NEW_YI_DUN_VERIFY_ERROR_MODEL,

    /**
     * 用户认证
     */
    NEW_USER_AUTH_MODEL,

    NEW_TI_XIAN_MODEL,

    NEW_MONEY_TI_XIAN_MODEL,

    /**
     * 签到补助模型
     */
    SIGN_REMIND_SUBSIDY_MODEL,

    BAI_YUAN_HUO_DONG_MODEL,
}
