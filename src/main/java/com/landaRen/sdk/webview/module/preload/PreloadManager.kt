/*
 * Runs a one-shot webview preload. load fetches a preload config for the stored env and bizKey. If
 * the request fails or returns no URL, it falls back to values cached in preferences, then opens a
 * named webview on the URL built by getPreloadUrl. A second load into the same webview happens
 * once both notifyBasePreloadFinished and notifyEnterGame have been called, in either order, and
 * only if preloading is enabled. All state lives in the object's fields, so setEnv and setGameBiz
 * must run before load.
 */
package com.landaRen.sdk.webview.module.preload

import android.app.Activity
import android.net.Uri
import android.text.TextUtils

import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.webview.MiHoYoWebview
import com.landaRen.support.utils.LogUtils
import com.landaRen.sdk.webview.common.utils.Tools
import com.landaRen.sdk.webview.entity.ConfigApiEntity
import com.landaRen.support.utils.PreferenceTools
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.bridge.TransferBridgeFactory
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.info.SDKInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector

object PreloadManager {
    /**
     * Every method first asks m__m with its own index (0 to 7, one per method); when isRedirect is
     * true, the arguments go to invocationDispatch and the method's own body is skipped.
     */
    @JvmField
    var m__m: RuntimeDirector? = null
    /**
     * Sent as biz in the config request and as gameBiz in the preload URL; stays empty until
     * setGameBiz runs.
     */
    private var bizKey = ""
    /**
     * Parsed with toInt in load; the default empty string does not parse, so load then falls back
     * to the current config's swConfig URL.
     */
    private var env = ""
    /**
     * Empty means no preload: both load callbacks return before creating the webview while this is
     * still empty.
     */
    private var preloadUrl = ""
    /**
     * Written into the URL inverted as unregister, so true gives unregister=false.
     */
    private var preloadEnabled = false

    // 是否加载了基础预加载
    private var basePreloadFinished = false

    // 是否已发起基础预加载
    private var hasRequestBasePreload = false

    // 是否已进入游戏
    private var hasEnterGame = false

    // 开预加载
    private var enableApiPreLoad = false

    /**
     * Restores what setConfig saved. Each field changes only when its key exists, and an empty
     * saved URL leaves preloadUrl as it was.
     */
    private fun loadConfig(activity: Activity) {
        if (m__m?.isRedirect(7) == true) {
            m__m?.invocationDispatch(7, this, arrayOf<Any>(activity))
            return
        }
        var hasKey = PreferenceTools.contaisKey(activity, "webview_config_enabled")
        if (hasKey) {
            preloadEnabled =
                PreferenceTools.getBoolean(activity, "webview_config_enabled")
        }
        hasKey = PreferenceTools.contaisKey(activity, "webview_config_url")
        if (hasKey) {
            var url = PreferenceTools.getString(activity, "webview_config_url")
            if (!TextUtils.isEmpty(url)) {
                preloadUrl = url!!
            }
        }
    }

    /**
     * Persists the server values so loadConfig can reuse them after a later failed request. The
     * URL is written to preferences even when empty, but preloadUrl in memory is replaced only by
     * a non-empty one.
     */
    private fun setConfig(preLoadEnable: Boolean, url: String, activity: Activity) {
        if (m__m?.isRedirect(6) == true) {
            m__m?.invocationDispatch(6, this, arrayOf<Any>(preLoadEnable, url, activity))
            return
        }
        preloadEnabled = preLoadEnable
        PreferenceTools.saveBoolean(
            activity,
            "webview_config_enabled",
            preloadEnabled
        )

        if (!TextUtils.isEmpty(url)) {
            preloadUrl = url
        }

        PreferenceTools.saveString(activity, "webview_config_url", url)
    }

    /**
     * Fills twelve %s slots in order from this object's fields and SDK and account state; booleans
     * print as true or false, e.g. preloadEnabled true and enableApiPreLoad false give
     * unregister=false&runtime_cache=false.
     */
    fun getPreloadUrl(): String? {
        if (m__m?.isRedirect(5) == true) {
            return m__m?.invocationDispatch(5, this, arrayOf<Any>()) as String?
        }
        var url = StringUtils.safeFormat(
            "%s" +
                    "?game=%s" +
                    "&gameBiz=%s" +
                    "&lang=%s" +
                    "&bundle_id=%s" +
                    "&region=%s" +
                    "&level=%s" +
                    "&network=%s" +
                    "&channel_id=%s" +
                    "&uid=%s" +
                    "&platform=android" +
                    "&unregister=%s" +
                    "&runtime_cache=%s",
            preloadUrl,
            SDKInfo.game(),
            bizKey,
            SDKInfo.callerInfo.language,
            ComboApplication.getContext().getApplicationInfo().packageName,
            ComboInternal.accountChannelInternal().serverId,
            ComboInternal.accountChannelInternal().roleLevel,
            Tools.getNetworkType(TransferBridgeFactory.loadITransferBridge().currentActivity()),
            SDKInfo.getChannelId(),
            ComboInternal.accountChannelInternal().roleId,
            !preloadEnabled,
            enableApiPreLoad
        )
        // Overseas builds with a logged-in account get lrsag=0 unless the URL already sets it
        if (url != null && ConfigCenter.currentConfig().isOversea
            && ComboInternal.accountChannelInternal().loginData != null) {
            // A parse or build failure is logged, and the URL is returned without lrsag.
            try {
                val uri = Uri.parse(url)
                // An lrsag value already in the URL is kept, whatever it is.
                if (uri.getQueryParameter("lrsag") == null) {
                    url = uri.buildUpon().appendQueryParameter("lrsag", "0").build().toString()
                    LogUtils.d("PreloadManager: Added LRSAG=0 to preload URL for overseas package")
                }
            } catch (e: Exception) {
                LogUtils.e("PreloadManager: Failed to add LRSAG parameter", e)
            }
        }
        return url
    }

