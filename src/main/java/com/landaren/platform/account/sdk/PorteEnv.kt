package com.landaren.platform.account.sdk

/** The passport environment the SDK talks to. */
enum class PorteEnv {
    DEV,
    PRE,
    SANDBOX,
    UE,
    PTS,
    PRODUCT
}
