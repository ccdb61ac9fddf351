package com.landaren.aerial.core.bean

/**
 * What the attribution SDK tells its listeners about its start: begun, ready, failed, and ready
 * for the first time on this install (the moment to report the activation).
 */
enum class AerialEvent {
    SDK_INIT_START,
    SDK_INIT_SUCCESS,
    SDK_INIT_FAILED,
    SDK_INIT_FIRST_TIME
}
