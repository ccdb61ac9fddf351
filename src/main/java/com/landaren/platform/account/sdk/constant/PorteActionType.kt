package com.landaren.platform.account.sdk.constant

/** Actions reported by the passport flows. */
enum class PorteActionType(val actionId: Int) {
    DOUYIN_PHONE_LOGIN(1201)
}
