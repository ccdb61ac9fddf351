package com.landaren.sdk.payplatform.constant;

import Yc.k_2;

/**
 * Function names shared with the H5 page by string value; the constant names can change freely,
 * but the values cannot unless the page side changes too.
 */
public final class H5JSFuncName {

    @k_2
    public static final String GET_PLATFORMS = "MiHoYoGetNativePayPlatforms";

    @k_2
    public static final String WECHAT_PAY = "MiHoYoWXpay";

    @k_2
    public static final String ALI_PAY = "MiHoYoAlipay";

    @k_2
    public static final String SDK_PAY = "MiHoYoSdkPay";
    @k_2
    public static final String WECHAT_AUTH = "MiHoYoWXAuth";

    @k_2
    public static final String ALI_AUTH = "MiHoYoAliAuth";

    @k_2
    public static final String OPEN_WEBVIEW = "MiHoYoOpenWebView";

    @k_2
    public static final String SHOW_WEB = "MiHoYoShowWebView";

    @k_2
    public static final String CLOSE_WEBVIEW = "MiHoYoCloseWebView";

    @k_2
    public static final String TRACK_EVENT = "MiHoYoTrackEvent";

    @k_2
    public static final String BACK_EVENT = "MiHoYoInterceptBackEvent";

    @k_2
    public static final String NATIVE_ON_RESUME = "MiHoYoNativeResume";

    @k_2
    public static final String PAY_RESULT = "MiHoYoPayResult";

    @k_2
    public static final String GET_NATIVE_PAY_VERSION = "MiHoYoGetNativePayVersion";

    @k_2
    public static final String SET_STORAGE_ITEM = "MiHoYoSetStorageItem";

    @k_2
    public static final String REMOVE_STORAGE_ITEM = "MiHoYoRemoveStorageItem";

    @k_2
    public static final String GET_STORAGE_ITEM = "MiHoYoGetStorageItem";

    /**
     * Single instance of a holder whose members are all static; the private constructor blocks any
     * other.
     */
    @k_2
    public static final H5JSFuncName INSTANCE = new H5JSFuncName();

    private H5JSFuncName() {
    }
}
