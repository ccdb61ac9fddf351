package com.landaren.sdk.payplatform.report

/** Pages of the cashier. */
enum class PageAction(val value: String) {
    CASHIER_SHOW("cashier_show"),
    CASHIER_LOADED("cashier_loaded"),
    QRCODE_SHOW("qrcode_show")
}
