/*
 * Returns the logged-in account's fields to the page when an account exists, and a failure code
 * otherwise. The request json is not read.
 */
package com.landaren.platform.account.sdk.webview.js;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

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
        // With no logged account, the reply is code -1 with an empty message and no data, and no
        // map is built.
        if (account == null) {
            callback(view, id, -1, "", null);
            return;
        }

        // Builds eight entries copied from the account: aid, mid, accountName, areaCode, mobile,
        // email, tokenStr and tokenType. These key names are what the page reads, so renaming one
        // changes the reply contract.
        Map<String, Object> cookie = MapsKt.mapOf(
                TuplesKt.to("aid", account.getAid()),
                TuplesKt.to("mid", account.getMid()),
                TuplesKt.to("accountName", account.getAccountName()),
                TuplesKt.to("areaCode", account.getAreaCode()),
                TuplesKt.to("mobile", account.getMobile()),
                TuplesKt.to("email", account.getEmail()),
                TuplesKt.to("tokenStr", account.getTokenStr()),
                TuplesKt.to("tokenType", account.getTokenType())
        );

        // On success, the reply has code 0, an empty message and the eight-entry map.
        callback(view, id, 0, "", cookie);
    }
}
