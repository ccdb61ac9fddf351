package com.landaRen.sdk.inner

/**
 * The steps of opening an activity page in the in-game web view, in the order they happen; the
 * tracker sends a step's ordinal as the event's stage.
 */
enum class ActivityInnerOpenStage {
    STAGE_BEFORE_INNER_OPEN,
    STAGE_USE_INNER_OPEN,
    STAGE_USE_INNER_OPEN_SUCCESS,
    STAGE_ACT_PAGE_CLOSE,
}
