/*
 * Maps WeChat, Alipay, pcredit and a DEFAULT choice to the remote strings that getValue returns.
 */
package com.landaren.sdk.payplatform.constant;

import org.jetbrains.annotations.NotNull;

public enum RemoteSelectPayType {
    WECHAT("wechatpay"),
    ALIPAY("alipay"),
    PCREDIT("pcredit"),
    DEFAULT("default");

    @NotNull
    private final String value;

    RemoteSelectPayType(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
