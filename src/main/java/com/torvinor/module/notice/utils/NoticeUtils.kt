/*
 * Gathers helpers the notice module uses to build request URLs, read account and role details,
 * store the announcement URL and keep a per-day set of strings in preferences. Each method and
 * property getter first checks runtimeDirector: when it is set and reports a redirect for that
 * member's own index, the call goes through invocationDispatch and its result is returned,
 * otherwise the local body runs. appendCommonQuery gathers common parameters and merges them into
 * a URL through replaceOrAddQuery. getTodaySet and updateTodaySet share one stored JSON map keyed
 * by the day from dataFormat, so callers read the set, change it and write it back.
 */
package com.torvinor.module.notice.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.torvinor.framework.utils.ComboLog
import com.torvinor.openapi.ComboApplication
import com.landaRen.support.utils.GsonUtils
import com.landaRen.support.utils.PreferenceTools
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.language.MultiLangManager
import com.landaren.combo.support.ToastUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.utilities.LogRetentionHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashSet
import org.json.JSONObject
import util.EmptyArgs

object NoticeUtils {

    @JvmField
    var runtimeDirector: RuntimeDirector? = null

    @JvmField
    val ANNOUNCE_URL = "announce_url"

    @JvmField
    @SuppressLint("SimpleDateFormat")
    val dataFormat = SimpleDateFormat("yyyyMMdd")

    // 角色等级：
    val level: String
        get() {
            runtimeDirector?.let { r ->
                if (r.isRedirect(6)) {
                    return r.invocationDispatch(6, this, EmptyArgs.EMPTY) as String
                }
            }
            return ComboInternal.accountChannelInternal().roleLevel
        }

    // 应用包名：
    val packageName: String
        get() {
            runtimeDirector?.let { r ->
                if (r.isRedirect(1)) {
                    return r.invocationDispatch(1, this, EmptyArgs.EMPTY) as String
                }
            }
            // Appends a suffix to the app's package name for client types 28 and 27 only; any
            // other client type leaves the name unchanged.
            return ComboApplication.getContext().applicationInfo.packageName.plus(when (SDKInfo.getClientType()) {
                28 -> {
                    ".douyinandroid"
                }
                27 -> {
                    ".douyinios"
                }
                else -> {
                    ""
                }
            })
        }

    /** 地区 */
    val region: String
        get() {
            runtimeDirector?.let { r ->
                if (r.isRedirect(8)) {
                    return r.invocationDispatch(8, this, EmptyArgs.EMPTY) as String
                }
            }
            return ComboInternal.accountChannelInternal().serverId
        }

    val accountCountry: String?
    get() {
        runtimeDirector?.let { r ->
            if (r.isRedirect(0)) {
                return r.invocationDispatch(0, this, EmptyArgs.EMPTY) as String?
            }
        }
        try {
            // The login payload is parsed as JSON. Absent data returns null through the elvis
            // return, and a parse error also returns null. JSON without a country field yields the
            // empty string from optString.
            return JSONObject(ComboInternal.accountChannelInternal().loginData?.data ?: return null).optString("country")
        } catch (error: Throwable) {
            return null
        }
    }

    /** 平台方 UID */
    val uid: String
        get() {
            runtimeDirector?.let { r ->
                if (r.isRedirect(7)) {
                    return r.invocationDispatch(7, this, EmptyArgs.EMPTY) as String
                }
            }
            return ComboInternal.accountChannelInternal().roleId
        }

    fun appendCommonQuery(oriUrl: String?): String? {
        runtimeDirector?.let { r ->
            if (r.isRedirect(11)) {
                return r.invocationDispatch(11, this, arrayOf(oriUrl)) as String?
            }
        }
        // An empty value here is dropped by replaceOrAddQuery when its key is new, but it cannot
        // blank out a parameter the URL already carries.
        val args = mutableMapOf(
            Pair("region", region),
            Pair("bundle_id", packageName),
            Pair("platform", "android"),
            Pair("channel_id", SDKInfo.getChannelId().toString())
        )

        // Oversea configs also send the lrsag code and, when it is non-empty, the account country.
        if (ConfigCenter.currentConfig().isOversea) {
            args["lrsag"] = LogRetentionHelper.lrsag.code.toString()
            accountCountry?.takeIf { it.isNotEmpty() }?.let {
                args["country"] = it
            }
        }

        return replaceOrAddQuery(
            oriUrl,
            args
        )
    }

    fun showToast(key: String) {
        runtimeDirector?.let { r ->
            if (r.isRedirect(4)) {
                r.invocationDispatch(4, this, arrayOf(key))
                return
            }
        }
        // Goes through getString, so a redirect on index 5 also changes the text shown.
        ToastUtils.show(getString(key))
    }

    fun saveAnnounceUrl(context: Context?, url: String?) {
        runtimeDirector?.let { r ->
            if (r.isRedirect(2)) {
                r.invocationDispatch(2, this, arrayOf(context, url))
                return
            }
        }
        PreferenceTools.saveString(context, ANNOUNCE_URL, url)
    }

