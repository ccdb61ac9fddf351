/*
 * A WebView client that keeps navigation for http and https links and cancels every other scheme.
 * It also removes and destroys a WebView whose render process has died.
 */
package com.landaRen.support.web;

import android.os.Build;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public class BaseWebViewClient extends JoyPadWebViewClient {
    public static RuntimeDirector m__m;

    // 返回 true 不交给 WebView 处理，false 交给 WebView 处理。
    // 非 http(s) 链接直接拦截
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        RuntimeDirector m__m = BaseWebViewClient.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            return (Boolean) m__m.invocationDispatch(0, this, new Object[]{view, url});
        }
        // Returning true cancels the load without opening anything else, so links such as mailto:
        // do nothing in this view.
        if ((url.startsWith("http") || url.startsWith("https"))) {
            return super.shouldOverrideUrlLoading(view, url);
        } else {
            return true;
        }

    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        RuntimeDirector m__m = BaseWebViewClient.m__m;
        if (m__m != null && m__m.isRedirect(1)) {
            return (Boolean) m__m.invocationDispatch(1, this, new Object[]{view, detail});
        }
        // Returning true tells WebView the app has handled the crash, so the app is not killed.
        // The view is detached from its parent first and must not be reused after destroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.destroy();
            return true;
        } else {
            return false;
        }
    }

}
