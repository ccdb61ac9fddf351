package com.landaren.platform.account.sdk.constant

/** Reported steps of the risk verification page. */
enum class RiskReportStage(val stage: String) {
    OPEN_VIEW("open_view"),
    CLOSE_VIEW("close_view"),
    SUCCEED("succeed"),
    FAILED("failed")
}
