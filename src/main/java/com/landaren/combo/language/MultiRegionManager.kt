/*
 * Keeps a process-wide table of translated strings for one language and looks up entries by key.
 * setLanguage applies the table it can load right away, from the downloaded file on disk or else
 * from the bundled assets, and hands it to the update callback. At the same time it asks the
 * server for the current table version, and when that differs from the saved version,
 * languageUpdate downloads the table, stores it and its version, and calls update again. The
 * shared field s holds the active table and is replaced by every checkLanguage call. getString
 * reloads s from the cache when it is empty, so init must have run first.
 */
package com.landaren.combo.language

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.torvinor.support.base.EnvConfig2
import com.torvinor.support.base.VersionEntity
import com.torvinor.support.constants.KibanaAlarmCode
import com.google.gson.JsonObject
import com.landaRen.support.utils.FontNameUtils
import com.landaRen.support.utils.GsonUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.PathUtils
import com.landaRen.support.utils.StringUtils
import com.landaRen.support.utils.Tools
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.net.CommonCallback
import com.landaren.combo.net.NetClient
import com.landaren.combo.trace.H5LogProxy
import com.landaren.combo.utils.JSONHelper
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.HashMap

@SuppressLint("StaticFieldLeak")
object MultiRegionManager {

    /**
     * Set by init. getString's cache reload reads it, so a lookup before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    @JvmField
    var language = ""

    @JvmField
    var s: Map<String, String> = mutableMapOf()

    fun init(context: Context) {
        // Only the application context is stored, so this singleton does not keep an Activity
        // alive.
        this.context = context.applicationContext
    }

    fun setLanguage(
        context: Context,
        lang: String,
        update: Function2<String, Map<String, String>?, Unit>
    ) {
        if (TextUtils.isEmpty(lang)) {
            LogUtils.e("set language but the param is null!")
            return
        }
        language = FontNameUtils.getNewLangName(lang)
        // Captured so the asynchronous callbacks use this call's language even if a later call
        // changes language.
        val curLang = language
        val sPath = getSPath(context, curLang)
        NetClient.Builder().build(false).url(ConfigCenter.currentConfig().url("ipRegionLangVersion")).enqueue(object : CommonCallback<VersionEntity>() {
            override fun onResponse(entity: VersionEntity?) {
                if (entity == null) {
                    return
                }
                val version = entity.version
                val sVersion = getSVersion(context, curLang)
                // A missing version file reads as 0, so a first run downloads unless the server
                // also reports 0.
                if (version != sVersion) {
                    languageUpdate(context, curLang, entity.version, sPath, update)
                }
            }

            override fun onFailure(e: Throwable) {
                LogUtils.e("set ip language failed")
            }
        })
        // This read happens without waiting for the version check, so update usually fires first
        // with the cached or bundled data.
        val allKV = parseS(context, sPath, "")
        // update receives the map read from disk, which can be null or empty even when
        // checkLanguage filled s from the assets.
        update.invoke(language, checkLanguage(context, allKV, language))
    }

    // Uses the given map if it has entries, otherwise the bundled asset for the language, otherwise the zh-cn asset
    private fun checkLanguage(context: Context?, allKV: Map<String, String>?, lang: String): Map<String, String>? {
        if (allKV != null && allKV.isNotEmpty()) {
            s = allKV
        } else {
            val back = parseS(context, "", "sdk/r/${lang}.json")
            s = if (back.isNullOrEmpty()) {
                parseS(context, "", "sdk/r/zh-cn.json") ?: mutableMapOf()
            } else {
                back.toMutableMap()
            }
        }
        // Returns the input map rather than s, so callers cannot tell that an asset fallback was
        // applied.
        return allKV
    }

    /**
     * Same as the method above, except that the caller names the second asset to try. If that
     * asset also yields nothing, s becomes an empty mutable map.
     */
    private fun checkLanguage(context: Context?, allKV: Map<String, String>?, lang: String, fallbackLang: String?): Map<String, String>? {
        if (allKV != null && allKV.isNotEmpty()) {
            s = allKV
        } else {
            val back = parseS(context, "", "sdk/r/${lang}.json")
            s = if (back.isNullOrEmpty()) {
                parseS(context, "", "sdk/r/${fallbackLang}.json") ?: mutableMapOf()
            } else {
                back.toMutableMap()
            }
        }
        return allKV
    }

    /**
     * Synchronous reload with no network access, used by getString when the table is empty.
     */
    private fun setLanguageByCache(lang: String, fallbackLang: String = "") {
        if (TextUtils.isEmpty(lang) && TextUtils.isEmpty(fallbackLang)) {
            LogUtils.e("set language by cache but the param is null!")
            return
        }
        // For example, an empty lang with fallback "en-us" reads the cached en-us.json and then
        // the en-us asset.
        val finalLang: String = if (TextUtils.isEmpty(lang)) {
            fallbackLang
        } else {
            lang
        }
        val sPath = getSPath(context, finalLang)
        val allKV = parseS(context, sPath, "")
        // The return value is ignored; only the change to s matters here.
        checkLanguage(context, allKV, finalLang, fallbackLang)
    }

