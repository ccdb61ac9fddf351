/*
 * Maps each launcher error to a fixed integer code exposed as value, with NONE as 0 and one
 * negative entry.
 */
package com.landaren.telsalia.playcenter.dispatch

/**
 * Launcher error
 *
 */
enum class LauncherError(valueIn: Int) {
    INSTANT_LAUNCH_HOME_PAGE(-1), // 即时启动
    NONE(0),
    CANCEL_LOGIN(1),
    GAME_TOKEN_FAIL(2),
    SDK_LOGIN_FAIL(3),
    TIME_NOT_ENOUGH(4),
    WALLET_REQUEST_ERROR(5),
    NOT_ALLOW_USE_MOBILE(6),
    FETCH_NODE_FAIL(7),
    DISPATCH_FAIL(8),
    GAME_MAINTAIN(9),
    BAD_NETWORK(10),
    SERVER_NOT_AVAILABLE(11),
    ENQUEUE_QUIT(12),
    COST_NOTICE_CANCEL(13),
    NEED_UPGRADE(14),
    WELINK_INIT_ERROR(15),
    SELECT_NODE_CANCEL(16),
    CHECK_STATUS_REQUEST_FAILED(17),
    ERROR_COIN_OWED(18),
    ERROR_REQUEST_TIME_OUT(19),
    ERROR_ENQUEUE_FAILED(20),
    ERROR_GET_NODES_INFO(21),
    ERROR_ACCOUNT_INVALID(22),
    ERROR_QUERY_LIMITED(23),
    /**
     * The codes skip 24 to 26 and 30, so ordinal and value differ. For example,
     * CLOUD_PATCH_UPDATED has ordinal 25 but value 27, so look constants up by value.
     */
    CLOUD_PATCH_UPDATED(27),
    SELECT_COINS_QUEUE_CANCEL(28),
    PRE_DISPATCH_VERIFY(29),
    FILTER_RESOLUTION_FAILED(31),
    ERROR_AREA_INVALID(32),
    GAME_DISPATCH_RATE_LIMIT(33),
    ERROR_ON_RETRY_GAME_DISPATCH(34);

    val value: Int = valueIn

}
