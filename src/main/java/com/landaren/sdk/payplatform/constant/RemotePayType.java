/*
 * Maps each pay type to its remote string; UNIONPAU gives "unionpay" and QRPAY gives
 * "virtual_dqr_pay", so compare by getValue, not name().
 */
package com.landaren.sdk.payplatform.constant;

import org.jetbrains.annotations.NotNull;

public enum RemotePayType {
    WECHAT("wechatpay"),
    ALIPAY("alipay"),
    PCREDIT("pcredit"),
    UNIONPAU("unionpay"),
    QRPAY("virtual_dqr_pay");

    @NotNull
    private final String value;

    RemotePayType(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
