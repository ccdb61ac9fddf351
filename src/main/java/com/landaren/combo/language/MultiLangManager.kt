/*
 * Keeps the SDK's active table of translated strings and keeps it in step with a server copy.
 * setLanguage first serves strings at once from a file cached on disk, or failing that from
 * bundled assets. It then asks the server for the language's version number, and only when that
 * differs from the stored one does languageUpdate download the full table, save it and its
 * version, and pass the result to the caller's update callback again. checkLanguage is where each
 * of the three load paths ends: it sets the shared stringMap that getString reads, falling back to
 * bundled assets. init must run before getString or getStringOrDefault find the table empty, since
 * their cache load goes through the stored context.
 */
package com.landaren.combo.language

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils

import com.torvinor.support.base.EnvConfig2
import com.torvinor.support.base.VersionEntity
import com.google.gson.JsonObject
import com.landaRen.support.utils.GsonUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.PathUtils
import com.landaRen.support.utils.StringUtils
import com.landaRen.support.utils.Tools
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.font.ComboFontManager
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.net.CommonCallback
import com.landaren.combo.net.NetClient
import com.landaren.combo.utils.JSONHelper

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.HashMap

import com.torvinor.support.base.Tools as BaseTools

@SuppressLint("StaticFieldLeak")
object MultiLangManager {

    // 支持的语言列表
    private val supportLanguages = arrayOf(
        "zh-cn", "zh-tw",
        "en", "fr", "de", "es", "pt",
        "ru", "ja", "ko", "th", "vi", "id", "it", "tr"
    )
    /**
     * Current key-to-text table read by getString; only checkLanguage replaces it. It starts
     * empty, and an empty table is what triggers the lazy cache load in getString.
     */
    private var stringMap: Map<String, String> = mutableMapOf()

    /**
     * These are keys into the string table, not display text; getString returns the key itself
     * when the table lacks it.
     */
    const val HTTP_NO_CONNECTED = "network_no_connection"
    const val HTTP_TIME_OUT = "http_time_out"
    const val HTTP_UNKNOWN_HOST = "http_unknow_host"
    const val HTTP_BUSY_429 = "status_code_429"
    const val HTTP_BUSY_4xx = "status_code_4xx"
    const val HTTP_BUSY_5xx = "status_code_5xx"
    const val HTTP_LOADING = "phone_message_request"

    private lateinit var context: Context

    /**
     * Language of the most recent setLanguage call; a download response for any other language is
     * dropped, so a slow older request cannot overwrite a newer choice.
     */
    private var latestDownloadLang = ""

    /**
     * Milliseconds spent on the network in one setLanguage call, summed over the version check and
     * the download and passed to the performance module when the action ends; reset at each call.
     */
    private var netSpendTime = 0L

    fun getSupportLanguages(): Array<String> {
        return supportLanguages
    }

    fun init(context: Context) {
        // Only the application context is kept, so this long-lived singleton does not hold on to
        // an Activity.
        MultiLangManager.context = context.applicationContext
    }

    /**
     * May call update twice: once synchronously with local data, and again after a newer table
     * downloads. The version check and the download both complete in NetClient callbacks.
     */
    fun setLanguage(
        context: Context, lang: String,
        canShowFont: Boolean = true,
        update: (String, Map<String, String>?) -> Unit
    ) {
        netSpendTime = 0L
        // An empty language ends the call before any request and without calling update.
        if (TextUtils.isEmpty(lang)) {
            LogUtils.e("set language but the param is null!")
            return
        }
        latestDownloadLang = lang
        ComboInternal.performanceModule()?.onActionStart(
            "SET_LANGUAGE",
            "NET"
        )
        val dp = getSPath(context, lang)
        val cur = System.currentTimeMillis()
        val versionUrl = ConfigCenter.currentConfig().url("languageVersionAndroid")
        val client = NetClient.Builder().build(false)
        client.url(versionUrl).enqueue(object : CommonCallback<VersionEntity>() {
            override fun onFailure(e: Throwable) {
                ComboInternal.performanceModule()?.onActionEnd(
                    "SET_LANGUAGE",
                    "FAILURE",
                    netSpendTime
                )
                LogUtils.e("setLanguage failed")
            }

            override fun onResponse(t: VersionEntity?) {
                netSpendTime += (System.currentTimeMillis() - cur)
                if (t == null) {
                    ComboInternal.performanceModule()?.onActionEnd(
                        "SET_LANGUAGE",
                        "FAILURE",
                        netSpendTime
                    )
                    return
                }
                // Example: stored version 3 and server version 3 end the action here with no
                // download; server version 4, or no stored file (read as 0) against a nonzero
                // server version, goes on to languageUpdate.
                if (t.version == getSVersion(context, lang)) {
                    ComboInternal.performanceModule()?.onActionEnd(
                        "SET_LANGUAGE",
                        spendTime = netSpendTime
                    )
                    return
                }
                languageUpdate(context, lang, t.version, dp, update)
            }
        })
        // Runs right after enqueueing, without waiting for the version check. It reads the cached
        // file for lang; if that gives no entries, checkLanguage falls back to the bundled asset
        // for lang and then the zh-cn asset. update receives the cached map itself, so it gets
        // null or an empty map whenever a fallback was used.
        update.invoke(lang, checkLanguage(context, parseS(context, dp, ""), lang))

        if (canShowFont) {
            ComboFontManager.downloadFont(context, SDKInfo.envInfo.appId.toString())
        }
    }

