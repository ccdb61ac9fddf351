/*
 * Each constant carries its lowercase snake_case form in value, which callers get instead of the
 * enum name.
 */
package com.landaren.sdk.payplatform.report

/** Clicks on the cashier. */
enum class ClickAction(val value: String) {
    SWITCH_PAY("switch_pay"),
    CONFIRM_PAY("confirm_pay"),
    SELECT_FOLD("select_fold"),
    CLOSE_CASHIER("close_cashier"),
    RELOAD_ERROR("reload_error"),
    RELOAD_CODE("reload_code"),
    QRCODE_PAGE_BACK("qrcode_page_back")
}
