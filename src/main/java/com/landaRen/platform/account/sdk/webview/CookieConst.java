package com.landaren.platform.account.sdk.webview;

import Yc.k_2;

public final class CookieConst {
    @k_2
    public static final CookieConst INSTANCE = new CookieConst();
    public static final long COOKIE_DEFAULT_AGE = 31536000;
    @k_2
    public static final String COOKIE_DOMAIN = "sample.example";

    private CookieConst() {
    }
}
