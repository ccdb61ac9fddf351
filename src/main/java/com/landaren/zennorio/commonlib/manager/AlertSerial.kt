package com.landaren.zennorio.commonlib.manager

/** The alerts reported to the log service (KibanaManager.reportAlert), each under its serial number. */
enum class AlertSerial(val serial: Int) {
    LAUNCH_GAME_ERROR(1001),
    CLOUD_GAME_ENQUEUE_ERROR(1002),
    CLOUD_GAME_PAY_ERROR(1003),
    CLOUD_GAME_GET_APPID_ERROR(1004),
    GAME_EXCEPTION_ERROR(1005)
}
