/*
 * Loads one language's key-to-string table, either from files in archiveDir or from app assets,
 * answers lookups from it and can refresh it from the network. init must run first. It stores the
 * settings, clears both tables, picks a source and loads it. When updates are allowed, it then
 * starts an asynchronous version check that may download and save a new table. Lookups read
 * sdCardStrings before assetStrings, and a download replaces sdCardStrings from an OkHttp callback
 * thread. Each asynchronous step captures languageCode and drops its result if init has since
 * switched languages.
 */
package com.landaren.framework.sora.multilanguage.runtime

import app.log.SoraLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.language.LanguageFileNames
import android.annotation.SuppressLint
import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

@SuppressLint("StaticFieldLeak")
class StringManager {

    /**
     * SDCARD means the files in archiveDir; ASSET means the files bundled in the app's assets.
     */
    enum class Source {
        SDCARD,
        ASSET
    }

    lateinit var context: Context

    var allowUpdate = false

    /**
     * Holds the archive-dir or downloaded strings, which getString checks first; the map is
     * replaced whole, never edited in place.
     */
    var sdCardStrings: Map<String, String> = mapOf()

    /**
     * Holds the bundled strings, which getString loads lazily while the map is empty. An empty or
     * unreadable asset file is therefore retried on every lookup.
     */
    var assetStrings: Map<String, String> = mapOf()

    var assetFilePrefix = ""

    var languageCode = ""

    var appVersion = ""

    var languageUrl = ""

    var versionUrl = ""

    var archiveDir = ""

    private val httpClient: OkHttpClient = OkHttpClient()

    /**
     * Gson type for Map<String, String>, shared by the reads of the language file and the version
     * file.
     */
    private val mapType =
        TypeToken.getParameterized(Map::class.java, String::class.java, String::class.java).type

    /**
     * Lookup order is sdCardStrings, then assetStrings, then defString, and any exception also
     * yields defString. Before init, opening the asset fails inside loadStrings, so the call still
     * returns defString.
     */
    fun getString(key: String, defString: String): String {
        try {
            sdCardStrings[key]?.let {
                return it
            }

            if (assetStrings.isEmpty()) {
                loadStrings(Source.ASSET)
            }

            return assetStrings[key] ?: defString
        } catch (e: Exception) {
        }
        return defString
    }

    fun openLanguageAsset(language: String): InputStream {
        return context.assets.open(LanguageFileNames.languageFileName(assetFilePrefix, language))
    }

    fun openVersionAsset(): InputStream {
        return context.assets.open(LanguageFileNames.versionFileName(assetFilePrefix))
    }

    /**
     * Archive files are used only when both the language file and the version file exist; if
     * either is missing, assets are used.
     */
    fun resolveSource(): Source {
        val file = languageFile(archiveDir, languageCode)
        val versionFile = versionFile(archiveDir)
        if (file.exists() && versionFile.exists()) {
            return Source.SDCARD
        }
        return Source.ASSET
    }

