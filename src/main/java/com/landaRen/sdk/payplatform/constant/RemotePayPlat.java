package com.landaren.sdk.payplatform.constant;

import Yc.k_2;

/**
 * Compare using getValue, not name(): WECHAT holds wechatpay.
 */
public enum RemotePayPlat {
    WECHAT("wechatpay"),
    ALIPAY("alipay"),
    CBINAUMS(
            //中国银联手机支付
            "chinaums");

    @k_2
    private final String value;

    RemotePayPlat(String value) {
        this.value = value;
    }

    @k_2
    public final String getValue() {
        return value;
    }
}
