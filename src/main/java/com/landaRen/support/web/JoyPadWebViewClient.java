/*
 * A base WebViewClient that logs every key event the WebView leaves unhandled. It consumes the
 * events JoyPadWebViewClientHelper claims and passes the rest to the default handling.
 */
package com.landaRen.support.web;

import org.jetbrains.annotations.Nullable;

import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

/**
 * 这是webView的一个客户端
 * JoyPadWebViewClient 继承 WebViewClient
 */
public class JoyPadWebViewClient extends WebViewClient {
    public static RuntimeDirector m__m;

    @Override
    public void onUnhandledKeyEvent(@Nullable WebView view, @Nullable KeyEvent event) {
        RuntimeDirector m__m = JoyPadWebViewClient.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            m__m.invocationDispatch(0, this, new Object[]{view, event});
            return;
        }
        // Key code, action and source each print as null when the event is null, so the log line
        // is still written.
        String log = new StringBuilder().append("onUnhandledKeyEvent ").append(event != null ? event.getKeyCode() : null)
                .append(' ').append(event != null ? event.getAction() : null).append(' ')
                .append(event != null ? event.getSource() : null).toString();

        Log.w("JoyPadWebViewClient", log);


        boolean handled = JoyPadWebViewClientHelper.INSTANCE
                .shouldOverrideKeyEvent(view != null ? view.getContext() : null, event);
        // A claimed event stops here and never reaches super.
        if (handled) {
            return;
        }

        super.onUnhandledKeyEvent(view, event);
    }
}
