/*
 * Holds the names of JavaScript bridge functions shared between native code and H5 pages, covering
 * pay platform lookup, WeChat and Alipay pay and auth, SDK pay, opening, showing and closing
 * webviews, event tracking, back interception, resume notice, pay results, version query and
 * storage items. Native code and page script must use the same strings, so changing a value breaks
 * the matching call on the other side.
 */
package com.landaren.sdk.payplatform.constant;

import org.jetbrains.annotations.NotNull;

public final class H5JSFuncName {

    @NotNull
    public static final String GET_PLATFORMS = "MiHoYoGetNativePayPlatforms";

    @NotNull
    public static final String WECHAT_PAY = "MiHoYoWXpay";

    @NotNull
    public static final String ALI_PAY = "MiHoYoAlipay";

    @NotNull
    public static final String SDK_PAY = "MiHoYoSdkPay";
    @NotNull
    public static final String WECHAT_AUTH = "MiHoYoWXAuth";

    @NotNull
    public static final String ALI_AUTH = "MiHoYoAliAuth";

    @NotNull
    public static final String OPEN_WEBVIEW = "MiHoYoOpenWebView";

    @NotNull
    public static final String SHOW_WEB = "MiHoYoShowWebView";

    @NotNull
    public static final String CLOSE_WEBVIEW = "MiHoYoCloseWebView";

    @NotNull
    public static final String TRACK_EVENT = "MiHoYoTrackEvent";

    @NotNull
    public static final String BACK_EVENT = "MiHoYoInterceptBackEvent";

    @NotNull
    public static final String NATIVE_ON_RESUME = "MiHoYoNativeResume";

    @NotNull
    public static final String PAY_RESULT = "MiHoYoPayResult";

    @NotNull
    public static final String GET_NATIVE_PAY_VERSION = "MiHoYoGetNativePayVersion";

    @NotNull
    public static final String SET_STORAGE_ITEM = "MiHoYoSetStorageItem";

    @NotNull
    public static final String REMOVE_STORAGE_ITEM = "MiHoYoRemoveStorageItem";

    @NotNull
    public static final String GET_STORAGE_ITEM = "MiHoYoGetStorageItem";

    /**
     * Singleton instance beside the static constants; the private constructor prevents any other
     * instance.
     */
    @NotNull
    public static final H5JSFuncName INSTANCE = new H5JSFuncName();

    private H5JSFuncName() {
    }
}
