/*
 * Maps each payment ability, such as app, H5, mini-program, JSAPI and QR code pay, to the remote
 * string returned by getValue.
 */
package com.landaren.sdk.payplatform.constant;

import org.jetbrains.annotations.NotNull;

/**
 * 支付能力
 */
public enum RemotePAYAbility {
    /**
     * APP支付
     */
    APP_PAY("app_pay"),
    /**
     * H5支付
     */
    H5_PAY("h5_pay"),
    /**
     * 小程序支付
     */
    MINI_PROGRAM_PAY("mini_program_pay"),
    JSAPI_PAY("jsapi_pay"),
    /**
     * 扫码支付
     */
    QRCODE_PAY("qrcode_pay"),
    /**
     * Separate from QRCODE_PAY; its string is "game_qrcode_pay".
     */
    GAME_QR_CODE_PAY("game_qrcode_pay");

    @NotNull
    private final String value;

    RemotePAYAbility(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
