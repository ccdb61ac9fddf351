/*
 * Maps each client or channel trade type to a numeric code held as a string, from "1" for IOS to
 * "6" for WECHAT_WAP.
 */
package com.landaren.sdk.payplatform.constant;

import org.jetbrains.annotations.NotNull;

/**
 * 创建订单
 */
public enum RemoteTradeType {
    IOS("1"),
    ANDROID("2"),
    PC("3"),
    QRCODE("4"),
    H5("5"),
    /**
     * 微信公众号WAP支付
     * 微信公众号WAP，通过微信公众号供应的支付服务，进行在线支付
     */
    WECHAT_WAP("6");

    @NotNull
    private final String value;

    RemoteTradeType(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
