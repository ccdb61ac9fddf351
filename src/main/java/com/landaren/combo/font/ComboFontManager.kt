/*
 * Manages the SDK's font files: it downloads a font chosen by language, persists a JSON list of
 * the downloaded fonts, and builds typefaces from downloaded or bundled asset fonts. init deletes
 * a legacy font directory and rebuilds readyFontPath and invalidFonts from the stored list.
 * downloadFont asks the server for a font list, then either switches to the bundled asset copy
 * when the MD5s match or downloads the file and records it. useAssetsFont, readyFontPath and
 * invalidFonts are shared mutable state read by createTypeface and the path getters, so init
 * should run before those. applyFont walks a view tree and sets a typeface on its text views.
 */
package com.landaren.combo.font

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.torvinor.support.base.entity.FontRootEntity
import com.torvinor.support.base.entity.FontsEntity
import com.landaRen.support.utils.FontNameUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.PreferenceTools
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.security.MessageDigest

/**
 * Class that used to download and system fonts
 */
internal object ComboFontManager {

    /**
     * Keys of each object in the persisted font list, shaped like {"name": ..., "md5": ...}.
     */
    const val NAME = "name"
    const val MD5 = "md5"

    /**
     * Preference file and key that hold the JSON array of downloaded fonts.
     */
    const val FONT_DOWNLOAD_SP_NAME = "font_download_sp_name"
    const val FONT_DOWNLOAD_KEY = "font_download_key"

    /**
     * Used when the server list has no font for the caller's language, and by getFontEntirePath
     * when the language font is not ready on disk.
     */
    const val FALLBACK_FONT_NAME = "zh-cn.ttf"
    /**
     * Asset-relative prefix; a bundled font is opened as BASE_ASSET plus its file name.
     */
    const val BASE_ASSET = "sdk/font/"

    /**
     * True after a server font's MD5 matched the bundled asset; createTypeface and
     * getFontEntirePathOnlyReady then read only from assets. It is reset at the start of every
     * downloadFont and after each successful download.
     */
    @JvmField
    var useAssetsFont = false

    /**
     * File names, not full paths, of fonts present in getFontParentPath. It is filled by
     * fetchLocalReadyFont and by download callbacks, and createTypeface loads a downloaded file
     * only if its name is here.
     */
    @JvmField
    val readyFontPath = hashSetOf<String>()

    /**
     * Names that FontNameUtils flags as invalid while the stored list is read at init;
     * cleanInvalidFonts consumes and clears them.
     */
    @JvmField
    val invalidFonts = mutableSetOf<String>()

    fun init(context: Context) {
        // Legacy directory ".../sdk/font/", which differs from the current "font_new/" returned by
        // getFontParentPath; its contents are deleted, not migrated.
        val fontParentPath = File(getFontDownloadPath(context) + File.separator + "sdk" + File.separator + "font/")
        // 清理旧路径下的字体
        if (fontParentPath.exists()) {
            // The deletion runs in the callback passed to DownloadHelper.clearFont rather than
            // immediately.
            DownloadHelper.getInstance().clearFont {
                deleteOldPath(context, fontParentPath)
            }
        }

        // Runs whether or not the legacy directory existed, without waiting for the clearFont
        // callback.
        fetchLocalReadyFont(context)
    }

    private fun getFontDownloadPath(context: Context): String {
        // Prefers app-specific external storage and falls back to the internal files directory
        // when getExternalFilesDir returns null.
        return context.getExternalFilesDir("")?.absolutePath ?: context.filesDir.absolutePath
    }

