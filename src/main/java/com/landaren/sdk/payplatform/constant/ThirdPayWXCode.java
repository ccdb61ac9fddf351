/*
 * Holds WeChat Pay result codes as ints, with the same numbers as NativeToH5Code's SUCCESS,
 * PAY_ERROR and PAY_CANCEL.
 */
package com.landaren.sdk.payplatform.constant;

import org.jetbrains.annotations.NotNull;

/**
 * 0：支付成功<br/>
 * -1：支付失败<br/>
 * -2：取消支付<br/>
 */
public final class ThirdPayWXCode {
    /**
     * 支付成功
     */
    public static final int PAY_SUCCESS = 0;
    /**
     * 支付失败
     */
    public static final int PAY_FAILED = -1;
    /**
     * 取消支付
     */
    public static final int PAY_CANCEL = -2;

    @NotNull
    public static final ThirdPayWXCode INSTANCE = new ThirdPayWXCode();

    private ThirdPayWXCode() {
    }
}
