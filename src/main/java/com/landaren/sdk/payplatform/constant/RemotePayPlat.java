/*
 * Maps three payment platforms to the remote identifiers returned by getValue; CBINAUMS carries
 * "chinaums".
 */
package com.landaren.sdk.payplatform.constant;

import org.jetbrains.annotations.NotNull;

public enum RemotePayPlat {
    WECHAT("wechatpay"),
    ALIPAY("alipay"),
    CBINAUMS(
            //中国银联手机支付
            "chinaums");

    @NotNull
    private final String value;

    RemotePayPlat(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
