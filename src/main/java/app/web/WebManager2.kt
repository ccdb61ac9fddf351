/*
 * Opens web pages in the web view module after copying the signed-in account's cookies into the
 * WebView cookie store. It also decorates URLs with common query parameters such as language,
 * platform and OS. openUrl sets the cookies, builds the URL through addCommonParameterUrl and
 * appendCommonQuery, then loads and shows the page under a fresh UUID that stays in openedWebIds
 * until closeAllWebViews closes it. Every method first checks m__m: when it is set and isRedirect
 * reports true for that method's index, invocationDispatch takes over and the body below is
 * skipped.
 */
package app.web

import account.AccountSession
import android.app.Activity
import android.net.Uri
import android.os.Build
import android.webkit.CookieManager
import androidx.core.net.toUri
import app.appcontext.AppInfo2
import app.zennorio.config.ZennoRioConfig
import util.EmptyArgs
import app.log.SoraLog
import app.util.RomDetector
import com.landaren.zennorio.commonlib.utils.LanguageUtils
import com.landaren.zennorio.commonlib.web.UniWebViewRouterService
import com.landaren.combo.MHYCombo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.alibaba.android.arouter.launcher.ARouter
import java.util.Locale
import java.util.UUID

object WebManager2 {
    /**
     * Holds the UUID of each page shown by openUrl; only closeAllWebViews empties it.
     */
    private val openedWebIds: MutableList<String> = mutableListOf()

