/*
 * Holds string constants for the passport module: the key naming the login channel with its two
 * allowed values, an app id, a fallback device id, and a store name with one key used inside it.
 */
package com.torvinor.module.passport.platform;

import org.jetbrains.annotations.NotNull;

/**
 *
 * @Desc: 常量定义
 */
public final class PassportConstant {

    /**
     * Singleton instance; every member is static and the constructor is private, so this is the
     * only instance.
     */
    @NotNull
    public static final PassportConstant INSTANCE = new PassportConstant();

    private PassportConstant() {}


    /**
     * 登录渠道 key
     * value:
     * mdk 使用 mdk 登录
     * porte 使用 porte 登录
     */
    @NotNull
    public static final String LOGIN_TYPE_KEY = "loginType";
    @NotNull
    public static final String LOGIN_TYPE_MDK = "mdk";
    @NotNull
    public static final String LOGIN_TYPE_PORTE = "porte";
    @NotNull
    public static final String SHANYAN_APP_ID = "YOUR_SHANYAN_APP_ID";

    // 默认的 DeviceID
    @NotNull
    public static final String DEFAULT_DEVICE_ID = "825454657684sdfgdfgtdgbfddgdgd546546545616";

    @NotNull
    public static final String SP_NAME = "mdk_passport_sp";
    @NotNull
    public static final String SP_KEY_TRANSFER = "account_transfer_key";
}
