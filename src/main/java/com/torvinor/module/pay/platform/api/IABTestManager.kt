package com.torvinor.module.pay.platform.api

/**
 * The cashier A/B test of one pay source: asks the server which cashier to use, sets the pay
 * platform up once the answer (or the stored one) is known, and tells whether it is used.
 */
interface IABTestManager {
    fun startABTestRequest()

    fun refreshInitStatus()

    fun didUsePayPlatform(): Boolean
}
