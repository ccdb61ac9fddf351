package com.landaren.platform.account.sdk.config

/** Whether this device is on the one-key login block list, and the timeout it gets then. */
data class ManufacturerCheckResult(
    val inBlackList: Boolean,
    val timeout: Int
)