    // 多语言翻译
    fun getString(key: String): String {
        // This runs when no table has been loaded yet or a load produced nothing. The fallback is
        // en-us for an overseas configuration and zh-cn otherwise.
        if (s.isEmpty()) {
            setLanguageByCache(language, if (ConfigCenter.currentConfig().isOversea) {
                "en-us"
            } else {
                "zh-cn"
            })
        }
        // Every missed key raises an alarm carrying that key and returns an empty string,
        // including when s is still empty after the reload.
        return s[key] ?: let {
            H5LogProxy.alarm(
                KibanaAlarmCode.CODE_CUSTOM_LOST_MULTI_LANGUAGE.code,
                "lost ip region multi language",
                mapOf("region" to key)
            )
            ""
        }
    }

    private fun getSPath(context: Context, lang: String): String {
        // For example, "en-us" gives the per-configuration data directory followed by en-us.json.
        return getDataFilePath(context, "data") + lang + ".json"
    }

    private fun getSVersion(context: Context, lang: String): Int {
        // Versions are kept per language in a separate directory, next to the data files.
        val versionFile = getDataFilePath(context, "version") + "version_" + lang + ".json"
        val file = File(versionFile)
        if (!file.exists()) {
            return 0
        }
        try {
            val fi: InputStream = FileInputStream(file)
            val version = GsonUtils.toBean(Tools.readByIs(fi), VersionEntity::class.java)
            // If the content cannot be parsed into a VersionEntity, this returns 0, which forces
            // another download when the server version differs.
            if (version == null) {
                return 0
            }
            return version.version
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return 0
    }

    private fun saveVersion(context: Context, lang: String, version: Int) {
        val versionBean = VersionEntity(version)
        val data = JSONHelper.toJSONString(versionBean)
        var out: OutputStream? = null
        val versionFile = getDataFilePath(context, "version") + "version_" + lang + ".json"
        try {
            val file = File(versionFile)
            // Creates the directory on first save. Write errors are only printed, so a failure
            // leaves the old version in place.
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            if (!file.exists()) {
                file.createNewFile()
            }
            out = FileOutputStream(file)
            out.write(data.toByteArray(Charsets.UTF_8))
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun saveSData(data: String, path: String) {
        LogUtils.d("save data :$data")
        var out: OutputStream? = null
        try {
            val file = File(path)
            val parent: File? = file.parentFile
            // Failures here are only printed. The caller compares the file length afterwards to
            // detect an incomplete write.
            if (parent != null && !parent.exists()) {
                file.parentFile?.mkdirs()
            }
            if (!file.exists()) {
                file.createNewFile()
            }
            out = FileOutputStream(file)
            out.write(data.toByteArray(Charsets.UTF_8))
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun getDataFilePath(context: Context, dirName: String): String {
        // Overseas and dev builds each get their own directory suffix, for example r_os_dev. This
        // keeps their cached tables and versions apart.
        var path: String = PathUtils.getDataFilePath(context) + "mihoyo_sdk/r/" + dirName + "/r"
        if (ConfigCenter.currentConfig().isOversea) {
            path += "_os"
        }
        if (EnvConfig2.isDev) {
            path += "_dev"
        }
        return path + File.separator
    }

    private fun languageUpdate(context: Context, lang: String, version: Int, path: String, update: Function2<String, Map<String, String>?, Unit>) {
        var url = ConfigCenter.currentConfig().url("ipRegionLangDownload")
        // The download URL is a template filled with the language name.
        url = StringUtils.safeFormat(url, lang)
        NetClient.Builder().build(false).url(url).enqueue(object : CommonCallback<JsonObject>() {
            override fun onResponse(response: JsonObject?) {
                if (response == null) {
                    return
                }
                val json = response.toString()
                if (TextUtils.isEmpty(json)) {
                    return
                }
                // The converted text is used both for saving and for parsing, so the file, the
                // length check and s all agree.
                val data = com.torvinor.support.base.Tools.unicodeToCn(json)
                saveSData(data, path)
                // The version is recorded only when the file size matches the UTF-8 byte count.
                // After a short write the next setLanguage downloads again.
                if (File(path).length() == data.toByteArray(Charsets.UTF_8).size.toLong()) {
                    saveVersion(context, lang, version)
                }
                // A null or empty parse leaves checkLanguage to use the bundled assets instead.
                val allKV = (GsonUtils.toMaps(data) as Map<String, String>?)
                update.invoke(lang, checkLanguage(context, allKV, lang))
            }

            override fun onFailure(e: Throwable) {
                LogUtils.e("region translate update failed")
            }
        })
    }

    /**
     * Returns null only when context is null. An IOException yields an empty HashMap, and the
     * parser itself may return null.
     */
    private fun parseS(context: Context?, path: String, sdkPath: String?): Map<String, String>? {
        if (context == null) {
            return null
        }
        try {
            val file = File(path)
            var json: String
            // The asset is opened only when no file exists at path. An existing file always takes
            // precedence, even an empty one.
            if (!file.exists()) {
                val assets = context.assets
                val ins = assets.open(sdkPath!!)
                json = Tools.readByIs(ins)
            } else {
                val ins = FileInputStream(file)
                json = Tools.readByIs(ins)
            }
            json = com.torvinor.support.base.Tools.unicodeToCn(json)
            return (GsonUtils.toMaps(json) as Map<String, String>?)
        } catch (e: IOException) {
            LogUtils.w("load resource failed", e)
        }
        // Reached only after an IOException while opening or reading.
        return HashMap()
    }

}
