/*
 * Names of web view functions live in the nested FuncName, and neither class can be built from
 * outside; each offers one shared INSTANCE.
 */
package com.landaRen.sdk.constants;

import org.jetbrains.annotations.NotNull;

/**
 *
 * @FileName:
 *         com.landaRen.sdk.constants.WebViewConst
 * @Description: WebView相关常量
 */
public final class WebViewConst {
    /**
     * Names are built on BASE, so SET_WEB_VIEW_VOLUME is "web_set_volume".
     */
    public static final class FuncName {
        private FuncName() {
        }

        @NotNull
        public static final FuncName INSTANCE = new FuncName();

        /**
         * webview方法 前缀
         */
        @NotNull
        public static final String BASE = "web_";

        /**
         * webview方法 设置当前webview的音量
         */
        @NotNull
        public static final String SET_WEB_VIEW_VOLUME = BASE + "set_volume";

    }


    private WebViewConst() {
    }

    @NotNull
    public static final WebViewConst INSTANCE = new WebViewConst();
}