    /**
     * The version file is a JSON object keyed by language code. Returns the entry for
     * languageCode, or an empty string when the entry is missing or reading or parsing fails.
     */
    fun readLocalVersion(source: Source): String {
        try {
            val inputStream = when (source) {
                Source.SDCARD -> InputStreamReader(
                    FileInputStream(versionFile(archiveDir)), Charsets.UTF_8
                )

                else -> InputStreamReader(openVersionAsset(), Charsets.UTF_8)
            }
            return inputStream.use { (Gson().fromJson(it, mapType) as Map<*, *>)[languageCode] as String? }
                ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun languageFile(dir: String, language: String): File {
        return File(dir, LanguageFileNames.languageFileName(assetFilePrefix, language))
    }

    fun versionFile(dir: String,): File {
        return File(dir, LanguageFileNames.versionFileName(assetFilePrefix))
    }

    /**
     * Resetting both tables first keeps the strings of a previously initialised language from
     * answering lookups.
     */
    fun init(
        context: Context,
        assetFilePrefix: String,
        languageCode: String,
        appVersion: String,
        languageUrl: String,
        versionUrl: String,
        archiveDir: String,
        allowUpdate: Boolean,
    ) {
        this.context = context
        this.assetFilePrefix = assetFilePrefix
        this.languageCode = languageCode
        this.appVersion = appVersion
        this.languageUrl = languageUrl
        this.versionUrl = versionUrl
        this.archiveDir = archiveDir
        this.allowUpdate = allowUpdate

        sdCardStrings = mapOf()
        assetStrings = mapOf()

        if (!allowUpdate) {
            SoraLog.info("不允许更新，直接从asset获取${languageCode}对应资源")
            loadStrings(Source.ASSET)
        } else {
            val source = resolveSource()
            SoraLog.info("找到${languageCode}对应资源，来源：$source")
            val localVersion = readLocalVersion(source)
            // An empty version stops init here: nothing is loaded and no update check starts.
            // Later lookups then fall back to lazily loaded assets or to defaults.
            if (localVersion.isEmpty()) {
                SoraLog.error("未找到${languageCode}语言版本，不支持当前语言")
                return
            }
            SoraLog.info("${languageCode}本地资源版本：$localVersion")
            loadStrings(source)
            SoraLog.info("${languageCode}资源加载成功")
            // Runs after the local load, so lookups already work while the network check is
            // pending.
            tryUpdateCurrentLanguage(localVersion)
        }
    }

    /**
     * Replaces only the table of the given source. On a missing file or a parse failure that table
     * becomes empty rather than keeping its old values.
     */
    private fun loadStrings(source: Source) {
        val map = try {
            val inputStream = when (source) {
                Source.SDCARD -> {
                    InputStreamReader(
                        FileInputStream(languageFile(archiveDir, languageCode)), Charsets.UTF_8
                    )
                }

                else -> {
                    InputStreamReader(openLanguageAsset(languageCode), Charsets.UTF_8)
                }
            }
            inputStream.use { Gson().fromJson(it, mapType) as Map<String, String>? } ?: mapOf()
        } catch (e: Exception) {
            e.printStackTrace()
            mapOf()
        }
        if (source == Source.SDCARD) {
            sdCardStrings = map
        } else {
            assetStrings = map
        }
    }

    /**
     * Compares the local version with appVersion joined to the remote version number. For
     * appVersion 2.1.0 and remote version 7 the value is 2.1.0|7, so a local 2.1.0|6 triggers a
     * download, and so does a new appVersion with the same number.
     */
    private fun tryUpdateCurrentLanguage(version: String) {
        val request = Request.Builder().url(versionUrl).build()
        val language = languageCode

        httpClient.newCall(request).enqueue(object : Callback {
            // Failures are dropped without retry, and the strings already loaded stay in use.
            override fun onFailure(call: Call, e: IOException) {
                //ignore
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    SoraLog.info("${languageCode}获取版本失败，httpCode:${response.code()}")
                    response.close()
                    return
                }

                // A missing or non-numeric version field throws and ends the check without any
                // update.
                val newestVersion = try {
                    val latestVersion =
                        (Gson().fromJson(
                            response.body()!!.string(),
                            object : TypeToken<Map<String, Int>>() {}.type
                        ) as Map<*, *>)["version"] as Int?
                            ?: throw Exception("未获取到当前语言版本")
                    "$appVersion|$latestVersion"
                } catch (e: Exception) {
                    e.printStackTrace()
                    SoraLog.info("${languageCode}版本解析失败")
                    return
                }

                // Discards the result if init switched to another language while the request was
                // in flight.
                if (language != languageCode) return

                if (version == newestVersion) {
                    SoraLog.info("${languageCode}最新版本：$newestVersion，等于本地版本，不进行更新")
                    return
                }

                SoraLog.info("${languageCode}本地版本：$version，不等于：$newestVersion，开始更新")

                updateCurrentLanguage(newestVersion)
            }
        })
    }

    /**
     * Downloads the full table from languageUrl. An unsuccessful response or an unparsable body
     * leaves memory and files untouched.
     */
    private fun updateCurrentLanguage(newestVersion: String) {
        val request = Request.Builder().url(languageUrl).build()
        val language = languageCode

        httpClient.newCall(request).enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                //ignore
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    SoraLog.info("${languageCode}获取字符串资源失败，httpCode:${response.code()}")
                    response.close()
                    return
                }

                val resMap = try {
                    Gson().fromJson(
                        response.body()!!.string(),
                        object : TypeToken<Map<String, String>>() {}.type
                    ) as Map<String, String>
                } catch (e: Exception) {
                    e.printStackTrace()
                    SoraLog.info("${languageCode}字符串资源解析失败")
                    return
                }
                if (language != languageCode) return
                SoraLog.info("拉取到了${languageCode}最新资源")

                try {
                    // The memory table is swapped before any file write, so lookups use the new
                    // strings even if saving fails.
                    sdCardStrings = resMap

                    SoraLog.info("替换内存缓存成功")

                    languageFile(archiveDir, languageCode)
                        .writeText(Gson().toJson(resMap), Charsets.UTF_8)

                    SoraLog.info("更新本地资源文件成功")

                    // The version entry is written only after the language file. If that file
                    // cannot be written, for example because archiveDir is missing, the stored
                    // version is not advanced to a table that was never saved.
                    val versionFile = versionFile(archiveDir)
                    // Entries for other languages are kept; only the entry for languageCode
                    // changes.
                    val versionMap: MutableMap<String, String> =
                        if (versionFile.exists()) {
                            Gson().fromJson(
                                versionFile.readText(Charsets.UTF_8),
                                object : TypeToken<MutableMap<String, String>>() {}.type
                            ) as MutableMap<String, String>
                        } else {
                            mutableMapOf()
                        }

                    versionMap[languageCode] = newestVersion

                    versionFile.writeText(Gson().toJson(versionMap))

                    SoraLog.info("更新当前语言版本成功")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }
}
