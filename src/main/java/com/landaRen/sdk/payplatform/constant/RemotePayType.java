package com.landaren.sdk.payplatform.constant;

import Yc.k_2;

public enum RemotePayType {
    WECHAT("wechatpay"),
    ALIPAY("alipay"),
    PCREDIT("pcredit"),
    UNIONPAU("unionpay"),
    /**
     * QRPAY holds virtual_dqr_pay; its name gives no hint of this value.
     */
    QRPAY("virtual_dqr_pay");

    @k_2
    private final String value;

    RemotePayType(String value) {
        this.value = value;
    }

    @k_2
    public final String getValue() {
        return value;
    }
}
