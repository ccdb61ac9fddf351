package com.landaren.sdk.payplatform.report

/** Why the cashier was shown. */
enum class ShowType(val value: String) {
    FIRST("first"),
    NORMAL_BACK("normal_back"),
    FAIL_BACK("fail_back")
}
