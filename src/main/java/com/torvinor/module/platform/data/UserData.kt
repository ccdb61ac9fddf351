/*
 * Stores the logged-in account's ids, tokens, flags and a JSON text in data. It reads that JSON
 * back by key or merges it into a map of fixed fields. Each property accessor and both methods
 * first consult the static runtimeDirector. When isRedirect is true for the member's index (0 to
 * 19 in declaration order, getter before setter), invocationDispatch's result replaces the local
 * body and setters skip the field write. getDataByKey and toDataJSON parse data afresh on each
 * call, and toDataJSON also pulls values from SDKInfo and ComboInternal at call time.
 */
package com.torvinor.module.platform.data

import android.text.TextUtils
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.info.SDKInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONException
import org.json.JSONObject
import util.EmptyArgs

/**
 *
 * 用户数据
 *
 */
/* ktlint-disable no-empty-first-line-in-method-block */
class UserData {
    /**
     * combo用户id
     */
    var comboId: Long = 0
        get() {
             val director = runtimeDirector
             if (director != null && director.isRedirect(0)) {
                 // The dispatched result must be a Long; a boxed Int or null fails the cast.
                 return director.invocationDispatch(0, this, EmptyArgs.EMPTY) as Long;
             }
            return field
        }
        set(value) {
             val director = runtimeDirector
             if (director != null && director.isRedirect(1)) {
                 director.invocationDispatch(1, this, arrayOf(value));
                 return
             }
            field = value
        }

    /**
     * 第三方渠道用户id
     */
    var openId: String = ""
        get() {
             val director = runtimeDirector
             if (director != null && director.isRedirect(2)) {
                 return director.invocationDispatch(2, this, EmptyArgs.EMPTY) as String;
             }
            return field
        }
        set(value) {
             val director = runtimeDirector
             if (director != null && director.isRedirect(3)) {
                 director.invocationDispatch(3, this, arrayOf(value));
                 return
             }
            field = value
        }

    /**
     * token
     */
    var token: String = ""
        get() {
             val director = runtimeDirector
             if (director != null && director.isRedirect(4)) {
                 return director.invocationDispatch(4, this, EmptyArgs.EMPTY) as String;
             }
            return field
        }
        set(value) {
             val director = runtimeDirector
             if (director != null && director.isRedirect(5)) {
                 director.invocationDispatch(5, this, arrayOf(value));
                 return
             }
            field = value
        }

    /**
     * Nullable but starting at false, not null. toDataJSON puts its value, null included, under
     * heartbeat.
     */
    var heartBeat: Boolean? = false
        get() {
             val director = runtimeDirector
             if (director != null && director.isRedirect(6)) {
                 return director.invocationDispatch(6, this, EmptyArgs.EMPTY) as Boolean?;
             }
            return field
        }
        set(value) {
             val director = runtimeDirector
             if (director != null && director.isRedirect(7)) {
                 director.invocationDispatch(7, this, arrayOf(value));
                 return
             }
            field = value
        }

    /**
     * Holds the JSON text that getDataByKey and toDataJSON parse. It is not checked when assigned,
     * so a malformed value only surfaces when one of them parses it.
     */
    var data: String = ""
        get() {
             val director = runtimeDirector
             if (director != null && director.isRedirect(8)) {
                 return director.invocationDispatch(8, this, EmptyArgs.EMPTY) as String;
             }
            return field
        }
        set(value) {
             val director = runtimeDirector
             if (director != null && director.isRedirect(9)) {
                 director.invocationDispatch(9, this, arrayOf(value));
                 return
             }
            field = value
        }

    var accountType: Int = 0
        get() {
             val director = runtimeDirector
             if (director != null && director.isRedirect(10)) {
                 return director.invocationDispatch(10, this, EmptyArgs.EMPTY) as Int;
             }
            return field
        }
        set(value) {
             val director = runtimeDirector
             if (director != null && director.isRedirect(11)) {
                 director.invocationDispatch(11, this, arrayOf(value));
                 return
             }
            field = value
        }

