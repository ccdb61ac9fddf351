/*
 * Enumerates the supported QR scan-to-pay channels, pairing each numeric value with a channel
 * string read through getChannel.
 */
package com.landaren.sdk.payplatform.cashier.viewmodel;

import org.jetbrains.annotations.NotNull;

/**
 * 是否支持支付宝和微信的qr扫码支付
 */
public enum QRSupportChannel {
    None(0, ""),
    WX(1, "weixin"),
    ALIPAY(2, "alipay"),
    /**
     * Its value 3 equals WX's 1 plus ALIPAY's 2, and its channel string is "all" rather than a
     * single channel name.
     */
    WX_AND_ALIPAY(3, "all");

    private final String channel;
    private final int value;

    @NotNull
    public final String getChannel() {
        return channel;
    }

    public final int getValue() {
        return value;
    }

    QRSupportChannel(int value, String channel) {
        this.value = value;
        this.channel = channel;
    }
}
