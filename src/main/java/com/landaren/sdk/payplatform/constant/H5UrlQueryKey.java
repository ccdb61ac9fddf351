/*
 * Collects the query parameter names added to the H5 URL: order info, JWT, language, game
 * business, lifecycle and cashier ids, system info, WeChat and Alipay availability, the WeChat app
 * id, and two A/B results. The page reads these literal keys, so they must not be renamed on one
 * side only.
 */
package com.landaren.sdk.payplatform.constant;

import org.jetbrains.annotations.NotNull;

/**
 * 传递给H5的字段
 */
public final class H5UrlQueryKey {

    @NotNull
    public static final String ORDER_INFO = "order_info";

    @NotNull
    public static final String JWT = "jwt";

    @NotNull
    public static final String LANG = "lang";

    @NotNull
    public static final String GAME_BIZ = "game_biz";

    @NotNull
    public static final String LIFECYCLE_ID = "lifecycle_id";

    @NotNull
    public static final String CASHIER_ID = "cashier_id";

    @NotNull
    public static final String SYS_INFO = "sys_info";

    @NotNull
    public static final String WECHAT_AVAILABLE = "wechat_available";

    @NotNull
    public static final String ALIPAY_AVAILABLE = "alipay_available";

    @NotNull
    public static final String WECHAT_APP_ID = "wechat_app_id";

    @NotNull
    public static final String FOLD_OTHER_AB_RESULT = "fold_other";

    //此字段命名出现问题,应该是disable market
    @NotNull
    public static final String USER_MARKETING_AB_RESULT = "disable_market";

    /**
     * Singleton instance; the private constructor prevents others.
     */
    @NotNull
    public static final H5UrlQueryKey INSTANCE = new H5UrlQueryKey();

    private H5UrlQueryKey() {
    }
}
