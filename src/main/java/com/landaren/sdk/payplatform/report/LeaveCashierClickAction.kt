package com.landaren.sdk.payplatform.report

/** Buttons of the leave-cashier confirmation. */
enum class LeaveCashierClickAction(val value: String) {
    CONTINUE_PAY("continue_pay"),
    CANCEL_PAY("cancel_pay")
}
