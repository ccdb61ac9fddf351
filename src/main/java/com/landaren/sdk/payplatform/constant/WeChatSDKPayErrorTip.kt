/*
 * User-facing tip texts, picked by toTip from a result code string.
 */
package com.landaren.sdk.payplatform.constant

enum class WeChatSDKPayErrorTip(val value: String) {
    ERROR_FOR_WX_PAY_PARAM_INVALID("网络异常，请稍后重试"),
    ERROR_FOR_WECHAT_NOTICE_RETRY("网络异常，请重新发起支付"),
    ERROR_FOR_THIRD_PAY_NOT_SUCCESS("支付已取消"),

    ;


    companion object {

        /**
         * Codes "-1" and "7801" share the retry tip, and every unlisted code yields the cancelled
         * tip.
         */
        fun toTip(code: String): String {
            return when (code) {
                "7800" -> ERROR_FOR_WX_PAY_PARAM_INVALID.value
                "-1" -> ERROR_FOR_WECHAT_NOTICE_RETRY.value
                "7801" -> ERROR_FOR_WECHAT_NOTICE_RETRY.value
                else -> ERROR_FOR_THIRD_PAY_NOT_SUCCESS.value
            }
        }
    }
}
