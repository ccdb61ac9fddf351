package com.landaren.sdk.payplatform.report

/** What started a silent order check. */
enum class SilentCheckOrderEnum(val value: String) {
    CLICK_BLOCK_PAY_BUTTON("click_block_pay_button"),
    CLICK_CLOSE_BUTTON("click_close_button"),
    SWITCH_PAY_CHANNEL("switch_pay_channel")
}
