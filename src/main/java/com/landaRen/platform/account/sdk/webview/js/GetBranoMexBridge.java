package com.landaren.platform.account.sdk.webview.js;

import Fa.l0_2;

import Ha.b0_2;

import Yc.l_2;

import android.webkit.WebView;

import com.landaren.platform.account.sdk.risk.RiskManager;

import java.util.Map;

import org.json.JSONObject;

public final class GetBranoMexBridge extends BaseCallbackBridge {
    @Override
    public void invoke(@l_2 WebView view, @l_2 JSONObject json, @l_2 String id) {
        Map<String, Object> data = b0_2.M(
                l0_2.a("device_fp", RiskManager.INSTANCE.getBranoMex())
        );

        callback(view, id, 0, "", data);
    }
}
