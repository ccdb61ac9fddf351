package com.landaren.sdk.payplatform.report

/** Clicks on the error tip. */
enum class ErrorClickAction(val value: String) {
    KNOW("know")
}
