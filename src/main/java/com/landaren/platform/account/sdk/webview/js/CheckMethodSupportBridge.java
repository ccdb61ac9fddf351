/*
 * Tells the page whether a bridge method name is known by checking the two JsFactory registries
 * and replying with a status code.
 */
package com.landaren.platform.account.sdk.webview.js;

import org.jetbrains.annotations.Nullable;

import android.webkit.WebView;

import org.json.JSONObject;

public final class CheckMethodSupportBridge extends BaseCallbackBridge {
    @Override
    public void invoke(@Nullable WebView view, @Nullable JSONObject json, @Nullable String id) {
        String method = json == null ? null : json.optString("method");
        if (method == null) {
            method = "";
        }
        JsFactory factory = JsFactory.INSTANCE;
        // A name counts as supported if either the cached or the global registry has it as a key.
        boolean isMethodSupport = factory.getCacheBridge().keySet().contains(method) || factory.getGlobalBridge().keySet().contains(method);
        // The reply code is 0 when the name is supported and -1 when it is not. Both replies carry
        // an empty message and no data.
        if (isMethodSupport) {
            callback(view, id, 0, "", null);
        } else {
            callback(view, id, -1, "", null);
        }
    }
}
