/*
 * Caches the widgets' settings and fetched data in a single preference file, as plain strings or
 * as JSON-serialized objects. Each save serializes with JsonHelper and writes only when the result
 * is non-empty. Each get returns null when the stored string is null or empty, and otherwise
 * parses it back into the requested class. Each clear removes its key. Every method first asks the
 * m__m hook whether to redirect, under its own index; record and calendar data are kept per
 * language by appending the language to their key.
 */
package com.landaren.combo.widget.base

import android.content.Context
import com.landaren.combo.widget.hkrpg.data.StarRailCalendarWidgetAvatarList
import com.landaren.combo.widget.hkrpg.data.StarRailCalendarWidgetData
import com.landaren.combo.widget.hkrpg.data.StarRailRecordWidgetData
import com.landaren.combo.widget.hkrpg.data.WidgetAccountData
import com.landaren.combo.widget.hkrpg.data.WidgetBoxData
import com.landaren.combo.widget.hkrpg.data.WidgetRequestUrls
import com.landaren.combo.widget.hkrpg.data.WidgetRoleData
import com.landaren.combo.widget.hkrpg.data.WidgetUIText
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.utilities.JsonHelper
import com.landaren.platform.utilities.PreferenceUtils

/**
 * A singleton with no fields of its own besides the hook, so every caller shares the same
 * preference file through these methods.
 */
object WidgetSPUtils {
    /**
     * The file name passed to every PreferenceUtils call; all keys below live in this one file.
     */
    const val SP_NAME = "combo_widget"

    const val KEY_ENV = "env"

    const val KEY_UI_TEXT = "ui_text"
    const val KEY_BOX = "box"
    /**
     * Only a prefix. Calendar methods append "_" plus the language, so "zh" gives
     * "hkrpg_calendar_zh".
     */
    const val KEY_HKRPG_CALENDAR = "hkrpg_calendar"
    /**
     * Also a prefix, combined with the language the same way as the calendar key, so each language
     * keeps its own record entry.
     */
    const val KEY_HKRPG_RECORD = "hkrpg_record"
    const val KEY_ACCOUNT = "account"
    const val KEY_ROLE = "role"
    const val KEY_REQUEST_URLS = "request_urls"
    /**
     * Backs the saveAvatarInfo, getAvatarInfo and clearAvatarInfo methods; one slot shared across
     * languages.
     */
    const val KEY_AVATAR_BG = "avatar_bg"
    const val KEY_LANG = "lang"

    // Hotfix hook: when set and redirecting, calls are handed to the patch
    @JvmField
    var m__m: RuntimeDirector? = null

    fun saveUIText(context: Context, uiText: WidgetUIText) {
        // The integer passed to isRedirect and invocationDispatch identifies this method to the
        // director. Indices are not in file order (box data uses 0 and 1), so each method must
        // keep its own number.
        m__m?.let { if (it.isRedirect(2)) { it.invocationDispatch(2, this, arrayOf(context, uiText)); return } }
        val uiTextInfoStr = JsonHelper.toJSONString(uiText)
        // An empty serialization skips the write, leaving any earlier stored value in place rather
        // than blanking it.
        if (uiTextInfoStr.isNotEmpty()) {
            PreferenceUtils.saveString(
                context.applicationContext,
                SP_NAME,
                KEY_UI_TEXT,
                uiTextInfoStr
            )
        }
    }

    fun getUIText(context: Context): WidgetUIText? {
        // The dispatched result is cast to WidgetUIText?, so a redirect returning another type
        // throws ClassCastException here.
        m__m?.let { if (it.isRedirect(3)) return it.invocationDispatch(3, this, arrayOf(context)) as WidgetUIText? }
        val uiTextInfoStr = PreferenceUtils.getString(context.applicationContext, SP_NAME, KEY_UI_TEXT)
        // A missing key and an empty string both read as "no data" and yield null without calling
        // the parser.
        return if (uiTextInfoStr.isNullOrEmpty()) {
            null
        } else {
            JsonHelper.fromJSON(uiTextInfoStr, WidgetUIText::class.java)
        }
    }

