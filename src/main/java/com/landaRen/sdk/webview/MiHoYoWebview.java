/*
 * Keeps a process-wide registry of named web views, each wrapped in a ContentWebViewHolder and
 * stored in cacheContentWebViews, and lets a host create, load, place, show, hide and close them
 * by name. A typical command returns at once under global auto-test, reports an h5 log event,
 * drops an empty name, then posts the real work to the main-thread Handler. There the holder is
 * looked up by name, and the command does nothing if the name has no holder. So init must run
 * before load, show, setFrame and the other commands for the same name. User-Agent state is shared
 * between calls: a lazily fetched global UA plus its suffix, defaultUa from the latest init, and
 * per-name overrides in cacheUserAgents that getUserAgent reads first.
 */
package com.landaRen.sdk.webview;

import kotlin.Unit;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.torvinor.support.basewebview.common.view.BaseContentWebView;
import com.torvinor.support.basewebview.h5log.WebviewH5Log;
import com.torvinor.support.basewebview.h5log.WebviewType;
import com.landaRen.support.utils.LogUtils;
import com.landaRen.sdk.webview.common.utils.UnityUtils;
import com.landaRen.sdk.webview.framework.ContentWebViewHolder;
import com.landaRen.support.view.WebViewManager;
import com.landaRen.sdk.webview.module.preload.PreloadManager;
import com.landaRen.support.utils.StringUtils;
import com.landaren.combo.bridge.ITransferBridge;
import com.landaren.combo.bridge.TransferBridgeFactory;
import com.landaren.combo.framework.ComboInternal;
import com.landaren.combo.interf.IWebViewModule;
import com.landaren.combo.utils.JSONHelper;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * All state lives in static fields, so every caller in the process shares one set of web views,
 * one listener and one set of User-Agent values.
 */
public class MiHoYoWebview {

    /**
     * Public and static, so any class can read it; each setCallbackListener call replaces the
     * previous listener rather than adding another.
     */
    public static Listener listener;

    /**
     * Handler on the main Looper; web view work is sent through it so it runs on the UI thread,
     * and tasks posted from one thread run in the order they were posted.
     */
    public static Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Names in the order init first registered them; re-adding an existing name keeps its first
     * position. hideDueToLifeCycle walks it newest-first and showDueToLifeCycle oldest-first. The
     * methods here write it from the main thread, either in posted tasks or in remove's
     * main-thread branch.
     */
    public static LinkedHashSet<String> webviewNameList = new LinkedHashSet<>();

    /**
     * Name to holder map; concurrent so contains, get and getNativeScreenInfo can read it from any
     * thread while main-thread tasks write it. A null key makes ConcurrentHashMap throw
     * NullPointerException, so lookups that skip nameIsNull need a non-null name. A second init
     * under the same name replaces the stored holder.
     */
    public static ConcurrentHashMap<String, ContentWebViewHolder> cacheContentWebViews = new ConcurrentHashMap<>();

    /**
     * Per-name User-Agent strings written by setUserAgent, setUserAgentCloud and appendUserAgent;
     * getUserAgent returns an entry here before falling back to defaultUa.
     */
    public static ConcurrentHashMap<String,String> cacheUserAgents = new ConcurrentHashMap<>();

    /**
     * Base SDK User-Agent: set directly by setGlobalUserAgent, or filled by doGetGlobalUserAgent
     * from a temporary WebView when it is empty. Volatile because main-thread tasks write it and
     * caller threads read it.
     */
    public static volatile String globalUserAgent;

    /**
     * Suffix placed after globalUserAgent by init and getGlobalUserAgent; setGlobalUserAgentAppend
     * replaces it and setGlobalUserAgent resets it to "".
     */
    public static volatile String globalUserAgentAppendValue;

    /**
     * User-Agent of the most recently initialised holder; init waits for it to be non-empty,
     * getUserAgent returns it when a name has no cached entry, and setUserAgentCloud puts it in
     * front of its value.
     */
    public static volatile String defaultUa;

    /**
     * Loaded once when the class loads; it supplies the current Activity to the preload overloads
     * without an Activity, to init(name, animOption) and to doGetGlobalUserAgent.
     */
    public static ITransferBridge mTransferBridge = TransferBridgeFactory.INSTANCE.loadITransferBridge();

    /**
     * names of the WebViews for which the game BGM is muted
     */
    public static Set<String> bgmMuteWebViewSet = new CopyOnWriteArraySet<>();

    /**
     * Adds value permanently to globalUserAgent, unlike setGlobalUserAgentAppend, which replaces a
     * separate suffix. Example: globalUserAgent "G" and value " X" give "G X". A null value is
     * joined by string concatenation as the text "null".
     */
    public static void appendGlobalUserAgent(String value) {

        // Under global auto-test the call is dropped before any logging or posting; most public
        // commands start with this same check.
        if (isAutoTest()) {
            return;
        }

        // The read-modify-write of globalUserAgent runs on the main thread, so it stays in order
        // with the other posted tasks that fetch or change the global UA.
        mMainHandler.post(() -> {
            if (!TextUtils.isEmpty(globalUserAgent)) {
                globalUserAgent += value;

                Map<String, String> extras = new HashMap<>();
                extras.put("globalUserAgent", globalUserAgent);
                WebviewH5Log.INSTANCE.h5Report("webview_invoke_append_global_user_agent", null, extras, WebviewType.WEBVIEW_TYPE_ACTIVITY);
            } else {
                // The fetch needs a current Activity; without one globalUserAgent may stay null,
                // which is treated as "" so the result is just value.
                doGetGlobalUserAgent();
                globalUserAgent = (globalUserAgent == null ? "" : globalUserAgent) + value;

                Map<String, String> extras = new HashMap<>();
                extras.put("globalUserAgent", globalUserAgent);
                WebviewH5Log.INSTANCE.h5Report("webview_invoke_append_global_user_agent", null, extras, WebviewType.WEBVIEW_TYPE_ACTIVITY);
            }
        });
    }

