package com.landaren.aerial.core.bean

/**
 * The stages of attribution the host app may track: start, report-config load, and each report;
 * [stage] is the number the tracker sends (1 start, 2 success, 3 failure).
 */
enum class MDKTrackerEvent(val stage: Int) {
    STAGE_ATTRIBUTION_INIT_START(1),
    STAGE_ATTRIBUTION_INIT_LOAD_CONFIG_SUCCESS(2),
    STAGE_ATTRIBUTION_INIT_LOAD_CONFIG_FAILED(3),
    STAGE_ATTRIBUTION_REPORT_START(1),
    STAGE_ATTRIBUTION_REPORT_SUCCESS(2),
    STAGE_ATTRIBUTION_REPORT_FAILED(3)
}
