/*
 * Creates and configures WebViews from one shared instance reached through getInstance. getWebView
 * and getWebview both go through initSetting, which applies one fixed set of WebSettings. cacheUrl
 * loads a URL into a new WebView that is not attached anywhere and, when asked, destroys it once
 * the page finishes; the four-argument overload first passes the URL through LogRetentionHelper.
 */
package com.landaRen.support.view;

import util.EmptyArgs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.landaRen.support.utils.LogUtils;
import com.landaRen.support.web.JoyPadWebViewClient;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import com.landaren.platform.utilities.LogRetentionHelper;

public class WebViewManager {
    public static RuntimeDirector m__m;
    public Context context = null;

    /**
     * The nested holder class is initialized on first access, so class loading creates INSTANCE
     * lazily and once, without locking.
     */
    public static class WebviewHolder {
        public static final WebViewManager INSTANCE = new WebViewManager();

        private WebviewHolder() {
        }
    }

    public static WebViewManager getInstance() {
        RuntimeDirector m__m = WebViewManager.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            return (WebViewManager) m__m.invocationDispatch(0, null, EmptyArgs.EMPTY);
        }
        return WebviewHolder.INSTANCE;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private <T extends WebView> T initSetting(T mWebView) {
        RuntimeDirector m__m = WebViewManager.m__m;
        if (m__m != null && m__m.isRedirect(3)) {
            return (T) m__m.invocationDispatch(3, this, new Object[]{mWebView});
        }
        // Applies the settings to the given view and returns the same object, keeping its subclass
        // type for callers.
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings settings = mWebView.getSettings();

        settings.setJavaScriptEnabled(true);

        settings.setBlockNetworkImage(false);

        // A wide viewport with overview mode lays pages out by their viewport meta tag and zooms
        // out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setSaveFormData(true);
        settings.setSavePassword(true);

        CookieManager.getInstance().setAcceptCookie(true);

        settings.setSupportMultipleWindows(true);
        settings.setDatabaseEnabled(true);

        settings.setGeolocationEnabled(true);
        // Pages may read local files, but the two settings below keep file: URLs from reaching
        // other files or other origins.
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // A fixed text zoom of 100 stops the system font scale from resizing page text.
        settings.setTextZoom(100);

        // Compatibility mode lets an HTTPS page load some HTTP content, such as images, instead of
        // blocking all of it.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        return mWebView;
    }

    public WebView cacheUrl(Context context, String url) {
        RuntimeDirector m__m = WebViewManager.m__m;
        if (m__m != null && m__m.isRedirect(4)) {
            return (WebView) m__m.invocationDispatch(4, this, new Object[]{context, url});
        }
        return cacheUrl(context, url, true);
    }

    public WebView getWebView(Context context) {
        RuntimeDirector m__m = WebViewManager.m__m;
        if (m__m != null && m__m.isRedirect(2)) {
            return (WebView) m__m.invocationDispatch(2, this, new Object[]{context});
        }
        return initSetting(new WebView(context));
    }

    public <T extends WebView> T getWebview(T webView) {
        RuntimeDirector m__m = WebViewManager.m__m;
        if (m__m != null && m__m.isRedirect(1)) {
            return (T) m__m.invocationDispatch(1, this, new Object[]{webView});
        }
        return initSetting(webView);
    }

    public void onDestroy(WebView webView) {
        RuntimeDirector m__m = WebViewManager.m__m;
        if (m__m != null && m__m.isRedirect(7)) {
            m__m.invocationDispatch(7, this, new Object[]{webView});
            return;
        }
        // Null is ignored. stopLoading runs before destroy so no load continues on a destroyed
        // view, and clearCache(false) drops only the in-memory cache, leaving disk cache files in
        // place.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.clearCache(false);
            webView.destroy();
        }
    }

    /**
     * cacheUrl
     *
     * @param context        Context
     * @param url            String
     * @param needFinishView boolean 是否需要在完成加载后销毁 WebView
     */
    public WebView cacheUrl(Context context, String url, boolean needFinishView) {
        RuntimeDirector m__m1 = m__m;
        if (m__m1 != null && m__m1.isRedirect(5)) {
            return (WebView) m__m1.invocationDispatch(5, this, new Object[]{context, url, needFinishView});
        }
        LogUtils.d("cache url:" + url + ",isDestroy:" + needFinishView);
        // An empty or null URL, or a null context, logs an error and returns null, so callers must
        // check the result.
        if (!TextUtils.isEmpty(url) && context != null) {
            WebView webView = getWebView(context);
            // loadUrl returns at once and its callbacks arrive later on this thread, so a client
            // set after this call still receives onPageFinished.
            webView.loadUrl(url);
            if (needFinishView) {
                webView.setWebViewClient(new JoyPadWebViewClient() {
                    public static RuntimeDirector m__m;

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        RuntimeDirector m__m2 = m__m;
                        if (m__m2 != null && m__m2.isRedirect(0)) {
                            m__m2.invocationDispatch(0, this, new Object[]{view, url});
                            return;
                        }
                        super.onPageFinished(view, url);
                        LogUtils.d("onPageFinished");
                        // The captured webView is the one created above, so the preloaded view is
                        // destroyed as soon as a page finishes and the returned reference must not
                        // be used after that.
                        WebViewManager.this.onDestroy(webView);
                    }
                });
            }
            return webView;

        } else {
            LogUtils.e("url is empty!");
            return null;
        }
    }

    public WebView cacheUrl(Context context, String url, boolean needFinishView, boolean checkLRSAG) {
        RuntimeDirector m__m = WebViewManager.m__m;
        if (m__m != null && m__m.isRedirect(6)) {
            return (WebView) m__m.invocationDispatch(6, this, new Object[]{context, url, needFinishView, checkLRSAG});
        }
        // When checkLRSAG is set, addLrsagQueryIfMinor may add a query parameter to the URL, and
        // setLrsagCookie is called for the resulting URL before loading.
        if (checkLRSAG) {
            url = LogRetentionHelper.INSTANCE.addLrsagQueryIfMinor(url);
            LogRetentionHelper.INSTANCE.setLrsagCookie(url);
        }

        return cacheUrl(context, url, needFinishView);

    }
}
