/*
 * Maps any Alipay SDK result code to one fixed "payment cancelled" tip, whatever the code.
 */
package com.landaren.sdk.payplatform.constant

enum class AliPaySDKErrorTip(val value: String) {
    ERROR_FOR_ALIPAY_COMMON_TIP("支付已取消");

    companion object {
        fun toTip(code: String): String {

            return ERROR_FOR_ALIPAY_COMMON_TIP.value
        }
    }


}
