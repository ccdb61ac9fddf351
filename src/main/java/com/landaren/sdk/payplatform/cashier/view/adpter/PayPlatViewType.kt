package com.landaren.sdk.payplatform.cashier.view.adpter

/**
 * Row kinds of the native cashier's pay list: a way to pay, the QR-code way, and the row that
 * unfolds the folded ways.
 */
enum class PayPlatViewType(val type: Int) {
    TYPE_PAY_PLAT(0),
    TYPE_QR_PAY_PLAT(1),
    TYPE_MORE_PAY_PLAT(2)
}