    /**
     * 是否为游客
     */
    var guest: Boolean = false
        get() {
             val director = runtimeDirector
             if (director != null && director.isRedirect(12)) {
                 return director.invocationDispatch(12, this, EmptyArgs.EMPTY) as Boolean;
             }
            return field
        }
        set(value) {
             val director = runtimeDirector
             if (director != null && director.isRedirect(13)) {
                 director.invocationDispatch(13, this, arrayOf(value));
                 return
             }
            field = value
        }

    /**
     * 是否为新号
     */
    var isNewAccount: Boolean? = null
        get() {
             // Starts at null, unlike guest, so "not known" stays distinct from false.
             val director = runtimeDirector
             if (director != null && director.isRedirect(14)) {
                 return director.invocationDispatch(14, this, EmptyArgs.EMPTY) as Boolean?;
             }
            return field
        }

        set(value) {
             val director = runtimeDirector
             if (director != null && director.isRedirect(15)) {
                 director.invocationDispatch(15, this, arrayOf(value));
                 return
             }
            field = value
        }

    /**
     * channelToken
     */
    var channelToken: String = ""
        get() {
             val director = runtimeDirector
             if (director != null && director.isRedirect(16)) {
                 return director.invocationDispatch(16, this, EmptyArgs.EMPTY) as String;
             }
            return field
        }
        set(value) {
             val director = runtimeDirector
             if (director != null && director.isRedirect(17)) {
                 director.invocationDispatch(17, this, arrayOf(value));
                 return
             }
            field = value
        }

    fun getDataByKey(key: String?): Any? {
         val director = runtimeDirector
         if (director != null && director.isRedirect(18)) {
             // The redirected result is returned as Any? with no cast.
             return director.invocationDispatch(18, this, arrayOf(key));
         }
        // Empty data returns null; any other data must hold a JSON object, because it is parsed. A
        // string that is not a JSON object makes the constructor throw JSONException, which this
        // method does not catch.
        if (TextUtils.isEmpty(data)) return null
        val jsonObject = JSONObject(data)
        // A key holding JSON null returns JSONObject.NULL, not Kotlin null, so a null result means
        // the key is absent or data is empty. For example, data {"a":null} gives JSONObject.NULL
        // for "a" and null for "b".
        return if (jsonObject.has(key)) jsonObject[key] else null
    }

    fun toDataJSON(): Map<String, Any?> {
         val director = runtimeDirector
         if (director != null && director.isRedirect(19)) {
             return director.invocationDispatch(19, this, EmptyArgs.EMPTY) as Map<String, Any?> ;
         }
        val map: MutableMap<String, Any?> = HashMap()
        val sdkInfo = SDKInfo

        map["app_id"] = sdkInfo.envInfo.appId
        map["channel_id"] = sdkInfo.channelId
        map["combo_id"] = comboId
        map["open_id"] = openId
        map["combo_token"] = token
        map["device_id"] = sdkInfo.deviceId()
        map["heartbeat"] = heartBeat
        map["account_type"] = accountType
        // Fetched from the account channel on each call rather than stored in UserData.
        map["asterisk_name"] = ComboInternal.accountChannelInternal().asteriskAccountName
        // Keys from data are copied after the fixed ones, so they override on a clash. With openId
        // "u1" and data {"open_id":"x","k":1}, open_id ends as "x" and k as 1.
        if (!TextUtils.isEmpty(data)) {
            try {
                // The constructor throws before any key is copied, so malformed data leaves only
                // the fixed keys. Nested objects and arrays are stored as JSONObject and
                // JSONArray, not converted.
                val jsonObject = JSONObject(data)
                val iterator = jsonObject.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    map[key] = jsonObject[key]
                }
            } catch (e: JSONException) {
                // malformed data is ignored
            }
        }
        return map
    }

    companion object {
        /**
         * Static and shared by every UserData; while it is null, every member uses its own body.
         */
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