    /**
     * If the table is empty it first loads the cached file for en on oversea configs or zh-cn
     * otherwise. A missing key returns the key itself, so callers always get a non-null string.
     */
    fun getString(key: String): String {
        if (stringMap.isEmpty()) {
            val cache = if (ConfigCenter.currentConfig().isOversea) "en" else "zh-cn"
            setLanguageByCache(cache)
        }
        val result = stringMap[key]
        return result ?: key
    }

    @Suppress("unused")
    fun getStringOrDefault(key: String, default: String?): String? {
        if (stringMap.isEmpty()) {
            val cache = if (ConfigCenter.currentConfig().isOversea) "en" else "zh-cn"
            setLanguageByCache(cache)
        }
        val result = stringMap[key]
        return result ?: default
    }

    /**
     * 请求语言更新
     */
    private fun languageUpdate(
        context: Context,
        language: String,
        version: Int,
        dp: String,
        update: (language: String, stringMap: Map<String, String>?) -> Unit
    ) {
        //获取语言文件
        val downloadUrl = StringUtils.safeFormat(
            ConfigCenter.currentConfig().url("languageDownloadAndroid"),
            language
        )
        // The download URL is the configured template with language formatted in. Timing restarts
        // here so only this request's own duration is added to netSpendTime.
        val cur = System.currentTimeMillis()
        val client = NetClient.Builder().build(false)
        client.url(downloadUrl).enqueue(object : CommonCallback<JsonObject>() {
            override fun onFailure(e: Throwable) {
                ComboInternal.performanceModule()?.onActionEnd(
                    "SET_LANGUAGE",
                    "FAILURE",
                    netSpendTime
                )
                LogUtils.e("languageUpdate failed")
            }

            override fun onResponse(response: JsonObject?) {
                // Checked before timing and before any failure reporting, so a superseded response
                // changes nothing: not the file, the version, the table nor the callback.
                if (language != latestDownloadLang) {
                    LogUtils.w("lang different when response")
                    return
                }
                netSpendTime += (System.currentTimeMillis() - cur)
                if (response == null) {
                    ComboInternal.performanceModule()?.onActionEnd(
                        "SET_LANGUAGE",
                        "FAILURE",
                        netSpendTime
                    )
                    return
                }
                val configStr = response.toString()
                if (TextUtils.isEmpty(configStr)) {
                    ComboInternal.performanceModule()?.onActionEnd(
                        "SET_LANGUAGE",
                        "FAILURE",
                        netSpendTime
                    )
                    return
                }
                // The version is stored only after the data file is fully written.
                // The stored file already holds the converted text; parseS converts again on read.
                val dataStr = BaseTools.unicodeToCn(configStr)
                saveSData(dataStr, dp)
                // Compares bytes, not characters: text of 10 characters, two of them Chinese, is
                // 14 bytes in UTF-8, so the file must be 14 bytes long. On a mismatch the old
                // version stays, so the next setLanguage sees a different version and downloads
                // again.
                if (File(dp).length() == dataStr.toByteArray(Charsets.UTF_8).size.toLong()) {
                    saveVersion(context, language, version)
                }
                // The callback gets the downloaded map even when the version was not saved;
                // checkLanguage also makes it the active table when it has entries.
                update.invoke(language, checkLanguage(context, (GsonUtils.toMaps(dataStr) as Map<String, String>?), language))
                ComboInternal.performanceModule()?.onActionEnd(
                    "SET_LANGUAGE",
                    spendTime = netSpendTime
                )
            }
        })
    }

    /**
     * 检查string资源
     */
    private fun checkLanguage(
        context: Context?,
        stringMap: Map<String, String>?,
        language: String
    ): Map<String, String>? {
        // Preference order: the given map if it has entries, then the bundled asset for language,
        // then the bundled zh-cn asset, then an empty map. Returns the argument unchanged, not the
        // table it chose.
        when {
            !stringMap.isNullOrEmpty() -> {
                this.stringMap = stringMap
            }
            else -> {
                val assets = parseS(context, "", "sdk/s/$language.json")
                when {
                    assets.isNullOrEmpty() -> {
                        // 找不到语言文件 使用默认语言
                        val defaultAssets = parseS(context, "", "sdk/s/zh-cn.json")
                        this.stringMap = defaultAssets ?: mutableMapOf()
                    }
                    else -> {
                        this.stringMap = assets.toMutableMap()
                    }
                }
            }
        }
        return stringMap
    }

