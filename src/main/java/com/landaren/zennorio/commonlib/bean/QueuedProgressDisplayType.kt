package com.landaren.zennorio.commonlib.bean

/**
 * How the queue shows its progress, as the dispatcher names it in queued_progress_display: which
 * of the position, the queue length and the waiting time are shown.
 */
enum class QueuedProgressDisplayType(val value: String) {
    UNSPECIFIED("UNSPECIFIED"),
    POSITION_LENGTH("POSITION_LENGTH"),
    POSITION_TIME("POSITION_TIME"),
    LENGTH_TIME("LENGTH_TIME"),
    TIME("TIME"),
    POSITION_LENGTH_TIME("POSITION_LENGTH_TIME")
}
