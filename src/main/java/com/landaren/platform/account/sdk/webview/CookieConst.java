/*
 * Holds two cookie constants, a default age and a domain, in a class whose private constructor
 * leaves INSTANCE as its only object.
 */
package com.landaren.platform.account.sdk.webview;

import org.jetbrains.annotations.NotNull;

public final class CookieConst {
    @NotNull
    public static final CookieConst INSTANCE = new CookieConst();
    public static final long COOKIE_DEFAULT_AGE = 31536000;
    @NotNull
    public static final String COOKIE_DOMAIN = "sample.example";

    private CookieConst() {
    }
}
