package com.landaRen.sdk.platform.module.login.localphone

/** The kind of network the device is on; one-key login needs the mobile network. */
enum class NetworkType {
    UNKNOWN,
    WIFI,
    MOBILE
}
