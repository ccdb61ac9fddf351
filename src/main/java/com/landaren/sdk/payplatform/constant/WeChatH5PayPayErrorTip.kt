/*
 * Holds the user-facing tips for WeChat H5 payment failures and maps string result codes to them.
 */
package com.landaren.sdk.payplatform.constant

enum class WeChatH5PayPayErrorTip(val value: String) {

    ERROR_FOR_UNINSTALL_WECHAT("您未安装微信，请更换其他支付方式"),
    ERROR_FOR_CALL_WECHAT_FAILED("唤起微信失败，请重新支付"),
    ERROR_FOR_CALL_WECHAT_TIMEOUT("唤起微信超时，请重新支付"),
    ERROR_FOR_OPEN_MULTI_USER("您可能开启了多用户功能导致无法唤起微信"),
    ERROR_FOR_ACTIVITY_EMPTY("系统异常，请重新支付"),
    ERROR_FOR_PARAM_INVALID("系统异常，请重新支付"),
    ERROR_FOR_COMMON_FAILED("系统异常，请稍后重试"),

    ;

    companion object {
        fun toTip(code: String): String {
            // Codes "7800" and "7900" both give the same "please pay again" text. Any other code,
            // including an empty string, falls back to the generic "try again later" tip.
            return when (code) {
                "7800" -> ERROR_FOR_PARAM_INVALID.value
                "7900" -> ERROR_FOR_ACTIVITY_EMPTY.value
                "7901" -> ERROR_FOR_UNINSTALL_WECHAT.value
                "7902" -> ERROR_FOR_CALL_WECHAT_FAILED.value
                "7903" -> ERROR_FOR_CALL_WECHAT_TIMEOUT.value
                "7904" -> ERROR_FOR_OPEN_MULTI_USER.value
                else -> ERROR_FOR_COMMON_FAILED.value
            }
        }
    }


}
