package com.landaren.combo

/** Told when the device-limit screen closed without the player choosing anything on it. */
interface IDeviceLimitActivityListener {
    fun onAbnormalClose()
}