    /**
     * Interface Description：append a value to the User-Agent of the named {@link WebView}
     */
    public static void appendUserAgent(String name, String value) {

        if (isAutoTest()) {
            return;
        }

        // An empty name is still reported, with an empty userAgent, and nothing is posted.
        Map<String, String> extras = new HashMap<>();
        if (nameIsNull(name)) {
            extras.put("userAgent", "");
            WebviewH5Log.INSTANCE.h5Report("webview_invoke_append_user_agent", name, extras, WebviewType.WEBVIEW_TYPE_ACTIVITY);
            return;
        }

        // Starts from the holder's live User-Agent rather than the cached string, so repeated
        // calls stack. Example: "A", then " B", then " C" gives "A B C". An uninitialised name
        // makes the task end silently, with no cache write and no report.
        mMainHandler.post(() -> {
            ContentWebViewHolder contentWebViewHolder = cacheContentWebViews.get(name);
            if (null != contentWebViewHolder) {
                String currentUserAgent = contentWebViewHolder.getUserAgent();
                String userAgent = (currentUserAgent == null ? "" : currentUserAgent) + value;
                cacheUserAgents.put(name, userAgent);
                contentWebViewHolder.setUserAgent(userAgent);
                extras.put("userAgent", userAgent);
                WebviewH5Log.INSTANCE.h5Report("webview_invoke_append_user_agent", name, extras, WebviewType.WEBVIEW_TYPE_ACTIVITY);
            }
        });
    }

    /**
     * Interface Description： preload WebView resources for the given env and gameBiz
     */
    public static void preload(String env, String gameBiz, boolean enableApiPreLoad) {

        // Uses the bridge's current Activity; if that is null the four-argument overload logs an
        // error and stops.
        preload(mTransferBridge.currentActivity(), env, gameBiz, enableApiPreLoad);
    }

    /**
     * Interface Description： preload WebView resources for the given env and gameBiz
     */
    public static void preload(String env, String gameBiz) {

        preload(mTransferBridge.currentActivity(), env, gameBiz);
    }

    /**
     * Interface Description：preload WebView resources for the given env and gameBiz
     */
    public static void preload(Activity activity, String env, String gameBiz) {

        // Defaults enableApiPreLoad to false, so this path really preloads once an Activity is
        // present.
        preload(activity, env, gameBiz, false);
    }

    /**
     * Interface Description： preload WebView resources for the given env and gameBiz
     */
    public static void preload(Activity activity, String env, String gameBiz, boolean enableApiPreLoad) {

        if (isAutoTest()) {
            return;
        }

        Map<String, String> extras = new HashMap<>();
        extras.put("env", env);
        extras.put("gameBiz", gameBiz);
        extras.put("enableApiPreLoad", enableApiPreLoad + "");

        // Reported before the early returns, so calls that load nothing still appear in the log.
        WebviewH5Log.INSTANCE.h5Report("webview_invoke_preload", null, extras,WebviewType.WEBVIEW_TYPE_ACTIVITY);

        // With enableApiPreLoad true this method only logs and returns; PreloadManager is not
        // touched.
        if (enableApiPreLoad) {
            LogUtils.d("preload enableApiPreLoad true,return");
            return;
        }

        if (null == activity) {
            LogUtils.e("preload activity is null,return");
            return;
        }

        // env and gameBiz must be set on PreloadManager before load(activity), because load runs
        // with whatever values are set then.
        PreloadManager.INSTANCE.setEnv(env);
        PreloadManager.INSTANCE.setGameBiz(gameBiz);
        PreloadManager.INSTANCE.load(activity);
    }

