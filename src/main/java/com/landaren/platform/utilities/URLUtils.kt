package com.landaren.platform.utilities

import android.net.Uri
import android.webkit.CookieManager
import java.net.URL

/**
 * URL 处理工具类.
 *
 * 提供 URL query 参数操作、Cookie 设置等功能.
 */
object URLUtils {

    /**
     * 向 URL 添加参数.
     *
     * @param url 目标 URL
     * @param key 参数键
     * @param value 参数值
     * @param overrideExistingParam 是否覆盖已存在的参数
     * @param checkIsClientSettingSuccess 检查是否允许操作的条件
     * @return 添加参数后的 URL
     */
    fun addURLQuery(
        url: String,
        key: String,
        value: String,
        overrideExistingParam: Boolean = true,
        checkIsClientSettingSuccess: (() -> Boolean)? = null
    ): String {
        return runCatching {
            // A null check counts as allowed. Only an explicit false leaves the URL unchanged.
            if (checkIsClientSettingSuccess?.invoke() == false // 检查条件
                || url.isBlank() // url 为空不能处理
                || key.isBlank() // key 为空直接返回
                || value.isBlank() // value 为空直接返回
            ) {
                return@runCatching url
            }

            val uri = Uri.parse(url)
            // This returns from addURLQuery itself, because runCatching is inline.
            if (uri.scheme.isNullOrEmpty()) return url // 无 scheme 视为相对路径
            // A key present with an empty value, such as "a=", returns "" rather than null, so it
            // counts as existing.
            val existingValue = uri.getQueryParameter(key) // 获取已存在的 key 的值
            if (existingValue == null) {
                // 不存在, 添加
                uri.buildUpon().appendQueryParameter(key, value).build().toString()
            } else {
                // key 已存在
                if (overrideExistingParam) {
                    // 开启覆盖, 替换
                    replaceQueryParamIfExist(url, key, value)
                } else {
                    // 关闭覆盖, 不处理
                    url
                }
            }
        }.getOrElse {
            // URL 解析失败, 保持原样
            url
        }
    }

    /**
     * 替换 URL 中已存在的 query 参数.
     *
     * @param url 目标 URL
     * @param key 参数键
     * @param newValue 新值
     * @return 替换后的 URL
     */
    fun replaceQueryParamIfExist(url: String, key: String, newValue: String): String {
        if (url.isBlank()) return url
        val uri = Uri.parse(url)
        if (uri.scheme.isNullOrEmpty()) return url // 无 scheme 视为相对路径
        if (uri.getQueryParameters(key).isEmpty()) return url // 不包含 key 直接返回

        // Only the query is cleared, so scheme, authority, path and fragment are kept. Every
        // repeated key collapses into one entry: "?a=1&b=2&a=3" with key "a" and "9" gives
        // "?a=9&b=2", with names in order of first occurrence.
        val builder = uri.buildUpon().clearQuery() // 清空 query

        // 遍历 query name
        uri.queryParameterNames.forEach { name ->
            val values = uri.getQueryParameters(name) // 获取该 key 下的所有值
            if (name == key) {
                // OK, 找到目标参数
                builder.appendQueryParameter(name, newValue)
            } else {
                // 处理其他非目标参数, 原样追加
                values.forEach { value ->
                    builder.appendQueryParameter(name, value)
                }
            }
        }

        return builder.build().toString()
    }

    /**
     * Cookie 选项配置.
     *
     * @property whitelist 白名单根域名集合
     * @property whitelistMode 白名单模式
     * @property path Cookie 路径
     * @property secure 是否仅 HTTPS
     * @property httpOnly 是否禁止 JavaScript 访问
     * @property maxAgeSeconds Cookie 过期时间(秒)
     * @property extraAttrs 额外属性键值对
     */
    data class Options(
        val whitelist: Set<String> = emptySet(),
        val whitelistMode: WhitelistMode = WhitelistMode.Disabled,
        val path: String = "/",
        val secure: Boolean? = null,
        val httpOnly: Boolean? = null,
        val maxAgeSeconds: Long? = null,
        val extraAttrs: Map<String, String> = emptyMap()
    )

    /**
     * 白名单模式.
     */
    enum class WhitelistMode {
        Disabled, // 不启用白名单
        PreferRoot, // 优先使用匹配的根域名
        StrictOnly // 严格模式，找不到白名单根域名则跳过
    }

