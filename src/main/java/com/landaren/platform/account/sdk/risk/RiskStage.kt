package com.landaren.platform.account.sdk.risk

/** Where a risk verification stands. */
enum class RiskStage {
    WEB_VERIFY_START
}
