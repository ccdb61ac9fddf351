package com.landaren.sdk.payplatform.constant;

import Yc.k_2;

public enum RemoteSelectPayType {
    WECHAT("wechatpay"),
    ALIPAY("alipay"),
    PCREDIT("pcredit"),
    /**
     * DEFAULT has no counterpart in RemotePayType; the other three values appear there too.
     */
    DEFAULT("default");

    @k_2
    private final String value;

    RemoteSelectPayType(String value) {
        this.value = value;
    }

    @k_2
    public final String getValue() {
        return value;
    }
}
