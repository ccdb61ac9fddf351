/*
 * Reads a method name sent by the page and stores it in shared static state on PorteJsBridge's
 * companion, without replying to the page.
 */
package com.landaren.platform.account.sdk.webview.js;

import org.jetbrains.annotations.Nullable;

import android.webkit.WebView;

import org.json.JSONObject;

public final class BackConfirmBridge extends BaseCallbackBridge {

    @Override
    public void invoke(@Nullable WebView view, @Nullable JSONObject json, @Nullable String id) {
        // optString returns an empty string for a missing key, so null arises only when json is
        // null.
        String method = json == null ? null : json.optString("method");
        // A missing name is stored as an empty string rather than null.
        PorteJsBridge.Companion.setBackConfirmMethod(method == null ? "" : method);
    }
}
