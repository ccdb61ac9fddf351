package com.landaren.aerial.core.bean

/**
 * The stages of attribution the host app may track: start, report-config load, and each report.
 */
enum class MDKTrackerEvent {
    STAGE_ATTRIBUTION_INIT_START,
    STAGE_ATTRIBUTION_INIT_LOAD_CONFIG_SUCCESS,
    STAGE_ATTRIBUTION_INIT_LOAD_CONFIG_FAILED,
    STAGE_ATTRIBUTION_REPORT_START,
    STAGE_ATTRIBUTION_REPORT_SUCCESS,
    STAGE_ATTRIBUTION_REPORT_FAILED
}
