package com.landaren.platform.account.sdk.risk

/** How a risk verification ended without passing; [type] is the code reported. */
enum class RiskError(val type: Int) {
    WEB_CANCEL(-20034),
    NO_VERIFY_WAY(-20035)
}
