package com.landaren.platform.account.sdk.constant

/** Reported steps of the reactivation screens in the Sms login flow. */
enum class SmsLoginStage(val stage: String) {
    OPEN_REACTIVATE_VIEW("open_reactivate_view"),
    CLICK_REACTIVATE_CONFIRM("click_reactivate_confirm"),
    CLICK_REACTIVATE_CANCEL("click_reactivate_cancel"),
    OPEN_REACTIVATE_BIZ_VIEW("open_reactivate_biz_view"),
    CLICK_REACTIVATE_BIZ_CONFIRM("click_reactivate_biz_confirm"),
    CLICK_REACTIVATE_BIZ_CANCEL("click_reactivate_biz_cancel")
}