    fun saveLang(context: Context, lang: String) {
        m__m?.let { if (it.isRedirect(4)) { it.invocationDispatch(4, this, arrayOf(context, lang)); return } }
        // Unlike the object setters there is no emptiness check: the string is written exactly as
        // given.
        PreferenceUtils.saveString(context.applicationContext, SP_NAME, KEY_LANG, lang)
    }

    fun getLang(context: Context): String? {
        m__m?.let { if (it.isRedirect(5)) return it.invocationDispatch(5, this, arrayOf(context)) as String? }
        // Returns the raw stored string with no parsing; callers pass it on to the language-keyed
        // record and calendar methods.
        return PreferenceUtils.getString(context.applicationContext, SP_NAME, KEY_LANG)
    }

    fun saveEnv(context: Context, env:String) {
        m__m?.let { if (it.isRedirect(6)) { it.invocationDispatch(6, this, arrayOf(context, env)); return } }
        PreferenceUtils.saveString(context.applicationContext, SP_NAME, KEY_ENV, env)
    }

    fun getEnv(context: Context):String? {
        m__m?.let { if (it.isRedirect(7)) return it.invocationDispatch(7, this, arrayOf(context)) as String? }
        return PreferenceUtils.getString(context.applicationContext, SP_NAME, KEY_ENV)
    }

    /**
     * After this, getEnv returns whatever PreferenceUtils.getString yields for an absent key.
     */
    fun clearEnv(context: Context) {
        m__m?.let { if (it.isRedirect(8)) { it.invocationDispatch(8, this, arrayOf(context)); return } }
        PreferenceUtils.remove(context.applicationContext, SP_NAME, KEY_ENV)
    }
    fun getRequestUrls(context: Context): WidgetRequestUrls? {
        // Redirect index 10, while the matching save uses 9; getters and setters are not numbered
        // in pairs by position in the file.
        m__m?.let { if (it.isRedirect(10)) return it.invocationDispatch(10, this, arrayOf(context)) as WidgetRequestUrls? }
        val str = PreferenceUtils.getString(context.applicationContext, SP_NAME, KEY_REQUEST_URLS)
        return if (str.isNullOrEmpty()) {
            null
        } else {
            JsonHelper.fromJSON(str, WidgetRequestUrls::class.java)
        }
    }



    /**
     * Mirrors getRequestUrls: the object is stored as JSON under KEY_REQUEST_URLS and parsed back
     * with the same class.
     */
    fun saveRequestUrls(context: Context, data: WidgetRequestUrls) {
        m__m?.let { if (it.isRedirect(9)) { it.invocationDispatch(9, this, arrayOf(context, data)); return } }
        val urlsInfoStr = JsonHelper.toJSONString(data)
        if (urlsInfoStr.isNotEmpty()) {
            PreferenceUtils.saveString(
                context.applicationContext,
                SP_NAME,
                KEY_REQUEST_URLS,
                urlsInfoStr
            )
        }
    }

    fun getAccountData(context: Context): WidgetAccountData? {
        m__m?.let { if (it.isRedirect(12)) return it.invocationDispatch(12, this, arrayOf(context)) as WidgetAccountData? }
        val str = PreferenceUtils.getString(context.applicationContext, SP_NAME, KEY_ACCOUNT)
        return if (str.isNullOrEmpty()) {
            null
        } else {
            JsonHelper.fromJSON(str, WidgetAccountData::class.java)
        }
    }
    /**
     * Overwrites any previously stored account; there is only one account slot, not a list.
     */
    fun saveAccountData(context: Context, data: WidgetAccountData) {
        m__m?.let { if (it.isRedirect(11)) { it.invocationDispatch(11, this, arrayOf(context, data)); return } }
        val str = JsonHelper.toJSONString(data)
        if (str.isNotEmpty()) {
            PreferenceUtils.saveString(context.applicationContext, SP_NAME, KEY_ACCOUNT, str)
        }
    }
    fun clearAccountData(context: Context) {
        m__m?.let { if (it.isRedirect(13)) { it.invocationDispatch(13, this, arrayOf(context)); return } }
        // Removes only the account entry; role, record and calendar entries stay until their own
        // clear methods run.
        PreferenceUtils.remove(context.applicationContext, SP_NAME, KEY_ACCOUNT)
    }

