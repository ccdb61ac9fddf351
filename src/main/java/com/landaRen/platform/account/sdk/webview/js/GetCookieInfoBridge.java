package com.landaren.platform.account.sdk.webview.js;

import Fa.l0_2;

import Ha.b0_2;

import org.jetbrains.annotations.Nullable;

import android.webkit.WebView;

import com.landaren.platform.account.sdk.PorteAccountManager;
import com.landaren.platform.account.sdk.bean.Account;

import java.util.Map;

import org.json.JSONObject;

public final class GetCookieInfoBridge extends BaseCallbackBridge {

    @Override
    public void invoke(@Nullable WebView view, @Nullable JSONObject json, @Nullable String id) {
        Account account = PorteAccountManager.INSTANCE.getLoggedAccount();
        if (account == null) {
            callback(view, id, -1, "", null);
            return;
        }

        Map<String, Object> cookie = b0_2.M(
                l0_2.a("aid", account.getAid()),
                l0_2.a("mid", account.getMid()),
                l0_2.a("accountName", account.getAccountName()),
                l0_2.a("areaCode", account.getAreaCode()),
                l0_2.a("mobile", account.getMobile()),
                l0_2.a("email", account.getEmail()),
                l0_2.a("tokenStr", account.getTokenStr()),
                l0_2.a("tokenType", account.getTokenType())
        );

        callback(view, id, 0, "", cookie);
    }
}
