/*
 * Receives the result of a payment. Success, failure and cancel each carry the order id, while a
 * missing WeChat app and errors of unknown cause have their own methods. The interface extends
 * Serializable, so an implementation can serialize only if its own fields can. The error key names
 * are declared both in Constants and directly on the interface.
 */
package com.landaren.zennorio.interfaces;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Map;

/**
 * 云游戏支付回调
 */
@Keep
public interface SdkPayCallback extends Serializable {

    /** 支付成功 */
    void onSuccess(int orderId, @Nullable String productId, @Nullable Map<String, ? extends Object> extra);

    /** 支付失败 */
    void onFailed(int orderId, @Nullable String msg);

    /** 取消支付 */
    void onCancel(int orderId, @Nullable String msg);

    /** 微信未安装 */
    void onWechatNotInstall();

    /** 不明原因支付错误 */
    void onUnknown(@Nullable String msg);

    /**
     * ERR_CODE and ERR_MSG hold the same strings as EXCEPTION_ERR_CODE and EXCEPTION_ERR_MSG
     * below, so code may use either pair for the same key.
     */
    final class Constants {
        public static final Constants Instance = new Constants();
        /** 错误码 */
        @NotNull
        public static final String ERR_CODE = "errCode";
        /** 错误原因, 如有 */
        @NotNull
        public static final String ERR_MSG = "errMsg";
    }

    @NotNull
    Constants Companion = Constants.Instance;

    /** 错误码 */
    @NotNull
    String EXCEPTION_ERR_CODE = "errCode";
    /** 错误原因 */
    @NotNull
    String EXCEPTION_ERR_MSG = "errMsg";

}