    /**
     * Probes by opening and closing the asset. A missing asset raises IOException and yields
     * false; only IOException is caught.
     */
    private fun isAssetsExits(context: Context, assetsPath: String?): Boolean {
        try {
            context.assets.open(assetsPath!!).close()
            return true
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false

    }

    /**
     * calc assets font md5
     */
    fun calcAssetsFontMD5(context: Context, fontName: String): String {
        // Returns an empty string when the asset is absent or hashing fails; callers treat a blank
        // result as no match.
        if (!isAssetsExits(context, "${BASE_ASSET}${fontName}")) {
            return ""
        }

        try {
            context.assets.open("${BASE_ASSET}${fontName}").use { stream ->
                val digest = MessageDigest.getInstance("MD5")
                // Each digest byte becomes two lowercase hex digits, e.g. 0x0a becomes "0a",
                // giving 32 characters. The whole font is read into memory first.
                return digest.digest(stream.readBytes()).joinToString("") {
                    "%02x".format(it)
                }
            }
        } catch (e: Exception) {
            LogUtils.w(e)
        }

        return ""
    }

    /**
     * Deletes files, recurses into subdirectories, then removes dest, since File.delete fails on a
     * non-empty directory. A dest that is not a directory is left alone.
     */
    private fun deleteOldPath(context: Context, dest: File) {
        if (dest.isDirectory) {
            val files = dest.listFiles()
            if (files != null) {
                for (f in files) {
                    if (f.isFile) {
                        f.delete()
                    } else {
                        deleteOldPath(context, f)
                    }
                }
            }
            dest.delete()
        }
    }

    private fun fetchLocalReadyFont(context: Context) {
        // If the stored value does not parse as an array, the JSONException is caught and logged;
        // neither set changes and nothing is saved.
        val downloadFontJson = PreferenceTools.getString(context, FONT_DOWNLOAD_SP_NAME, FONT_DOWNLOAD_KEY)
        try {
            val deleteIndex = mutableListOf<Int>()
            val jsonArray = JSONArray(downloadFontJson)
            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.getJSONObject(i)
                val name: String = obj.optString(NAME)

                // An invalid name is still checked for a file below, so it can also enter
                // readyFontPath until cleanInvalidFonts removes it.
                if (FontNameUtils.isFontNameInvalid(name)) {
                    invalidFonts.add(name)
                }

                // Entries without a file are pruned: [a.ttf present, b.ttf missing] gives
                // readyFontPath {a.ttf} and saves only the a.ttf entry.
                val targetFile = File(getFontParentPath(context) + name)
                if (targetFile.exists()) {
                    readyFontPath.add(name)
                } else {
                    deleteIndex.add(i)
                }
            }

            // Remove from the end so earlier removals do not shift later indices
            deleteIndex.reversed().forEach {
                jsonArray.remove(it)
            }

            // Saved back even when no entry was removed.
            PreferenceTools.saveString(context, FONT_DOWNLOAD_SP_NAME, FONT_DOWNLOAD_KEY, jsonArray.toString())
        } catch (e: JSONException) {
            LogUtils.d("local json error:$e")
        }
    }

    @JvmStatic
    fun applyFont(root: View, fontName: String, typeface: Typeface?) {
        // needStyled comes from SDKInfo.isNap; when it is true, Buttons get an italic style.
        applyFont(root, fontName, typeface, SDKInfo.isNap, null)
    }

    @JvmStatic
    fun applyFont(root: View, fontName: String, typeface: Typeface?, excludeIds: List<Int>?) {
        applyFont(root, fontName, typeface, SDKInfo.isNap, excludeIds)
    }