    fun getAnnounceUrl(context: Context?): String? {
        runtimeDirector?.let { r ->
            if (r.isRedirect(3)) {
                return r.invocationDispatch(3, this, arrayOf(context)) as String?
            }
        }
        return PreferenceTools.getString(context, ANNOUNCE_URL)
    }

    /**
     * Example: a=1&b=2 merged with the map {b=3, c=4, d=""} becomes a=1&b=3&c=4, because d has an
     * empty value and is skipped.
     */
    fun replaceOrAddQuery(url: String?, query: MutableMap<String, String>?): String? {
        runtimeDirector?.let { r ->
            if (r.isRedirect(10)) {
                return r.invocationDispatch(10, this, arrayOf(url, query)) as String?
            }
        }
        // An empty or null URL yields the empty string rather than null.
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        val uri = Uri.parse(url)

        // The query is cleared and rebuilt, so the original keys keep their order and come before
        // any added keys.
        val builder = uri.buildUpon().clearQuery()
        val origquerySet = uri.queryParameterNames
        for (key in origquerySet) {
            // An existing key takes the map's value only when that value is non-empty; otherwise
            // the URL's own value is kept. getQueryParameter returns the first value, so repeated
            // keys collapse to one.
            val valueString = if (query != null && query.containsKey(key)) {
                if (!TextUtils.isEmpty(query[key])) query[key] else uri.getQueryParameter(key)
            } else {
                uri.getQueryParameter(key)
            }
            builder.appendQueryParameter(key, valueString)
            // Removes each matched key from the caller's map. The call therefore changes that map,
            // and only new keys remain for the loop below.
            query?.remove(key)
        }
        query?.entries?.forEach {
            if (!TextUtils.isEmpty(it.value)) {
                builder.appendQueryParameter(it.key, it.value)
            }
        }
        return builder.build().toString()
    }

    fun getString(key: String): String {
        runtimeDirector?.let { r ->
            if (r.isRedirect(5)) {
                return r.invocationDispatch(5, this, arrayOf(key)) as String
            }
        }
        return MultiLangManager.getString(key)
    }

    fun getUriQuery(url: String?, key: String?): String? {
        runtimeDirector?.let { r ->
            if (r.isRedirect(9)) {
                return r.invocationDispatch(9, this, arrayOf(url, key)) as String?
            }
        }
        // A missing key makes getQueryParameter return null, unlike the empty string returned for
        // an empty URL or a parse failure.
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        var uri: Uri? = null
        try {
            uri = Uri.parse(url)
        } catch (e: Throwable) {
            ComboLog.e("NoticeUtils getUriQuery error: $e")
            return ""
        }
        return uri.getQueryParameter(key)
    }

    fun removeLastChar(str: String?): String? {
        runtimeDirector?.let { r ->
            if (r.isRedirect(12)) {
                return r.invocationDispatch(12, this, arrayOf(str)) as String?
            }
        }
        // Strips one trailing question mark: "a?b?" becomes "a?b", while "abc" and null come back
        // as given.
        return str?.takeIf { it.contains("?") }?.removeSuffix("?") ?:str
    }


    fun getTodaySet(context: Context): MutableSet<String> {
        runtimeDirector?.let { r ->
            if (r.isRedirect(13)) {
                return r.invocationDispatch(13, this, arrayOf(context)) as MutableSet<String>
            }
        }
        val nowDate = dataFormat.format(Date())
        // Reads the stored JSON map of day keys to string lists, but uses only today's entry.
        // Entries for other days are ignored, and a missing or empty map gives a fresh empty set.
        val todayMapString = PreferenceTools.getString(context, "combo_sdk_pic_notice_no_interruptions", "no_interruptions")
        val todayMap = GsonUtils.toMaps(todayMapString) as Map<String, List<String>>?

        if (todayMap.isNullOrEmpty()) {
            return LinkedHashSet()
        }
        // The list is copied into a new mutable set, so changes to it reach storage only through
        // updateTodaySet.
        return todayMap[nowDate]?.toMutableSet() ?:LinkedHashSet()
    }

    fun updateTodaySet(context: Context, set: Set<String>) {
        runtimeDirector?.let { r ->
            if (r.isRedirect(14)) {
                r.invocationDispatch(14, this, arrayOf(context, set))
                return
            }
        }
        val nowDate = dataFormat.format(Date())
        // Overwrites the stored map with a single entry for today, so entries from earlier days
        // are dropped.
        PreferenceTools.saveString(context, "combo_sdk_pic_notice_no_interruptions", "no_interruptions", GsonUtils.toString(
            mapOf(Pair(nowDate, set))
        ))
    }

    fun getPicShowValue(uid: Int):String{
        runtimeDirector?.let { r ->
            if (r.isRedirect(15)) {
                return r.invocationDispatch(15, this, arrayOf(uid)) as String
            }
        }
        val roleId = ComboInternal.accountChannelInternal().roleId
        val serverId = ComboInternal.accountChannelInternal().serverId
        // Joins the role id, the server id and the given number with underscores; for example,
        // role 1001, server s1 and uid 7 give 1001_s1_7.
        return "${roleId}_${serverId}_${uid}"
    }


}
