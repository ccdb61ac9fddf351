package com.landaren.sdk.payplatform.caller

/**
 * Server environment of the cashier. LasionConfig.init maps each constant to the
 * NativeInnerEnv of the same name, so the two enums keep the same names.
 */
enum class LasionEnv {
    PROD,
    SANDBOX,
    PRE,
    DEV,
    PRESS_TEST,
    BETA,
    BETA_PRE,
    HOT_FIX
}