    fun load(activity: Activity) {
        if (m__m?.isRedirect(3) == true) {
            m__m?.invocationDispatch(3, this, arrayOf<Any>(activity))
            return
        }
        // The flag is set before the request is sent and never cleared. Repeated calls, including
        // ones made while the request is in flight, return here, and a failed request is not
        // retried through load.
        if (hasRequestBasePreload) {
            return
        }
        hasRequestBasePreload = true

        val swConfigUrl = ConfigCenter.currentConfig().url("swConfig") + "?"
        var preLoadConfigUrl: String
        // Any failure loading the config for env, such as env not being an integer, falls back to
        // the current config's swConfig URL.
        try {
            preLoadConfigUrl = ConfigCenter.loadConfig(
                env.toInt(), bizKey
            ).url("swConfig") + "?"

        } catch (e: Exception) {
            preLoadConfigUrl = swConfigUrl
        }
        ComboNetClient
            .default()
            .requestUrl(preLoadConfigUrl)
            .withRequestConfig {
                it.queries(
                    "biz" to bizKey,
                    "client" to SDKInfo.getClientType().toString())
            }
            .enqueue(object : ComboResponseCallback<ConfigApiEntity>() {
                override fun onSuccess(entity: ConfigApiEntity?) {
                    LogUtils.d("PreloadManager:onSuccess")
                    // Server values are used only when vals carries a non-empty url; otherwise the
                    // cached preference values are used, as on failure.
                    if (entity?.vals != null && !TextUtils.isEmpty(entity.vals!!.url)) {
                        setConfig(entity.vals!!.isEnable, entity.vals!!.url!!, activity)
                    } else {
                        loadConfig(activity)
                    }
                    // After either source, an empty preloadUrl means nothing was configured, so no
                    // webview is created.
                    if (TextUtils.isEmpty(preloadUrl)) {
                        return
                    }
                    // The fixed name links this webview to the later reloads in
                    // notifyBasePreloadFinished and notifyEnterGame, which do not call init
                    // themselves.
                    MiHoYoWebview.init(activity, "preload_webview_name")
                    MiHoYoWebview.load("preload_webview_name", getPreloadUrl())
                }

                override fun onFailure(code: Int, e: Throwable) {
                    LogUtils.d("PreloadManager:onFailure")
                    loadConfig(activity)
                    if (TextUtils.isEmpty(preloadUrl)) {
                        return
                    }
                    MiHoYoWebview.init(activity, "preload_webview_name")
                    MiHoYoWebview.load("preload_webview_name", getPreloadUrl())
                }
            })
    }

    fun notifyBasePreloadFinished() {
        if (m__m?.isRedirect(2) == true) {
            m__m?.invocationDispatch(2, this, arrayOf<Any>())
            return
        }
        basePreloadFinished = true
        // The reload happens once, because enableApiPreLoad flips to true first; that flag also
        // makes getPreloadUrl send runtime_cache=true. Example: if notifyEnterGame came first it
        // only set hasEnterGame, so this call finds it true and reloads.
        if (preloadEnabled && hasEnterGame && !enableApiPreLoad) {
            enableApiPreLoad = true
            MiHoYoWebview.load("preload_webview_name", getPreloadUrl())
        }
    }

    fun notifyEnterGame() {
        if (m__m?.isRedirect(4) == true) {
            m__m?.invocationDispatch(4, this, arrayOf<Any>())
            return
        }
        hasEnterGame = true
        // Mirrors notifyBasePreloadFinished, so whichever of the two calls arrives last triggers
        // the reload.
        if (preloadEnabled && basePreloadFinished && !enableApiPreLoad) {
            enableApiPreLoad = true
            MiHoYoWebview.load("preload_webview_name", getPreloadUrl())
        }
    }

    /**
     * Stored as given without checks; it must be set before load to affect which config is
     * requested.
     */
    fun setEnv(env: String) {
        if (m__m?.isRedirect(0) == true) {
            m__m?.invocationDispatch(0, this, arrayOf<Any>(env))
            return
        }
        PreloadManager.env = env
    }

    fun setGameBiz(biz_key: String) {
        if (m__m?.isRedirect(1) == true) {
            m__m?.invocationDispatch(1, this, arrayOf<Any>(biz_key))
            return
        }
        PreloadManager.bizKey = biz_key
    }
}
