package com.landaren.zennorio.commonlib.manager

/** The steps of a purchase reported to the log service (KibanaManager.reportPay). The step is sent as its name in lower case. */
enum class PayStep {
    FLOAT_PULL_GOODS_FAILED,
    FLOAT_CLIENT_PAY_RESULT;

    val step: String get() = name.lowercase()
}