    /**
     * Same pattern as the account save: serialize, then write only non-empty JSON under KEY_ROLE.
     */
    fun saveRoleData(context:Context,data: WidgetRoleData) {
        m__m?.let { if (it.isRedirect(14)) { it.invocationDispatch(14, this, arrayOf(context, data)); return } }
        val str = JsonHelper.toJSONString(data)
        if (str.isNotEmpty()) {
            PreferenceUtils.saveString(context.applicationContext, SP_NAME, KEY_ROLE, str)
        }
    }

    fun getRoleData(context: Context):WidgetRoleData? {
        m__m?.let { if (it.isRedirect(15)) return it.invocationDispatch(15, this, arrayOf(context)) as WidgetRoleData? }
        val str = PreferenceUtils.getString(context.applicationContext, SP_NAME, KEY_ROLE)
        return if (str.isNullOrEmpty()) {
            null
        } else {
            JsonHelper.fromJSON(str, WidgetRoleData::class.java)
        }
    }
    fun clearRoleData(context: Context) {
        m__m?.let { if (it.isRedirect(16)) { it.invocationDispatch(16, this, arrayOf(context)); return } }
        PreferenceUtils.remove(context.applicationContext, SP_NAME, KEY_ROLE)
    }

    /**
     * The language is part of the key, so saving "en" data never replaces "zh" data.
     */
    fun saveRecordData(
        context: Context,
        lang: String,
        recordData: StarRailRecordWidgetData
    ) {
        m__m?.let { if (it.isRedirect(17)) { it.invocationDispatch(17, this, arrayOf(context, lang, recordData)); return } }
        val str = JsonHelper.toJSONString(recordData)
        // For lang "en" this builds "hkrpg_record_en"; getRecordData and clearRecordData must
        // build the key identically to find this entry.
        val key = KEY_HKRPG_RECORD + "_$lang"
        if (str.isNotEmpty()) {
            PreferenceUtils.saveString(context.applicationContext, SP_NAME, key, str)
        }
    }

    fun getRecordData(
        context: Context,
        lang: String
    ): StarRailRecordWidgetData? {
        m__m?.let { if (it.isRedirect(18)) return it.invocationDispatch(18, this, arrayOf(context, lang)) as StarRailRecordWidgetData? }
        // Must match the key built in saveRecordData; a different language string reads a separate
        // entry and returns null if that one was never saved.
        val key = KEY_HKRPG_RECORD + "_$lang"
        val str = PreferenceUtils.getString(context.applicationContext, SP_NAME, key)
        return if (str.isNullOrEmpty()) {
            null
        } else {
            JsonHelper.fromJSON(str, StarRailRecordWidgetData::class.java)
        }

    }

