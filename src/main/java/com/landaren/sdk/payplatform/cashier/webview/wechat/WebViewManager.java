/*
 * Creates and configures Android WebViews through a lazily built singleton. Both getWebView and
 * getWebview pass the view through initSetting, which applies one fixed set of JavaScript,
 * storage, zoom, cookie and mixed-content settings. cacheUrl builds such a view, starts loading a
 * URL and, when needClose is true, hands the view to onDestroy once a page finishes.
 */
package com.landaren.sdk.payplatform.cashier.webview.wechat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewManager {

    public static final String WEIXIN_REFERER = "https://pay.example";

    // 单例
    public static class WebviewHolder {
        /**
         * The holder class loads on the first getInstance call, so the JVM's class initialisation
         * creates this single instance once and only when first needed.
         */
        private static final WebViewManager INSTANCE = new WebViewManager();

        private WebviewHolder() {
        }
    }

    public static WebViewManager getInstance() {
        return WebviewHolder.INSTANCE;
    }


    /**
     * Changes the given view in place and returns the same instance; the cookie acceptance it sets
     * goes through the CookieManager singleton, so it applies to the whole process rather than
     * this view alone.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private <T extends WebView> T initSetting(T webview) {
        // 关闭过度滚动效果
        webview.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        WebSettings webSettings = webview.getSettings();
        //设置js
        webSettings.setJavaScriptEnabled(true);
        // 设置阻塞图片的加载
        webSettings.setBlockNetworkImage(false);
        //适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //表单
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);
        CookieManager.getInstance().setAcceptCookie(true);
        // 多窗口
        webSettings.setSupportMultipleWindows(true);
        //DataBase
        webSettings.setDatabaseEnabled(true);
        //Geolocation
        webSettings.setGeolocationEnabled(true);
        // 允许读取文件
        webSettings.setAllowFileAccess(true);
        //允许DomStorage
        webSettings.setDomStorageEnabled(true);
        //设置插件
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // 默认缓存策略
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 支持缩放，隐藏缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false); //in-visible zoom control
        // 禁止file URL中的脚本访问其他文件或来源
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 页面布局算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //允许媒体自动播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        //固定文字缩放比例
        webSettings.setTextZoom(100);
        //混合内容采用兼容模式
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        return webview;
    }

    /**
     * Each call constructs a new WebView, so the caller owns it and releases it with onDestroy.
     */
    public WebView getWebView(Context context) {
        WebView webView = new WebView(context);
        webView = initSetting(webView);
        return webView;
    }

    /**
     * Configures a caller-supplied view in place and returns it as its own type, keeping subclass
     * methods available without a cast.
     */
    public <T extends WebView> T getWebview(T webView) {
        webView = initSetting(webView);
        return webView;
    }

    public WebView cacheUrl(Context context, String url) {
        // Defaults needClose to true, so the returned view is destroyed once a page finishes
        // loading.
        return cacheUrl(context, url, true);
    }

    public WebView cacheUrl(
            Context context,
            String url,
            boolean needClose) {
        // An empty or null URL, or a null context, returns null instead of a view, so callers must
        // check the result.
        if (TextUtils.isEmpty(url) || context == null) {
            return null;
        }
        // 获取WebView的结构体
        WebView webView = getWebView(context);
        // 加载资源
        webView.loadUrl(url);
        // 延迟关闭windows
        if (needClose) {
            // With needClose false no client is installed here, and the caller must later pass the
            // view to onDestroy itself.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Destroys the captured outer webView, the same object the callback receives
                    // as view.
                    onDestroy(webView);
                }
            });
        }
        return webView;
    }

    /**
     * Null input does nothing. Loading is stopped and child views removed before destroy, because
     * a destroyed WebView must not be used again; clearCache(false) clears only the in-memory
     * cache and keeps files on disk.
     */
    public void onDestroy(WebView webView) {
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.clearCache(false);
            webView.destroy();
        }
    }

}
