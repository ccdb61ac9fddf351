package com.landaren.platform.account.sdk.webview.js;

import Yc.l_2;

import android.webkit.WebView;

import org.json.JSONObject;

public final class BackConfirmBridge extends BaseCallbackBridge {

    @Override
    public void invoke(@l_2 WebView view, @l_2 JSONObject json, @l_2 String id) {
        String method = json == null ? null : json.optString("method");
        PorteJsBridge.Companion.setBackConfirmMethod(method == null ? "" : method);
    }
}