    /**
     * Interface Description：create a empty {@link WebView}
     */
    public static void init(Activity activity, String name) {

        if (isAutoTest()) {
            return;
        }

        // Unlike the other init overloads, this one reports with WEBVIEW_TYPE_ACTIVITY_PARAM and
        // no extras.
        WebviewH5Log.INSTANCE.h5Report("webview_invoke_init", name, null,WebviewType.WEBVIEW_TYPE_ACTIVITY_PARAM);
        LogUtils.d(StringUtils.safeFormat("init:%s", name));
        if (nameIsNull(name)) {
            LogUtils.d("name is empty");
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                // Only the name "preload_webview_name" is protected from being rebuilt once
                // cached; any other name gets a new holder that replaces the cached one.
                if ("preload_webview_name".equals(name) && cacheContentWebViews.get(name) != null) {
                    return;
                }

                // Built with the Activity passed to this call, not the bridge's current Activity.
                ContentWebViewHolder contentWebViewHolder = new ContentWebViewHolder(activity, name);

                cacheContentWebViews.put(name, contentWebViewHolder);
                webviewNameList.add(name);
                // With a known global UA the holder gets globalUserAgent plus suffix, and that
                // string also becomes defaultUa. Example: "G" and " S" give "G S". Otherwise
                // defaultUa takes the holder's own User-Agent.
                if (!TextUtils.isEmpty(globalUserAgent)) {
                    String userAgent = globalUserAgent + (globalUserAgentAppendValue == null ? "" : globalUserAgentAppendValue);
                    contentWebViewHolder.setUserAgent(userAgent);
                    defaultUa = userAgent;
                } else {
                    defaultUa = contentWebViewHolder.getUserAgent();
                }
            }
        });
        // off the main thread, wait until the posted task has set the default UA
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Only reached off the main thread; there the posted task can run on the main looper.
            // The loop only tests that defaultUa is non-empty. So once an earlier init has set it,
            // the loop ends at once and the call can return before this holder is registered.
            while (TextUtils.isEmpty(defaultUa)) {

            }
        }
    }

    /**
     * Interface Description：create a empty {@link WebView}
     */
    public static void init(String name) {

        // Passes 3 as animOption to init(name, animOption).
        init(name, 3);
    }

    /**
     * Interface Description：create a empty {@link WebView}
     */
    public static void init(Activity activity, String name, int animOption) {

        // The Activity argument is not used; the holder is built later with the bridge's current
        // Activity.
        init(name, animOption);
    }

    /**
     * Interface Description：create a empty {@link WebView}
     */
    public static void init(Activity activity, String name, int animOption, boolean autoAttachPage) {

        // Both activity and autoAttachPage are unused; the call is the same as init(name,
        // animOption).
        init(name, animOption);
    }

    /**
     * Interface Description：create a empty {@link WebView}
     */
    public static void init(String name, int animOption) {

        if (isAutoTest()) {
            return;
        }

        Map<String, String> extras = new HashMap<>();
        extras.put("anim_option", String.valueOf(animOption));

        // Reports animOption in the extras before the name check, so rejected calls are still
        // logged.
        WebviewH5Log.INSTANCE.h5Report("webview_invoke_init", name, extras,WebviewType.WEBVIEW_TYPE_ACTIVITY);
        LogUtils.d(StringUtils.safeFormat("init:%s", name));
        if (nameIsNull(name)) {
            LogUtils.d("name is empty");
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                // The Activity is read from the bridge when the task runs, not when init was
                // called. This overload has no "preload_webview_name" guard, so any holder already
                // stored under the name is replaced.
                ContentWebViewHolder contentWebViewHolder = new ContentWebViewHolder(mTransferBridge.currentActivity(), name, animOption);
                LogUtils.d("init contentWebViewHolder " + contentWebViewHolder);
                cacheContentWebViews.put(name, contentWebViewHolder);
                webviewNameList.add(name);
                if (!TextUtils.isEmpty(globalUserAgent)) {
                    String userAgent = globalUserAgent + (globalUserAgentAppendValue == null ? "" : globalUserAgentAppendValue);
                    contentWebViewHolder.setUserAgent(userAgent);
                    defaultUa = userAgent;
                } else {
                    defaultUa = contentWebViewHolder.getUserAgent();
                }
            }
        });
        // off the main thread, wait until the posted task has set the default UA
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Same wait as the other init overload, and the same rule applies: it only checks that
            // defaultUa is non-empty, not that this holder has been registered.
            while (TextUtils.isEmpty(defaultUa)) {

            }
        }
    }

    /**
     * Interface Description：close the {@link WebView}
     */
    public static void close(String name) {

        if (isAutoTest()) {
            return;
        }

        WebviewH5Log.INSTANCE.h5Report("webview_invoke_close", name, null,WebviewType.WEBVIEW_TYPE_ACTIVITY);
        LogUtils.d(StringUtils.safeFormat("close:%s", name));
        if (nameIsNull(name)) {
            LogUtils.d("name is empty");
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                ContentWebViewHolder contentWebViewHolder = cacheContentWebViews.get(name);
                if (contentWebViewHolder != null) {
                    // close() acts on the holder only; the name stays in cacheContentWebViews and
                    // webviewNameList until remove(name) is called.
                    contentWebViewHolder.close();
                }
            }
        });
    }

    /**
     * Interface Description：load url
     */
    public static void load(String name, final String value) {

        if (isAutoTest()) {
            return;
        }

        LogUtils.d(StringUtils.safeFormat("load:%s,url:%s", name, value));

        // The URL is reported before the name and URL checks, so invalid calls are logged too.
        Map<String, String> extras = new HashMap<>();
        extras.put("url", value);
        WebviewH5Log.INSTANCE.h5Report("webview_invoke_load", name, extras,WebviewType.WEBVIEW_TYPE_ACTIVITY);

        if (nameIsNull(name)) {
            LogUtils.d("name is empty");
            return;
        }
        // An empty or null URL is dropped without a log line.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                ContentWebViewHolder contentWebViewHolder = cacheContentWebViews.get(name);
                // Calling load before init for this name only logs an error when the task runs;
                // the URL is not queued for later.
                if (null == contentWebViewHolder) {
                    LogUtils.e(StringUtils.safeFormat("the name %s does not init,please check it!!!", name));
                    return;
                }
                // The URL is handed to the holder unchanged; any scheme handling or checks happen
                // inside ContentWebViewHolder.
                contentWebViewHolder.load(value);
            }
        });
    }

    /**
     * Interface Description：show the WebView
     */
    public static void show(String name) {

        if (isAutoTest()) {
            return;
        }

        WebviewH5Log.INSTANCE.h5Report("webview_invoke_show", name, null,WebviewType.WEBVIEW_TYPE_ACTIVITY);
        LogUtils.d(StringUtils.safeFormat("show:%s", name));
        if (nameIsNull(name)) {
            LogUtils.d("name is empty");
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                ContentWebViewHolder contentWebViewHolder = cacheContentWebViews.get(name);
                // Logs the looked-up holder, which is null when the name was never initialised or
                // has been removed.
                LogUtils.d("Runnable show:" + name + ",contentWebViewHolder:" + contentWebViewHolder);
                if (null != contentWebViewHolder) {
                    contentWebViewHolder.show();
                }
            }
        });
    }

    /**
     * Interface Description：hide the WebView
     */
    public static void hide(String name) {

        if (isAutoTest()) {
            return;
        }

        WebviewH5Log.INSTANCE.h5Report("webview_invoke_hide", name, null,WebviewType.WEBVIEW_TYPE_ACTIVITY);

        /**
         * 检测到webview隐藏,且处于静音隐藏处理状态时
         */
        if (bgmMuteWebViewSet.contains(name)) {
            // This runs on the caller thread and before the empty-name check. A name in
            // bgmMuteWebViewSet gets one unmute message through UnityUtils and is then removed, so
            // a second hide sends nothing.
            UnityUtils.sendUnityMessage(name, "OnGetUniWebViewMessage", "uniwebview://unmutebgm");
            bgmMuteWebViewSet.remove(name);
        }

        LogUtils.d(StringUtils.safeFormat("hide:%s", name));
        if (nameIsNull(name)) {
            LogUtils.d("name is empty");
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                ContentWebViewHolder contentWebViewHolder = cacheContentWebViews.get(name);
                if (null != contentWebViewHolder) {
                    // Hides the holder's view only; the holder stays cached, so show(name) can
                    // bring it back.
                    contentWebViewHolder.hide();
                }
            }
        });
    }

    /**
     * Interface Description：remove the {@link WebView} from the cache
     */
    public static void remove(String name) {

        // remove has no auto-test check, so it also runs under global auto-test.
        LogUtils.d(StringUtils.safeFormat("remove: name:%s", name));

        if (nameIsNull(name)) {
            LogUtils.d("name is empty");
            return;
        }

        WebviewH5Log.INSTANCE.h5Report("webview_invoke_remove", name, null,WebviewType.WEBVIEW_TYPE_ACTIVITY);

        // Off the main thread the removal is posted, so commands posted earlier for this name,
        // such as close, still find the holder. On the main thread it happens at once. The holder
        // is not closed here; close(name) does that.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {

                    cacheContentWebViews.remove(name);
                    webviewNameList.remove(name);
                }
            });
        } else {
            cacheContentWebViews.remove(name);
            webviewNameList.remove(name);
        }
    }

    /**
     * Interface Description：set the callback listener
     */
    public static void setCallbackListener(Listener value) {

        // Stored as given; passing null clears the listener.
        listener = value;
    }

    /**
     * Interface Description：does nothing
     */
    public static void setShowSpinnerWhileLoading(String name, boolean value) {
    }

    /**
     * Interface Description：alignment typesetting for WebView in unity coordinates
     */
    public static void setFrame(String name, int x, int y, int width, int height, int unityWidth, int unityHeight) {

        if (isAutoTest()) {
            return;
        }

        Map<String, String> extras = new HashMap<>();
        extras.put("x", x + "");
        extras.put("y", y + "");
        extras.put("width", width + "");
        extras.put("height", height + "");
        extras.put("unityWidth", unityWidth + "");
        extras.put("unityHeight", unityHeight + "");

        // The six coordinates are logged as text; the int overload and the Integer overload report
        // under the same event name.
        WebviewH5Log.INSTANCE.h5Report("webview_invoke_set_zoom_frame", name, extras,WebviewType.WEBVIEW_TYPE_ACTIVITY);
        LogUtils.d(StringUtils.safeFormat("setFrame:%s,x:%s,y:%s,width:%s,height:%s,unityWidth:%s,unityHeight:%s",name,x + "", y + "", width + "", height + "", unityWidth + "", unityHeight + ""));
        if (nameIsNull(name)) {
            LogUtils.d("name is empty");
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                ContentWebViewHolder contentWebViewHolder = cacheContentWebViews.get(name);
                if (null == contentWebViewHolder) {
                    return;
                }
                // The values are passed unchanged; any mapping from engine units to screen pixels
                // is done by the holder.
                contentWebViewHolder.setFrame(x, y, width, height, unityWidth, unityHeight);
            }
        });
    }

    /**
     * Interface Description：alignment typesetting for WebView in unity coordinates
     */
    public static void setFrame(String name, Integer x, Integer y, Integer width, Integer height, Integer unityWidth, Integer unityHeight) {

        if (isAutoTest()) {
            return;
        }

        Map<String, String> extras = new HashMap<>();
        // With boxed values, a null Integer becomes the text "null" in the extras.
        extras.put("x", x + "");
        extras.put("y", y + "");
        extras.put("width", width + "");
        extras.put("height", height + "");
        extras.put("unityWidth", unityWidth + "");
        extras.put("unityHeight", unityHeight + "");

        WebviewH5Log.INSTANCE.h5Report("webview_invoke_set_zoom_frame", name, extras,WebviewType.WEBVIEW_TYPE_ACTIVITY);
        LogUtils.d(StringUtils.safeFormat("setFrame:%s,x:%s,y:%s,width:%s,height:%s,unityWidth:%s,unityHeight:%s",name,x+"",y+"",width+"",height+"",unityWidth+"",unityHeight+""));
        if (nameIsNull(name)) {
            LogUtils.d("name is empty");
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ContentWebViewHolder contentWebViewHolder = cacheContentWebViews.get(name);
                if (null == contentWebViewHolder) {
                    return;
                }
                contentWebViewHolder.setFrame(x, y, width, height, unityWidth, unityHeight);
            }
        });
    }


    /**
     * Interface Description：alignment typesetting for WebView in unity coordinates with the given dpi
     */
    public static void setFrameSupportDynamicDpi(String name, final int x, final int y, final int width,
                                                 final int height, final int unityWidth, final int unityHeight,
                                                 final float dpi) {
        if (isAutoTest()) {
            return;
        }

        Map<String, String> extras = new HashMap<>();

        // The report carries only the event name and web view name.
        WebviewH5Log.INSTANCE.h5Report("webview_invoke_set_zoom_frame_suport_dpi", name, extras,WebviewType.WEBVIEW_TYPE_ACTIVITY);
        LogUtils.d(StringUtils.safeFormat("setFrameSupportDynamicDpi:%s,x:%s,y:%s,width:%s,height:%s,unityWidth:%s,unityHeight:%s",name,x+"",y+"",width+"",height+"",unityWidth+"",unityHeight+""));
        if (nameIsNull(name)) {
            LogUtils.d("name is empty");
            return;
        }
        // Uses runOnMainThreadSafely rather than post. On the main thread the frame is applied
        // synchronously, and an exception from the holder is caught and reported instead of
        // propagating.
        runOnMainThreadSafely(() -> {
            ContentWebViewHolder contentWebViewHolder = cacheContentWebViews.get(name);
            if (null == contentWebViewHolder) {
                return;
            }

            contentWebViewHolder.setFrameSupportDynamicDpi(x, y, width, height, unityWidth, unityHeight, dpi);

        }, (e) -> {
            Map<String, String> extrasE = new HashMap<>();
            extrasE.put("exception_msg", e.toString());
            extrasE.put("function", "webview_invoke_set_zoom_frame_suport_dpi");

            WebviewH5Log.INSTANCE.h5Report("webview_exception_in_webactivity_report", name, extrasE,WebviewType.WEBVIEW_TYPE_ACTIVITY);

        });
    }


    /**
     * Interface Description：enable or disable zoom
     */
    public static void setZoomEnable(String name, final boolean value) {

        if (isAutoTest()) {
            return;
        }

        Map<String, String> extras = new HashMap<>();
        extras.put("enabled", value+"");

        WebviewH5Log.INSTANCE.h5Report("webview_invoke_set_zoom_enable", name, extras,WebviewType.WEBVIEW_TYPE_ACTIVITY);
        LogUtils.d(StringUtils.safeFormat("setZoomEnable:%s,enabled:%s",name,value+""));
        if (nameIsNull(name)) {
            LogUtils.d("name is empty");
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                ContentWebViewHolder contentWebViewHolder = cacheContentWebViews.get(name);
                if (null != contentWebViewHolder) {
                    // Zoom state is held per holder; other web views are not affected.
                    contentWebViewHolder.setZoomEnable(value);
                }
            }
        });
    }

    /**
     * Interface Description：enable or disable zoom
     */
    public static void setZoomEnabled(String name, final Boolean value) {

        if (isAutoTest()) {
            return;
        }

        Map<String, String> extras = new HashMap<>();
        extras.put("enabled", value+"");

        // The boxed overload reports under its own event, webview_invoke_set_zoom_enabled, but
        // logs the same text as setZoomEnable.
        WebviewH5Log.INSTANCE.h5Report("webview_invoke_set_zoom_enabled", name, extras,WebviewType.WEBVIEW_TYPE_ACTIVITY);
        LogUtils.d(StringUtils.safeFormat("setZoomEnable:%s,enabled:%s",name,value+""));
        if (nameIsNull(name)) {
            LogUtils.d("name is empty");
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                ContentWebViewHolder contentWebViewHolder = cacheContentWebViews.get(name);
                if (null != contentWebViewHolder) {
                    contentWebViewHolder.setZoomEnable(value);
                }
            }
        });
    }


    /**
     * Interface Description：does nothing
     */
    public static void setShowSpinnerWhileLoading(String name, Boolean value) {
    }


    /**
     * Interface Description：hide the visible WebViews because of a life cycle event
     */
    public static void hideDueToLifeCycle() {

        // This has no auto-test or name check; it always posts a pass over every registered name.
        LogUtils.d("hideDueToLifeCycle");

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                // The name list is serialised inside the task, so it shows the registry as it is
                // on the main thread at run time.
                Map<String, String> extras = new HashMap<>();
                extras.put("webview_name_list", JSONHelper.INSTANCE.toJSONString(webviewNameList));
                WebviewH5Log.INSTANCE.h5Report("webview_invoke_hide_due_to_life_cycle", null, extras,WebviewType.WEBVIEW_TYPE_ACTIVITY);

                // The copy is reversed so the newest web view is hidden first. Example: [a, b, c]
                // is hidden as c, b, a. Iterating the copy also leaves webviewNameList itself
                // unchanged.
                List<String> nameStack = new ArrayList<>(webviewNameList);
                Collections.reverse(nameStack);
                ContentWebViewHolder contentWebViewHolder;
                for (String name : nameStack) {
                    contentWebViewHolder = cacheContentWebViews.get(name);
                    // Only holders that are not already hidden are passed to hideDueToLifeCycle().
                    if (null != contentWebViewHolder && !contentWebViewHolder.isHide()) {
                        contentWebViewHolder.hideDueToLifeCycle();
                    }
                }
            }
        });
    }

    /**
     * Interface Description：after the WebView is hidden due to life events,You can call this method to show the WebView
     */
    public static void showDueToLifeCycle() {

        LogUtils.d("showDueToLifeCycle");

        // Runs 300 ms after the call, in registration order, the reverse of the hide pass.
        // Example: [a, b, c] is shown as a, b, c.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Map<String, String> extras = new HashMap<>();
                extras.put("webview_name_list", JSONHelper.INSTANCE.toJSONString(webviewNameList));
                WebviewH5Log.INSTANCE.h5Report("webview_invoke_show_due_to_life_cycle", null, extras,WebviewType.WEBVIEW_TYPE_ACTIVITY);

                ContentWebViewHolder contentWebViewHolder;
                for (String name : webviewNameList) {
                    contentWebViewHolder = cacheContentWebViews.get(name);
                    // A holder is shown again only if it is hidden and reports
                    // isHideDueToLifeCycle(), so views hidden in other ways stay hidden.
                    if (null != contentWebViewHolder && contentWebViewHolder.isHide() && contentWebViewHolder.isHideDueToLifeCycle()) {
                        contentWebViewHolder.show();
                    }
                }
            }
        }, 300);
    }

    /**
     * @param value the User-Agent to set
     */
    public static void setUserAgent(String name, final String value) {

        if (isAutoTest()) {
            return;
        }

        Map<String, String> extras = new HashMap<>();
        extras.put("userAgent", value);
        WebviewH5Log.INSTANCE.h5Report("webview_invoke_set_user_agent", name, extras,WebviewType.WEBVIEW_TYPE_ACTIVITY);
        LogUtils.d(StringUtils.safeFormat("setUserAgent:%s,content:%s",name,value));
        if (nameIsNull(name)) {
            LogUtils.d("name is empty");
            return;
        }
        // The cache is written on the caller thread before posting, so getUserAgent returns the
        // new value at once, even for a name that has not been initialised.
        cacheUserAgents.put(name,value);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                ContentWebViewHolder contentWebViewHolder = cacheContentWebViews.get(name);
                if (null != contentWebViewHolder) {
                    // Applied to the live holder only when it exists when the task runs; the
                    // cached value stays either way.
                    contentWebViewHolder.setUserAgent(value);
                }
            }
        });
    }


    /**
     * @param value the value appended to the default User-Agent
     */
    public static void setUserAgentCloud(String name, final String value) {

        if (isAutoTest()) {
            return;
        }

        Map<String, String> extras = new HashMap<>();
        extras.put("userAgent", value);
        WebviewH5Log.INSTANCE.h5Report("webview_invoke_set_user_agent", name, extras,WebviewType.WEBVIEW_TYPE_ACTIVITY);
        LogUtils.d(StringUtils.safeFormat("setUserAgent:%s,content:%s",name,value));
        if (nameIsNull(name)) {
            LogUtils.d("name is empty");
            return;
        }
        // Caches the raw value, so getUserAgent(name) returns value alone rather than the combined
        // string applied below.
        cacheUserAgents.put(name,value);


        mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                ContentWebViewHolder contentWebViewHolder = cacheContentWebViews.get(name);
                if (null != contentWebViewHolder) {
                    // defaultUa is read when the task runs. Example: defaultUa "D" and value "V"
                    // give "D V".
                    contentWebViewHolder.setUserAgent(defaultUa + " " + value);
                }
            }
        });
    }

    /**
     * @return the User-Agent of the named WebView
     */
    public static String getUserAgent(String name) {

        if (isAutoTest()) {
            return "";
        }

        Map<String, String> extras = new HashMap<>();

        LogUtils.d(StringUtils.safeFormat("getUserAgent:%s",name));

        // An empty name returns "" after reporting an empty userAgent.
        if (nameIsNull(name)) {
            LogUtils.d("name is empty");
            extras.put("userAgent","");
            WebviewH5Log.INSTANCE.h5Report("webview_invoke_get_user_agent", name, extras,WebviewType.WEBVIEW_TYPE_ACTIVITY);
            return "";
        }

        // A cached per-name string wins; otherwise defaultUa is returned, which is still null if
        // no init task has run.
        if(cacheUserAgents.containsKey(name)){
            extras.put("userAgent", cacheUserAgents.get(name));
            WebviewH5Log.INSTANCE.h5Report("webview_invoke_get_user_agent", name, extras,WebviewType.WEBVIEW_TYPE_ACTIVITY);
            return cacheUserAgents.get(name);
        }

        extras.put("userAgent",defaultUa);
        WebviewH5Log.INSTANCE.h5Report("webview_invoke_get_user_agent", name, extras,WebviewType.WEBVIEW_TYPE_ACTIVITY);
        return defaultUa;
    }

    /**
     * Interface Description：get the native screen info of the named WebView
     */
    public static String getNativeScreenInfo(String name) {

        if (isAutoTest()) {
            return "";
        }

        // Reads the map on the caller thread without posting. The name is not checked with
        // nameIsNull, so a null name throws NullPointerException from ConcurrentHashMap.
        ContentWebViewHolder contentWebViewHolder = cacheContentWebViews.get(name);

        if (null == contentWebViewHolder) {
            // An unknown name returns "" rather than null.
            return "";
        }

        return contentWebViewHolder.getNativeScreenInfo();
    }

    /**
     * @param value whether bounces are enabled
     */
    public static void setBouncesEnabled(String name, final Boolean value) {

        if (isAutoTest()) {
            return;
        }

        Map<String, String> extras = new HashMap<>();
        extras.put("enabled", value+"");

        WebviewH5Log.INSTANCE.h5Report("webview_invoke_set_bounces_enabled", name, extras,WebviewType.WEBVIEW_TYPE_ACTIVITY);
        LogUtils.d(StringUtils.safeFormat("setBouncesEnabled:%s,enabled:%s",name,value+""));

        if (nameIsNull(name)) {
            LogUtils.d("name is empty");
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                ContentWebViewHolder contentWebViewHolder = cacheContentWebViews.get(name);
                if (null != contentWebViewHolder) {
                    // Bounce state is set per holder.
                    contentWebViewHolder.setBouncesEnabled(value);
                }
            }
        });
    }

    /**
     * Interface Description：enable or disable the back button
     */
    public static void setBackButtonEnabled(String name, final Boolean value) {

        if (isAutoTest()) {
            return;
        }

        Map<String, String> extras = new HashMap<>();
        extras.put("enabled", value+"");

        WebviewH5Log.INSTANCE.h5Report("webview_invoke_set_back_button_enabled", name, extras,WebviewType.WEBVIEW_TYPE_ACTIVITY);
        LogUtils.d(StringUtils.safeFormat("setBackButtonEnabled:%s,enabled:%s",name,value+""));
        if (nameIsNull(name)) {
            LogUtils.d("name is empty");
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                ContentWebViewHolder contentWebViewHolder = cacheContentWebViews.get(name);
                if (null != contentWebViewHolder) {
                    // The holder method is setBackEnabled; the primitive overload below does the
                    // same.
                    contentWebViewHolder.setBackEnabled(value);
                }
            }
        });
    }

    /**
     * get the whole User-Agent
     */
    public static String getGlobalUserAgent() {

        if (isAutoTest()) {
            return "";
        }

        // The base UA is fetched only when empty; later calls reuse the stored value.
        if (TextUtils.isEmpty(globalUserAgent)) {
            final OnceSpinCountDownLatch countDownLatch = new OnceSpinCountDownLatch();
            // Off the main thread, the fetch is posted and the caller waits on the latch for it.
            // On the main thread it is fetched inline, because waiting there would block the
            // looper that must run the task.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        doGetGlobalUserAgent();
                        // Released after the fetch whether or not an Activity was found, so the
                        // waiting thread always continues; the volatile field makes the new value
                        // visible to it.
                        countDownLatch.countDown();
                    }
                });
                countDownLatch.await();
            } else {
                doGetGlobalUserAgent();
            }
        }


        Map<String, String> extras = new HashMap<>();
        // Only the base UA is reported; the suffix is not in the extras.
        extras.put("globalUserAgent", globalUserAgent);
        WebviewH5Log.INSTANCE.h5Report("webview_invoke_get_global_user_agent", null, extras,WebviewType.WEBVIEW_TYPE_ACTIVITY);
        // Null parts count as "". Example: base "G" and suffix " S" give "G S"; both null give "".
        return (globalUserAgent == null ? "" : globalUserAgent) + (globalUserAgentAppendValue == null ? "" : globalUserAgentAppendValue);
    }

    /**
     * Every caller here runs it on the main thread, inline or posted, as creating a WebView needs.
     * The UA is read from a temporary WebView for the current Activity, which is then passed to
     * onDestroy. Without a current Activity, globalUserAgent is left unchanged.
     */
    private static void doGetGlobalUserAgent() {
        Activity currentActivity = mTransferBridge.currentActivity();
        if (currentActivity != null) {
            WebView webView = WebViewManager.getInstance().getWebView(currentActivity);
            globalUserAgent = webView.getSettings().getUserAgentString();
            WebViewManager.getInstance().onDestroy(webView);
        }
    }

    /**
     * Interface Description：set SDK WebView UA
     */
    public static void setGlobalUserAgent(String value) {

        // Runs on the caller thread with no auto-test check and clears the suffix. Holders that
        // already exist keep their UA; only later init calls and getGlobalUserAgent use the new
        // value.
        globalUserAgent = value;
        globalUserAgentAppendValue = "";

        Map<String, String> extras = new HashMap<>();
        extras.put("globalUserAgent", globalUserAgent);
        WebviewH5Log.INSTANCE.h5Report("webview_invoke_set_global_user_agent", null, extras,WebviewType.WEBVIEW_TYPE_ACTIVITY);
    }

    /**
     * Interface Description：set the value appended to the SDK WebView UA
     */
    public static void setGlobalUserAgentAppend(final String value) {

        if (isAutoTest()) {
            return;
        }

        mMainHandler.post(() -> {

            // Fetches the base first if it is empty, so later init and getGlobalUserAgent calls
            // have something to put the suffix after.
            if (TextUtils.isEmpty(globalUserAgent)) {
                doGetGlobalUserAgent();
            }
            // Replaces any previous suffix rather than adding to it; null becomes "".
            globalUserAgentAppendValue = value == null ? "" : value;


            Map<String, String> extras = new HashMap<>();
            extras.put("globalUserAgentAppendValue", globalUserAgentAppendValue);
            WebviewH5Log.INSTANCE.h5Report("webview_invoke_set_global_user_agent_append", null, extras,WebviewType.WEBVIEW_TYPE_ACTIVITY);
        });
    }

    /**
     * Interface Description：get the name by the {@link WebView}
     */
    public static String getNameByWebView(WebView view) {
        // A linear scan comparing the underlying WebView by identity. A null view or no match
        // returns "". If one WebView were stored under two names, the first entry the iteration
        // reaches wins.
        if (null != view) {
            for (Map.Entry<String, ContentWebViewHolder> contentWebViewHolderEntry : cacheContentWebViews.entrySet()) {
                ContentWebViewHolder contentWebViewHolder = contentWebViewHolderEntry.getValue();
                if (null != contentWebViewHolder) {
                    BaseContentWebView webview = contentWebViewHolder.getContentWebView();
                    if (null != webview && webview.getWebView() == view) {
                        return contentWebViewHolderEntry.getKey();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Interface Description：is the name contains in the cache name
     */
    public static boolean contains(String name) {
        // Thread-safe read of the registry; a null name throws NullPointerException from
        // ConcurrentHashMap.
        return cacheContentWebViews.containsKey(name);
    }

    /**
     * Interface Description：get the cache {@link ContentWebViewHolder}
     */
    public static ContentWebViewHolder get(String name) {
        // Returns null for an unknown name and throws NullPointerException for a null one; the
        // caller receives the live cached holder.
        return cacheContentWebViews.get(name);
    }

    /**
     * Interface Description：is the name empty
     */
    private static boolean nameIsNull(String name) {
        // True for both null and "".
        return TextUtils.isEmpty(name);
    }


    /**
     * An empty activityId returns true without asking the web view module or logging. A missing
     * module gives false. The result is reported with "" as the web view name.
     */
    public static boolean canOpenUseInnerWebView(String activityId) {

        if (TextUtils.isEmpty(activityId)) {
            return true;
        }

        IWebViewModule transfer = ComboInternal.INSTANCE.webViewInternal();
        boolean canOpenByInnerWebView = false;
        if (null != transfer) {
            canOpenByInnerWebView = transfer.canOpenUseInnerWebView(activityId);
        }

        Map<String, String> extras = new HashMap<>();
        extras.put("activityId", activityId);
        extras.put("result", canOpenByInnerWebView ? "true" : "false");
        WebviewH5Log.INSTANCE.h5Report("webview_invoke_can_use_inner_webview", "", extras, WebviewType.WEBVIEW_TYPE_ACTIVITY);

        return canOpenByInnerWebView;
    }

    /**
     * Returns false when no launch module is present; otherwise it returns that module's global
     * auto-test flag.
     */
    private static Boolean isAutoTest() {

        if (ComboInternal.INSTANCE.launchInternal() == null) {
            return false;
        }

        return ComboInternal.INSTANCE.launchInternal().isGlobalAutoTest();
    }


    /**
     * Callback interface stored by setCallbackListener.
     */
    public interface Listener {

        void onClose();

        /** The named page has closed. */
        default void onClose(String name) {
            // By default this delegates to onClose(), so implementations that override only the
            // no-argument form receive both calls.
            onClose();
        }

        /**
         * Implementations must supply this method; the interface gives it no default.
         */
        void onPageFinish();

    }

    public static void setUniWebViewListener(String name, Function1<String, Unit> listener) {

        if (isAutoTest()) {
            return;
        }

        // Reported before the name check, so calls with an empty name are logged too.
        WebviewH5Log.INSTANCE.h5Report("webview_invoke_uniwebview_listener", name, null, WebviewType.WEBVIEW_TYPE_ACTIVITY);
        LogUtils.d(StringUtils.safeFormat("set uniwebview listener:%s", name));
        if (nameIsNull(name)) {
            LogUtils.d("name is empty");
            return;
        }

        mMainHandler.post(() -> {
            ContentWebViewHolder contentWebViewHolder = cacheContentWebViews.get(name);
            LogUtils.d("set uniwebview listener");

            if (null == contentWebViewHolder) {
                return;
            }
            // Replaces the listener on the holder's content web view; the listener receives
            // strings as a Kotlin Function1 that returns Unit.
            contentWebViewHolder.getContentWebView().setUniWebViewListener(listener);
        });
    }

    /**
     * Primitive overload; it behaves the same as the Boolean version and reports the same event.
     */
    public static void setBackButtonEnabled(String name, boolean enable) {
        if (isAutoTest()) {
            return;
        }

        Map<String, String> extras = new HashMap<>();
        extras.put("enabled", enable + "");

        WebviewH5Log.INSTANCE.h5Report("webview_invoke_set_back_button_enabled", name, extras,WebviewType.WEBVIEW_TYPE_ACTIVITY);
        LogUtils.d(StringUtils.safeFormat("setBackButtonEnabled:%s,enabled:%s",name,enable+""));

        if (nameIsNull(name)) {
            LogUtils.d("name is empty");
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                ContentWebViewHolder contentWebViewHolder = cacheContentWebViews.get(name);
                if (null != contentWebViewHolder) {
                    contentWebViewHolder.setBackEnabled(enable);
                }
            }
        });

    }

    /**
     * Primitive overload of setBouncesEnabled, with the same reporting and posting as the Boolean
     * version.
     */
    public static void setBouncesEnabled(String name, boolean enable) {
        if (isAutoTest()) {
            return;
        }

        Map<String, String> extras = new HashMap<>();
        extras.put("enabled", enable + "");

        WebviewH5Log.INSTANCE.h5Report("webview_invoke_set_bounces_enabled", name, extras,WebviewType.WEBVIEW_TYPE_ACTIVITY);
        LogUtils.d(StringUtils.safeFormat("setBouncesEnabled:%s,enabled:%s",name,enable+""));

        if (nameIsNull(name)) {
            LogUtils.d("name is empty");
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                ContentWebViewHolder contentWebViewHolder = cacheContentWebViews.get(name);
                if (null != contentWebViewHolder) {
                    contentWebViewHolder.setBouncesEnabled(enable);
                }
            }
        });

    }

    /**
     * Boxed overload; a null value is logged as "null" and passed to the holder unchanged.
     */
    public static void hideNavigationBar(String name, Boolean hideNavigationBar) {

        if (isAutoTest()) {
            return;
        }

        Map<String, String> extras = new HashMap<>();
        extras.put("hideNavigationBar", hideNavigationBar + "");

        WebviewH5Log.INSTANCE.h5Report("webview_invoke_hide_navigation_bar", name, extras,WebviewType.WEBVIEW_TYPE_ACTIVITY);
        LogUtils.d(StringUtils.safeFormat("hideNavigationBar:%s,enabled:%s",name,hideNavigationBar+""));

        if (nameIsNull(name)) {
            LogUtils.d("name is empty");
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                ContentWebViewHolder contentWebViewHolder = cacheContentWebViews.get(name);
                LogUtils.d("hideNavigationBar contentWebViewHolder : " + contentWebViewHolder);
                if (null != contentWebViewHolder) {
                    contentWebViewHolder.hideNavigationBar(hideNavigationBar);
                }
            }
        });

    }

    /**
     * Primitive overload of hideNavigationBar, with the same event name and behaviour as the boxed
     * version.
     */
    public static void hideNavigationBar(String name, boolean hideNavigationBar) {

        if (isAutoTest()) {
            return;
        }

        Map<String, String> extras = new HashMap<>();
        extras.put("hideNavigationBar", hideNavigationBar + "");

        WebviewH5Log.INSTANCE.h5Report("webview_invoke_hide_navigation_bar", name, extras,WebviewType.WEBVIEW_TYPE_ACTIVITY);
        LogUtils.d(StringUtils.safeFormat("hideNavigationBar:%s,enabled:%s",name,hideNavigationBar+""));

        if (nameIsNull(name)) {
            LogUtils.d("name is empty");
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                ContentWebViewHolder contentWebViewHolder = cacheContentWebViews.get(name);
                LogUtils.d("hideNavigationBar contentWebViewHolder : " + contentWebViewHolder);
                if (null != contentWebViewHolder) {
                    contentWebViewHolder.hideNavigationBar(hideNavigationBar);
                }
            }
        });
    }

    /**
     * Unlike the commands that always post, this runs at once when already on the main thread. So
     * a main-thread caller sees the effect before the call returns.
     */
    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /**
     * The try sits inside the runnable, so exceptions are caught both inline and when posted. Only
     * Exception is caught, not Error. The optional handler runs before the stack trace is printed.
     */
    private static void runOnMainThreadSafely(Runnable runnable, CatchExceptionHandle handle) {
        runOnMainThread(() -> {
            try {
                runnable.run();
            } catch (Exception e) {
                if (handle != null) {
                    handle.onCatch(e);
                }
                e.printStackTrace();
            }
        });
    }

    /**
     * Single-method callback, so a lambda can be passed for the handle.
     */
    @FunctionalInterface
    public interface CatchExceptionHandle {
        void onCatch(Exception e);
    }

    /**
     * One-shot latch for a single waiter and a single release, built on an AtomicBoolean;
     * getGlobalUserAgent uses it to wait for the main-thread fetch.
     */
    public static class OnceSpinCountDownLatch {

        /**
         * False until countDown; once it is true it is never reset, so each latch is used once.
         */
        public final AtomicBoolean lock = new AtomicBoolean(false);

        public void await() {
            // Returns only after countDown has been called on another thread, and at once if it
            // already was.
            while (!lock.get()) {
            }
        }

        public void countDown() {
            // compareAndSet makes repeated countDown calls harmless; the flag stays true.
            lock.compareAndSet(false, true);
        }
    }
}
