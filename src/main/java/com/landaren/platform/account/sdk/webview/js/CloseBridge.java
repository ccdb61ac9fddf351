/*
 * Handles a close request from the page by posting work to the main thread that unregisters the JS
 * bridge and reports a close to PorteWebViewHelper.
 */
package com.landaren.platform.account.sdk.webview.js;

import org.jetbrains.annotations.Nullable;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.landaren.platform.account.sdk.webview.PorteWebViewHelper;

import org.json.JSONObject;

/**
 * JS SDK close 方法实现
 */
public final class CloseBridge extends BaseCallbackBridge {

    /**
     * The view, json and id arguments are ignored, and no callback reaches the page. Because the
     * work is posted, invoke returns before it runs.
     */
    @Override
    public void invoke(@Nullable WebView view, @Nullable JSONObject json, @Nullable String id) {
        // 在主线程解除 JS 桥并回调关闭
        new Handler(Looper.getMainLooper()).post(() -> {
            PorteWebViewHelper.INSTANCE.unRegisterJSBridge();
            // Passes true, so every close made through this bridge is reported with the flag set.
            PorteWebViewHelper.INSTANCE.webCallClose(true);
        });
    }
}