    /**
     * Same chain as the other checkLanguage, except the last asset tried is the one for
     * defaultLanguage rather than zh-cn.
     */
    private fun checkLanguage(
        context: Context?, stringMap: Map<String, String>?,
        language: String, defaultLanguage: String
    ): Map<String, String>? {
        when {
            !stringMap.isNullOrEmpty() -> {
                this.stringMap = stringMap
            }
            else -> {
                val assets = parseS(context, "", "sdk/s/$language.json")
                when {
                    assets.isNullOrEmpty() -> {
                        // 找不到语言文件 使用默认语言
                        val defaultAssets = parseS(context, "", "sdk/s/$defaultLanguage.json")
                        this.stringMap = defaultAssets ?: mutableMapOf()
                    }
                    else -> {
                        this.stringMap = assets.toMutableMap()
                    }
                }
            }
        }
        return stringMap
    }

    /**
     * v2_version 为准
     */
    private fun getSVersion(context: Context, language: String): Int {
        // A missing file, an IOException while reading, or a null parse result all give version 0.
        val vp = getDataFilePath(context, "version") + "version_v2_" + language + ".json"
        val vf = File(vp)
        if (!vf.exists()) return 0
        try {
            val vfInputStream = FileInputStream(vf)
            val versionStr = Tools.readByIs(vfInputStream)
            return GsonUtils.toBean(versionStr, VersionEntity::class.java)?.version ?: 0
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return 0
    }

    private fun saveVersion(context: Context, language: String, version: Int) {
        val versionEntity = VersionEntity(version)
        val configStr = JSONHelper.toJSONString(versionEntity)
        // Written as "version_v2_<language>.json" in the version folder, where getSVersion reads it.
        val vp = getDataFilePath(context, "version") + "version_v2_" + language + ".json"

        val vf = File(vp)
        var vos: OutputStream? = null
        try {
            // Creates the folder on first use; FileOutputStream then replaces any earlier
            // contents. Failures are printed and not reported to the caller.
            if (!vf.parentFile.exists()) {
                vf.parentFile.mkdirs()
            }
            if (!vf.exists()) {
                vf.createNewFile()
            }
            vos = FileOutputStream(vf)
            vos.write(configStr.toByteArray(charset = Charsets.UTF_8))
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                vos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads the file at dp when it exists, otherwise the asset at defaultAssetsPath, passing the
     * text through BaseTools.unicodeToCn before parsing it into a map. A null context gives null,
     * and an IOException gives an empty map, which checkLanguage treats the same as null.
     */
    private fun parseS(context: Context?, dp: String, defaultAssetsPath: String?): Map<String, String>? {
        context ?: return null
        return try {
            val sf = File(dp)
            if (!sf.exists()) {
                val content = Tools.readByIs(context.assets.open(defaultAssetsPath!!))
                (GsonUtils.toMaps(BaseTools.unicodeToCn(content)) as Map<String, String>?)
            } else {
                val content = Tools.readByIs(FileInputStream(sf))
                (GsonUtils.toMaps(BaseTools.unicodeToCn(content)) as Map<String, String>?)
            }
        } catch (e: IOException) {
            LogUtils.w("load resource failed", e)
            HashMap()
        }
    }

    /**
     * Overwrites the whole file at dp with dataStr in UTF-8. Errors are only printed, so the
     * length check in languageUpdate is what detects a short write.
     */
    private fun saveSData(dataStr: String, dp: String) {
        LogUtils.d("save data :$dataStr")
        val df = File(dp)
        var dos: OutputStream? = null
        try {
            if (df.parentFile?.exists() == false) {
                df.parentFile?.mkdirs()
            }
            if (!df.exists()) {
                df.createNewFile()
            }
            dos = FileOutputStream(df)
            dos.write(dataStr.toByteArray(charset = Charsets.UTF_8))
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                dos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun getSPath(context: Context, language: String): String {
        return "${getDataFilePath(context, "data")}$language.json"
    }

    /**
     * Builds the folder from the app data path, a fixed prefix, s, a trailing s and a suffix: _os
     * on oversea configs, then _dev on dev builds. For s = data on an oversea dev build the folder
     * ends in data/s_os_dev/, so an English table lands at data/s_os_dev/en.json. Each such build
     * type thus keeps its own cache.
     */
    private fun getDataFilePath(context: Context, s: String): String {
        val part = "mihoyo_sdk/s/$s/s"
        var env = ""
        if (ConfigCenter.currentConfig().isOversea) {
            env = "_os"
        }
        if (EnvConfig2.isDev) {
            env += "_dev"
        }
        return PathUtils.getDataFilePath(context) + part + env + File.separator
    }

    /**
     * Synchronous, network-free load used by getString. It uses language, or defaultLanguage when
     * language is empty, and needs init to have set context. A missing or empty cache file falls
     * through the checkLanguage asset chain.
     */
    private fun setLanguageByCache(language: String, defaultLanguage: String = "") {
        if (TextUtils.isEmpty(language) && TextUtils.isEmpty(defaultLanguage)) {
            LogUtils.e("set language by cache but the param is null!")
            return
        }
        val curLanguage = if (TextUtils.isEmpty(language)) {
            defaultLanguage
        } else {
            language
        }
        val curContext = context
        val dp = getSPath(curContext, curLanguage)
        checkLanguage(curContext, parseS(curContext, dp, ""), curLanguage, defaultLanguage)
    }

}
