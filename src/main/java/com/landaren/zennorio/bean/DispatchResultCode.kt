package com.landaren.zennorio.bean

/**
 * NONE covers any case not listed; SWITCH_UNAVAILABLE differs from UNAVAILABLE by requiring a
 * switch.
 */
enum class DispatchResultCode {
    /**
     * 其他情况
     */
    NONE,

    /**
     * 分配结束
     */
    FINISHED,

    /**
     * 排队中
     */
    QUEUED,

    /**
     * game资源不可用
     */
    UNAVAILABLE,

    /**
     * game资源维护中
     */
    MAINTENANCE,

    /**
     * 本地网络差
     */
    BAD_NETWORK,

    /**
     * 资源不可用，需切换
     */
    SWITCH_UNAVAILABLE,

    /**
     * The instant launch goes back to the home page instead of entering the game.
     */
    HOME_PAGE
}
