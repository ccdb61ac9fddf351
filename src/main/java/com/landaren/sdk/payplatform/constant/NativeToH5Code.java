/*
 * Result codes that native code reports to H5 pages: zero for success, and negative values for
 * failure, cancellation, and WeChat or Alipay not installed.
 */
package com.landaren.sdk.payplatform.constant;

import org.jetbrains.annotations.NotNull;

public final class NativeToH5Code {

    /**
     * 支付成功
     */
    public static final int SUCCESS = 0;
    /**
     * 支付失败
     */
    public static final int PAY_ERROR = -1;
    /**
     * 取消支付
     */
    public static final int PAY_CANCEL = -2;
    /**
     * 没有安装微信
     */
    public static final int PAY_NOT_INSTALL_WX = -3;

    /**
     * 没有安装支付宝
     */
    public static final int PAY_NOT_INSTALL_ALIPAY = -4;

    @NotNull
    public static final NativeToH5Code INSTANCE = new NativeToH5Code();

    private NativeToH5Code() {
    }
}