    /**
     * 构建单条 Cookie 字符串.
     *
     * @param name Cookie 名称
     * @param value Cookie 值
     * @param domain Cookie 域名
     * @param path Cookie 路径
     * @param secure 是否仅 HTTPS
     * @param httpOnly 是否禁止 JavaScript 访问
     * @param maxAgeSeconds 过期时间(秒)
     * @param extraAttrs 额外属性
     * @return Cookie 字符串
     */
    @Suppress("LongParameterList")
    private fun buildCookieString(
        name: String,
        value: String,
        domain: String?,
        path: String,
        secure: Boolean?,
        httpOnly: Boolean?,
        maxAgeSeconds: Long?,
        extraAttrs: Map<String, String>
    ): String = buildString {
        // Name and value are written as given, without encoding or quoting.
        append(name).append('=').append(value)
        append("; Path=").append(path)
        // With no Domain attribute, the cookie is bound to the exact host of the URL.
        if (!domain.isNullOrBlank()) {
            append("; Domain=").append(domain)
        }
        if (maxAgeSeconds != null) {
            append("; Max-Age=").append(maxAgeSeconds)
        }
        if (secure == true) append("; Secure")
        if (httpOnly == true) append("; HttpOnly")
        extraAttrs.forEach { (k, v) ->
            if (k.isNotBlank() && v.isNotBlank()) {
                append("; ").append(k).append('=').append(v)
            }
        }
    }

    /**
     * 匹配白名单根域名.
     *
     * @param host 目标主机名
     * @param whitelist 白名单根域名集合
     * @return 匹配的根域名，无匹配返回 null
     */
    private fun matchWhitelistedRoot(host: String, whitelist: Set<String>): String? {
        if (whitelist.isEmpty()) return null
        // The dot prefix keeps "badexample.com" from matching "example.com". The first matching
        // entry in the set's iteration order wins. Entries must be lowercase to match the
        // lowercased host.
        whitelist.forEach { root ->
            if (host == root || host.endsWith(".$root")) return root
        }
        return null
    }

    /**
     * 为 URL 设置 Cookie.
     *
     * @param cookieMap 键值对映射
     * @param url 目标 URL
     * @param options Cookie 选项配置
     */
    fun setCookie(
        cookieMap: Map<String, String>,
        url: String,
        options: Options = Options()
    ) {
        // 解析 Host
        val host = runCatching { URL(url).host }.getOrNull() ?: return
        val hostLower = host.lowercase()
        val desiredRoot = matchWhitelistedRoot(hostLower, options.whitelist)
        val domainForCookie = when (options.whitelistMode) {
            WhitelistMode.Disabled -> null // 不启用白名单, 不设置 domain
            WhitelistMode.PreferRoot -> desiredRoot // 优先使用匹配的根域名, null 不设置 domain
            // This returns before CookieManager is touched, so no cookie at all is written.
            WhitelistMode.StrictOnly -> desiredRoot ?: return // 找不到白名单根域不设置
        }
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieMap.forEach { (key, value) ->
            val cookieStr = buildCookieString(
                name = key,
                value = value,
                domain = domainForCookie,
                path = options.path,
                secure = options.secure,
                httpOnly = options.httpOnly,
                maxAgeSeconds = options.maxAgeSeconds,
                extraAttrs = options.extraAttrs
            )
            cookieManager.setCookie(url, cookieStr)
        }
        // This writes the cookie store to persistent storage now, rather than waiting for the
        // WebView to do it.
        cookieManager.flush()
    }

    /**
     * 为二级域名设置 Cookie.
     *
     * 自动提取根域名 (example.com) 并在该域下设置 Cookie,
     * 使其在所有子域名下可用.
     *
     * @param cookieMap 键值对映射
     * @param url 目标 URL
     */
    fun setCookieOnSecondDomain(cookieMap: Map<String, String>, url: String) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        val secondDomain = try {
            val host = URL(url).host
            val parts = host.split(".")
            // "a.b.example.com" becomes "example.com". A single-label host is used as is.
            if (parts.size >= 2) parts.takeLast(2).joinToString(".") else host
        } catch (e: Exception) {
            // If the URL is malformed, the whole URL string becomes the cookie domain.
            url
        }
        cookieMap.forEach { (key, value) ->
            val cookieString = "$key=$value; path=/; domain=.$secondDomain"
            cookieManager.setCookie(url, cookieString)
        }
        cookieManager.flush()
    }
}