    /**
     * Every account cookie is set on all of these domains. The leading dot also lets
     * isAccountCookieHost match subdomains.
     */
    private val accountCookieDomains: List<String> = listOf(
        ".games-global.example",
        ".games-cn.example",
        ".community-global.example",
        ".games-alt.example",
        ".community-cn.example",
        ".shop.example",
        ".gift.example"
    )

    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * 打开Web页面
     * @param context 必传。
     * @param url 必传。拼装url的链接。
     * @param transLanguageCode 可选。默认""。自定义语言代码。
     * @param appendToFragment 可选。默认false。true表示公共参数添加在fragment上。
     */
    fun openUrl(
        context: Activity?,
        url: String,
        transLanguageCode: String = "",
        appendToFragment: Boolean = false,
    ) {
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect("518d8b5d", 0) == true) {
            runtimeDirector.invocationDispatch(
                "518d8b5d",
                0,
                this,
                context,
                url,
                transLanguageCode,
                appendToFragment
            )
            return
        }
        // A null activity returns here, before any cookie is written.
        context ?: return
        val cookieManager = CookieManager.getInstance()
        val urlInCookieDomains = isAccountCookieHost(url)
        // Each cookie becomes a name=value; string set on every listed domain. It is also set on
        // the page URL itself, but only when that URL's host falls under one of those domains.
        getAccountCookies().map { "${it.key}=${it.value};" }.also {
            it.forEach { value ->
                accountCookieDomains.forEach { domain ->
                    cookieManager.setCookie(domain, value)
                }
                if (urlInCookieDomains) {
                    cookieManager.setCookie(url, value)
                }
            }
        }
        cookieManager.flush()
        // The same UUID serves as the page title, as the id for show and close, and as the id
        // passed with each URL to UniWebViewRouterService.
        val uuid = UUID.randomUUID().toString()
        // If webViewModule() returns null, nothing is loaded and no id is recorded, though the
        // cookies above are already set.
        MHYCombo.webViewModule()?.let {
            it.load(
                activity = context,
                url = addCommonParameterUrl(
                    url,
                    transLanguageCode,
                    appendToFragment
                ).also { commonUrl ->
                    SoraLog.d("ZennoRioComboWebManager openUrl: addCommonParameterUrl = $commonUrl")
                },
                title = uuid,
                params = getUserAgent()
            ) { uniWebViewUrl ->
                SoraLog.d("ZennoRioComboWebManager uniWebViewListener: uniWebViewUrl = $uniWebViewUrl")
                (ARouter.getInstance().build("/UniWebViewRouterService/uniwebview")
                    .navigation() as? UniWebViewRouterService)?.handleUniWebViewUrl(
                    context,
                    uniWebViewUrl,
                    uuid
                )
            }
            it.show(uuid)
            openedWebIds.add(uuid)
        }
    }

    private fun isAccountCookieHost(url: String): Boolean {
        // A URL that cannot be parsed or has no host gives false. For example, shop.example equals
        // .shop.example without its dot, and a.shop.example ends with .shop.example, so both
        // match; myshop.example matches neither test.
        val host = runCatching { url.toUri().host }.getOrNull()
            ?.lowercase(Locale.ROOT) ?: return false
        return accountCookieDomains.any { domain ->
            host == domain.removePrefix(".") || host.endsWith(domain)
        }
    }

    fun closeAllWebViews() {
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect("518d8b5d", 2) == true) {
            runtimeDirector.invocationDispatch("518d8b5d", 2, this, *EmptyArgs.EMPTY)
            return
        }
        // Ids are closed one by one and then all cleared, even when webViewModule() is null and
        // nothing was closed.
        if (openedWebIds.isNotEmpty()) {
            openedWebIds.forEach {
                MHYCombo.webViewModule()?.close(it)
            }
            openedWebIds.clear()
        }
    }

    /**
     * 拼装URL。将公共参数附加到url。
     * 不支持fragment的url，也是直接拼装在url后面的。
     * @param url 需要拼接的url。
     * @param appendToFragment 可选。默认false。true表示添加在fragment上，false表示添加在url的查询参数上。
     * @param transLanguageCode 可选。默认""。自定义语言代码。
     */
    fun addCommonParameterUrl(
        url: String,
        transLanguageCode: String = "",
        appendToFragment: Boolean = false
    ): String {
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect("518d8b5d", 3) == true) {
            return runtimeDirector.invocationDispatch(
                "518d8b5d",
                3,
                this,
                url,
                transLanguageCode,
                appendToFragment
            ) as String
        }
        try {
            val uri = url.toUri()

            val finalUrl: String

            val fragment = uri.fragment
            // Parameters go into the query unless appendToFragment is set and the URL has a
            // non-empty fragment. A URL without a fragment is decorated in its query even when
            // appendToFragment is true.
            if (!appendToFragment || fragment.isNullOrEmpty()) {
                val params = uri.queryParameterNames

                // 使用 Uri.Builder 来添加查询参数
                val uriBuilder = uri.buildUpon()

                // 处理公共参数
                finalUrl =
                    appendCommonQuery(params, uriBuilder, transLanguageCode).toString()
            } else {
                // 如果 fragment 存在，使用 fragment 进行解析
                val fragmentUri = fragment.toUri()

                val params = fragmentUri.queryParameterNames
                val fragmentBuilder = fragmentUri.buildUpon()

                // 处理公共参数
                val fragmentUriWithParams =
                    appendCommonQuery(params, fragmentBuilder, transLanguageCode).toString()

                // 将新的 fragment 添加回主 URI
                finalUrl = uri.buildUpon().encodedFragment(fragmentUriWithParams).toString()
            }

            return finalUrl

        } catch (_: Exception) {
            // URI	解析	失败	--->	直接返回，不携带参数
        }

        // Reached only when parsing or building threw; the caller then gets the original url with
        // no common parameters.
        return url
    }

    /**
     * 添加网站公共参数
     *
     * @param params 当前网页url中的参数
     * @param transLanguageCode 指定的语言代码
     */
    private fun appendCommonQuery(
        params: Set<String>,
        uriBuilder: Uri.Builder,
        transLanguageCode: String = ""
    ): Uri.Builder {
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect("518d8b5d", 5) == true) {
            return runtimeDirector.invocationDispatch(
                "518d8b5d", 5, this, params, uriBuilder, transLanguageCode
            ) as Uri.Builder
        }
        // 如果指定了语言参数，直接使用
        if ("lang" !in params) {
            // 添加语言参数，优先使用传入的 transLanguageCode
            val languageCode =
                transLanguageCode.takeIf { it.isNotEmpty() } ?: LanguageUtils.getSpLanguageCode()
                .takeIf { it.isNotEmpty() } ?: if (ZennoRioConfig.isOversea) "zh-cn" else "zh-CN"

            // 统一转换为小写
            val normalizedLangCode = languageCode.lowercase(Locale.getDefault())
            // languageCode is taken from transLanguageCode, else from
            // LanguageUtils.getSpLanguageCode(), else from a fixed fallback, and each step skips
            // empty strings. Lowercasing turns both fallbacks into zh-cn and, for example, en-US
            // into en-us.
            uriBuilder.appendQueryParameter("lang", normalizedLangCode)
        }
        // Each parameter is appended only when the URL lacks it, so values already in the URL win
        // and this method never adds a name twice.
        if ("game_biz" !in params) {
            // 添加游戏参数
            uriBuilder.appendQueryParameter("game_biz", "clgm_hkrpg-cn")
        }
        if ("game_version" !in params) {
            uriBuilder.appendQueryParameter("game_version", AppInfo2.getAppVersion())
        }
        if ("plat_type" !in params) {
            // 添加平台参数
            uriBuilder.appendQueryParameter("plat_type", "android")
        }
        if ("os_system" !in params) {
            uriBuilder.appendQueryParameter("os_system", getOsSystemInfo())
        }
        return uriBuilder
    }

    fun getUserAgent(): String {
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect("518d8b5d", 8) == true) {
            return runtimeDirector.invocationDispatch(
                "518d8b5d",
                8,
                this,
                *EmptyArgs.EMPTY
            ) as String
        }
        // The value begins with a space; for app version 1.2.0 it reads " StudioCGhkrpg/1.2.0",
        // and openUrl passes it to load as params.
        return " StudioCGhkrpg/" + AppInfo2.getAppVersion()
    }

    private fun getAccountCookies(): Map<String, String> {
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect("518d8b5d", 7) == true) {
            return runtimeDirector.invocationDispatch(
                "518d8b5d",
                7,
                this,
                *EmptyArgs.EMPTY
            ) as Map<String, String>
        }
        // Cookie names carry a "_v2" suffix only when ZennoRioConfig.isOversea is true.
        return if (ZennoRioConfig.isOversea) {
            hashMapOf(
                "account_id_v2" to AccountSession.loadUserId(),
                "cookie_token_v2" to AccountSession.loadCookieToken()
            )
        } else {
            hashMapOf(
                "account_id" to AccountSession.loadUserId(),
                "cookie_token" to AccountSession.loadCookieToken()
            )
        }
    }

    private fun getOsSystemInfo(): String {
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect("518d8b5d", 6) == true) {
            return runtimeDirector.invocationDispatch(
                "518d8b5d",
                6,
                this,
                *EmptyArgs.EMPTY
            ) as String
        }
        val androidApiLevel = Build.VERSION.SDK_INT
        val romData = RomDetector
        // The Huawei check comes before MIUI, so at most one suffix is added. For example, API
        // level 33 on any other ROM gives Android-33.
        val hw = when {
            romData.isHuawei() -> {
                "(EMUI_${romData.getEmuiVersion()})"
            }
            romData.isMiui() -> {
                "(MIUI_${romData.getMiuiVersion()})"
            }

            else -> ""
        }
        return "Android-$androidApiLevel$hw"
    }
}
