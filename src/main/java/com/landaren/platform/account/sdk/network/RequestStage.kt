package com.landaren.platform.account.sdk.network

/** Which kind of request a loading indicator stands for. */
enum class RequestStage(val value: Int) {
    LOGIN(1),
    VERIFY(2),
    OTHER(3)
}
