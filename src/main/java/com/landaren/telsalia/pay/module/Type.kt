/*
 * Enumerates payment outcomes, each constant carrying a lowercase string code that is exposed
 * through the type property.
 */
package com.landaren.telsalia.pay.module

enum class Type(type: String) {
    SUCCESS("success"),
    FAILED("failed"),
    UNKNOWN("unknown"),
    CANCEL("cancel"),
    NOT_INSTALL_WECHAT("not_install_wechat"),
    TIME_OUT("time_out"),
    ANTI_INDULGENCE("anti_indulgence"),
    SERVER_PAY_RISK("server_pay_risk"),
    ACCOUNT_ERROR("account_error");

    val type = type

}