    /**
     * Depth-first walk. An excluded id skips that child and its whole subtree, and ViewGroups
     * themselves never get a typeface.
     */
    private fun applyFont(view: View, fontKey: String, typeface: Typeface?, needStyled: Boolean, excludeIds: List<Int>?) {
        try {
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    if (excludeIds?.contains(child.id) == true) continue
                    applyFont(child, fontKey, typeface, needStyled, excludeIds)
                }
            } else {
                // The id check on the view itself matters only for a leaf passed as root, since
                // children are filtered before recursion; a styled Button root bypasses that
                // check.
                if (needStyled && view is Button) {
                    view.setTypeface(typeface, Typeface.ITALIC)
                    return
                }
                if (view !is TextView) return
                if (excludeIds?.contains(view.id) == true) return
                (view as? TextView)?.setTypeface(typeface)
            }
        } catch (e: Exception) {
            // A failure in one child is caught inside that child's call, so its siblings are still
            // processed.
            LogUtils.e(StringUtils.safeFormat("Error occured when trying to apply %s font for %s view", fontKey, view), e)
        }
    }

    /**
     * Upserts by name. An existing entry with fontName gets its md5 replaced; otherwise a new
     * entry is appended. An empty stored value starts a one-element array, and a value that fails
     * to parse is logged and left unsaved.
     */
    fun updateFontDownload(context: Context?, fontName: String, fontMd5: String?) {
        val downloadFontJson = PreferenceTools.getString(context, FONT_DOWNLOAD_SP_NAME, FONT_DOWNLOAD_KEY)
        if (TextUtils.isEmpty(downloadFontJson)) {
            val saveJsonArray = JSONArray()
            val saveJsonObject = JSONObject()
            saveJsonObject.putOpt(NAME, fontName)
            saveJsonObject.putOpt(MD5, fontMd5)
            saveJsonArray.put(saveJsonObject)
            PreferenceTools.saveString(context, FONT_DOWNLOAD_SP_NAME, FONT_DOWNLOAD_KEY, saveJsonArray.toString())
            return
        }
        try {
            val jsonArray = JSONArray(downloadFontJson)
            var isPut = true
            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.optJSONObject(i)
                val name: String = obj.optString(NAME)
                if (!TextUtils.isEmpty(name) && name == fontName) {
                    isPut = false
                    obj.put(MD5, fontMd5)

                }
                jsonArray.put(i, obj)
            }
            if (isPut) {
                val jsonObject = JSONObject()
                jsonObject.putOpt(NAME, fontName)
                jsonObject.putOpt(MD5, fontMd5)
                jsonArray.put(jsonObject)
            }

            PreferenceTools.saveString(context, FONT_DOWNLOAD_SP_NAME, FONT_DOWNLOAD_KEY, jsonArray.toString())
        } catch (e: JSONException) {
            LogUtils.d("update font download :$e")
        }
    }

    fun downloadFont(context: Context, appId: String) {
        // Cleared before the request, so while it is pending or after it fails, createTypeface
        // prefers downloaded files over assets.
        useAssetsFont = false
        ComboNetClient.default().requestWithUrlId("getFont")
            .withRequestConfig { builder: OkHttpRequestBuilder -> builder.query("app_id", appId) }
            .enqueue(object : ComboResponseCallback<FontRootEntity>() {
                override fun onSuccess(entity: FontRootEntity?) {
                    val fontsList = entity?.fonts
                    if (fontsList.isNullOrEmpty()) {
                        LogUtils.w("font list in response is null or empty: $fontsList")
                        return
                    }

                    var targetFontEntity: FontsEntity? = null
                    // Language "en" gives "en.ttf". An exact match wins, then FALLBACK_FONT_NAME;
                    // if neither is listed, nothing happens.
                    val targetFontName = "${SDKInfo.callerInfo.language}.ttf"
                    for (item in fontsList) {
                        if (item.name == targetFontName) {
                            targetFontEntity = item
                            break
                        }
                    }

                    if (targetFontEntity == null) {
                        for (item in fontsList) {
                            if (item.name == FALLBACK_FONT_NAME) {
                                targetFontEntity = item
                                break
                            }
                        }
                    }

                    if (targetFontEntity == null) {
                        return
                    }

                    LogUtils.d("target font to download exists, name=${targetFontEntity.name}")

                    // All local bookkeeping (readyFontPath, file path, stored list) uses this
                    // converted name rather than the server name.
                    val fontName = FontNameUtils.shortToNormalFontName(targetFontEntity.name)

                    // The name stays out of readyFontPath while it is re-downloaded, and also when
                    // the asset matches. It is re-added only when the download succeeds.
                    if (readyFontPath.contains(fontName)) {
                        readyFontPath.remove(fontName)
                    }

                    val fullFontName = getFontParentPath(context) + fontName

                    // 比对Assets字体和网络下载字体，相同就使用assets字体
                    val md5 = calcAssetsFontMD5(context, fontName)
                    // A blank asset MD5 (missing or unreadable asset) never matches, so the
                    // download proceeds.
                    if (!md5.isBlank() && md5 == targetFontEntity.md5) {
                        LogUtils.d("font[${targetFontEntity.name}] is the same to assets font")
                        useAssetsFont = true
                        return
                    }

                    // Saves to the font_new directory under fontName; the md5 passed to the
                    // callback is the value that gets persisted.
                    DownloadHelper.getInstance().start(targetFontEntity.url, fullFontName, targetFontEntity.md5) { success, md5 ->
                        if (!success) return@start
                        useAssetsFont = false
                        readyFontPath.add(fontName)
                        updateFontDownload(context, fontName, md5)
                        // Invalid names collected at init are purged after a successful download.
                        cleanInvalidFonts(context)
                    }
                }

                override fun onFailure(errCode: Int, t: Throwable) {
                    LogUtils.w("download font failed, with errCode=$errCode, msg=${t.message}")
                }
            })
    }

    /**
     * Returns early without touching preferences when nothing is flagged. Otherwise each name is
     * dropped from readyFontPath, its file is cleaned, and every stored entry whose name is
     * invalid is removed.
     */
    fun cleanInvalidFonts(context: Context) {
        if (invalidFonts.isEmpty()) return

        invalidFonts.forEach {
            readyFontPath.remove(it)
            val fontPath = getFontParentPath(context) + it
            DownloadHelper.getInstance().clean(fontPath)
        }
        invalidFonts.clear()

        val downloadFontJson = PreferenceTools
            .getString(context, FONT_DOWNLOAD_SP_NAME, FONT_DOWNLOAD_KEY)
        try {
            val deleteIndex = mutableListOf<Int>()
            val jsonArray = JSONArray(downloadFontJson)
            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.getJSONObject(i)
                val name: String = obj.optString(NAME)

                if (FontNameUtils.isFontNameInvalid(name)) {
                    deleteIndex.add(i)
                }
            }

            // Remove from the end so earlier removals do not shift later indices
            deleteIndex.reversed().forEach {
                jsonArray.remove(it)
            }

            PreferenceTools.saveString(context, FONT_DOWNLOAD_SP_NAME, FONT_DOWNLOAD_KEY, jsonArray.toString())
        } catch (e: Exception) {
            LogUtils.w("clean invalid font name in sp err: $e")
        }
    }

    @JvmStatic
    fun createTypeface(context: Context, lang: String? = null): Typeface? {
        // A null or blank lang means the caller's language.
        val targetLang = if (lang.isNullOrBlank()) SDKInfo.callerInfo.language else lang
        val fontName = FontNameUtils.languageToFontName(targetLang)
        // In asset mode, downloaded files are ignored entirely.
        if (useAssetsFont) {
            return getAssetsFont(context, fontName)
        }
        // This path may already be the fallback when the language font is not ready. For example,
        // if "ja.ttf" is not ready but zh-cn.ttf is, the downloaded zh-cn.ttf is loaded; in the
        // other branches the language font is taken from assets.
        val fontPath = getFontEntirePath(context, targetLang)
        return File(fontPath).let {
            if (it.exists()) {
                var exist = false
                for (item in readyFontPath) {
                    if (fontPath.endsWith(item)) {
                        exist = true
                        break
                    }
                }
                if (exist) {
                    Log.e("tag1", "create ready font:$fontPath , len: ${it.length()}")
                    Typeface.createFromFile(fontPath)
                } else {
                    getAssetsFont(context, fontName)
                }
            } else {
                getAssetsFont(context, fontName)
            }
        }
    }

    @JvmStatic
    fun createTypeface(context: Context): Typeface? = createTypeface(context, null)

    /**
     * Null when no asset exists at that path.
     */
    private fun getAssetsFont(context: Context, fontName: String): Typeface? {
        val assetPath = "$BASE_ASSET${fontName}"
        return if (isAssetsExits(context, assetPath)) {
            Typeface.createFromAsset(context.assets, assetPath)
        } else null
    }

    @JvmStatic
    @JvmOverloads
    fun getFontEntirePath(context: Context, lang: String = SDKInfo.callerInfo.language): String {
        val fontName = FontNameUtils.languageToFontName(lang)
        var readyFontName = fontName

        if (!readyFontPath.contains(fontName)) {
            readyFontName = FALLBACK_FONT_NAME
        }

        return getFontParentPath(context) + readyFontName
    }

    /**
     * 获取完整字体文件路径
     */
    @JvmStatic
    fun getFontEntirePathOnlyReady(context: Context, lang: String = SDKInfo.callerInfo.language): String? {
        if (useAssetsFont) {
            return "$BASE_ASSET${FontNameUtils.languageToFontName(lang)}"
        }

        val fontName = FontNameUtils.languageToFontName(lang)
        return if (readyFontPath.contains(fontName)) {
            getFontParentPath(context) + fontName
        } else {
            "${BASE_ASSET}${FontNameUtils.languageToFontName(lang)}"
        }
    }

    @JvmStatic
    fun getFontParentPath(context: Context): String {
        // Creates the directory when it is missing; the returned path ends with a separator so
        // callers can append a file name directly.
        val path = File(getFontDownloadPath(context) + File.separator + "sdk" + File.separator + "font_new/")
        if (!path.exists()) {
            path.mkdirs()
        }
        return path.absolutePath + File.separator
    }

    fun getUseAssetsFont(): Boolean {
        return useAssetsFont
    }
}
