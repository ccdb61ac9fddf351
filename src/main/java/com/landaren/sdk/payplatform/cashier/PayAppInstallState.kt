package com.landaren.sdk.payplatform.cashier

/**
 * Pay apps found on the device, as listed to the server in installed_pay_apps[].
 */
enum class PayAppInstallState(val value: Int) {
    PayAppWechat(1),
    PayAppAlipay(2)
}
