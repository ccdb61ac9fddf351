package com.landaren.platform.thirdparty.tap

/** Whether an action ticket for binding a TapTap login was created. */
enum class TapActionTicketResult {
    SUCCESS,
    FAILED
}
