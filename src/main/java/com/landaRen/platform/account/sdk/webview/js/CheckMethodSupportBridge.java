package com.landaren.platform.account.sdk.webview.js;

import Yc.l_2;

import android.webkit.WebView;

import org.json.JSONObject;

public final class CheckMethodSupportBridge extends BaseCallbackBridge {
    @Override
    public void invoke(@l_2 WebView view, @l_2 JSONObject json, @l_2 String id) {
        String method = json == null ? null : json.optString("method");
        if (method == null) {
            method = "";
        }
        JsFactory factory = JsFactory.INSTANCE;
        boolean isMethodSupport = factory.getCacheBridge$passport_sdk_release().keySet().contains(method) || factory.getGlobalBridge$passport_sdk_release().keySet().contains(method);
        if (isMethodSupport) {
            callback(view, id, 0, "", null);
        } else {
            callback(view, id, -1, "", null);
        }
    }
}
