package com.landaren.platform.sdk.branomex

/** The device properties the fingerprint request can carry (the common set, nothing added). */
internal class DeviceParams : CommonRequiredParams()
