package com.landaren.sdk.payplatform.report

/** Who defined a third-party pay failure code: the cashier itself or the pay app. */
enum class FailType(val value: String) {
    CUSTOM_DEFINED_TYPE("custom"),
    THIRD_DEFINED_TYPE("third")
}
