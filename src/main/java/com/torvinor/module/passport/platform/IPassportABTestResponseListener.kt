package com.torvinor.module.passport.platform

/** Told which way the passport A/B test went once its answer has been applied. */
interface IPassportABTestResponseListener {
    /** The new passport is on for this device (and its SDK was set up). */
    fun onOpen()

    /** The new passport is off for this device. */
    fun onClose()
}
