package com.landaren.telsalia.playcenter.bean

/**
 * Values of ticket_status in the dispatch queue's ticket info; callers compare them by name.
 */
enum class QueueResultCode {
    /** 新建排队 */
    NEW,

    /** 排队中 */
    QUEUEING,

    /** 排队成功 */
    SUCCESS,

    /** 排队异常 */
    FAILED,

    /** 排队超时 */
    TIMEOUT,

    /** 其他设备排队 */
    DEVICE_CONFLICT,

    /** 被运营踢出 */
    OP_KICK_OUT,

    /** 游戏维护中 */
    GAME_MAINTENANCE
}