    /**
     * Clears one language's record only; entries stored under other languages remain.
     */
    fun clearRecordData(context: Context, lang: String) {
        m__m?.let { if (it.isRedirect(19)) { it.invocationDispatch(19, this, arrayOf(context, lang)); return } }
        val key = KEY_HKRPG_RECORD + "_$lang"
        PreferenceUtils.remove(context.applicationContext, SP_NAME, key)
    }
    fun saveCalendarData(
        context: Context,
        lang: String,
        data: StarRailCalendarWidgetData
    ) {
        m__m?.let { if (it.isRedirect(20)) { it.invocationDispatch(20, this, arrayOf(context, lang, data)); return } }
        // The key is built before serialization, but the write still happens only if the JSON is
        // non-empty.
        val key = KEY_HKRPG_CALENDAR + "_$lang"
        val str = JsonHelper.toJSONString(data)
        if (str.isNotEmpty()) {
            PreferenceUtils.saveString(context.applicationContext, SP_NAME, key, str)
        }
    }
    fun getCalendarData(context: Context, lang: String): StarRailCalendarWidgetData? {
        m__m?.let { if (it.isRedirect(21)) return it.invocationDispatch(21, this, arrayOf(context, lang)) as StarRailCalendarWidgetData? }
        // Same per-language key scheme as the save, so a lookup returns only data saved with this
        // exact language value.
        val key = KEY_HKRPG_CALENDAR + "_$lang"
        val str = PreferenceUtils.getString(context.applicationContext, SP_NAME, key)
        return if (str.isNullOrEmpty()) {
            null
        } else {
            JsonHelper.fromJSON(str, StarRailCalendarWidgetData::class.java)
        }
    }
    /**
     * Removes just this language's calendar entry.
     */
    fun clearCalendarData(context: Context,lang: String) {
        m__m?.let { if (it.isRedirect(22)) { it.invocationDispatch(22, this, arrayOf(context, lang)); return } }
        val key = KEY_HKRPG_CALENDAR + "_$lang"
        PreferenceUtils.remove(context.applicationContext, SP_NAME, key)
    }

    /**
     * AvatarInfo is a nested class of StarRailCalendarWidgetAvatarList; only this single item is
     * stored, not the whole list.
     */
    fun saveAvatarInfo(context: Context, info: StarRailCalendarWidgetAvatarList.AvatarInfo) {
        m__m?.let { if (it.isRedirect(23)) { it.invocationDispatch(23, this, arrayOf(context, info)); return } }
        val str = JsonHelper.toJSONString(info)
        if (str.isNotEmpty()) {
            PreferenceUtils.saveString(
                context.applicationContext, SP_NAME, KEY_AVATAR_BG, str)
        }
    }
    fun getAvatarInfo(context: Context): StarRailCalendarWidgetAvatarList.AvatarInfo? {
        // The dispatched result is cast to the nested AvatarInfo type; the local path parses with
        // that same class.
        m__m?.let { if (it.isRedirect(24)) return it.invocationDispatch(24, this, arrayOf(context)) as StarRailCalendarWidgetAvatarList.AvatarInfo? }
        val str = PreferenceUtils.getString(context.applicationContext, SP_NAME, KEY_AVATAR_BG)
        return if (str.isNullOrEmpty()) {
            null
        } else {
            JsonHelper.fromJSON(str, StarRailCalendarWidgetAvatarList.AvatarInfo::class.java)
        }
    }
    fun clearAvatarInfo(context: Context) {
        m__m?.let { if (it.isRedirect(25)) { it.invocationDispatch(25, this, arrayOf(context)); return } }
        PreferenceUtils.remove(context.applicationContext, SP_NAME, KEY_AVATAR_BG)
    }



    /**
     * Holds redirect index 0, the first slot in the hook's numbering, though it is declared last.
     */
    fun saveBoxData(context: Context, data: WidgetBoxData) {
        m__m?.let { if (it.isRedirect(0)) { it.invocationDispatch(0, this, arrayOf(context, data)); return } }
        val str = JsonHelper.toJSONString(data)
        if (str.isNotEmpty()) {
            PreferenceUtils.saveString(context.applicationContext, SP_NAME, KEY_BOX, str)
        }
    }
    fun getBoxData(context: Context): WidgetBoxData? {
        m__m?.let { if (it.isRedirect(1)) return it.invocationDispatch(1, this, arrayOf(context)) as WidgetBoxData? }
        // Reads the single KEY_BOX entry; like the other getters, it returns null until
        // saveBoxData has written non-empty JSON.
        val str = PreferenceUtils.getString(context.applicationContext, SP_NAME, KEY_BOX)
        return if (str.isNullOrEmpty()) {
            null
        } else {
            JsonHelper.fromJSON(str, WidgetBoxData::class.java)
        }
    }
}
