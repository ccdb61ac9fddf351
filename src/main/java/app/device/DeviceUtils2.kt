/*
 * Gives each install a device id that is worked out once, saved in private shared preferences and
 * read back on later calls, and copies a JSONObject's top-level entries into a map. getDeviceId
 * keeps the resolved UUID in cachedDeviceId, so later calls skip both the preferences and
 * Settings.
 */
package app.device

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.UUID
import org.json.JSONObject

const val PREFS_FILE_NAME = "kibana_device_sp.xml"

const val DEVICE_ID_KEY = "device_id"

/**
 * Shared by every caller in the process; once it is set, getDeviceId returns its string form
 * without locking.
 */
var cachedDeviceId: UUID? = null
/**
 * 获取设备唯一id
 * 使用 Android_id，如果获取不到则使用设备基本信息
 */
fun Context.getDeviceId(): String {
    if (cachedDeviceId == null) {
        synchronized("getDeviceId".javaClass) {
            // The second null check inside the lock stops two threads that both saw null from
            // building and storing different ids.
            if (cachedDeviceId == null) {
                val sharedPreferences = getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
                var id = sharedPreferences.getString(DEVICE_ID_KEY, null)
                if (id != null) {
                    // 如果以前存储过
                    cachedDeviceId = UUID.fromString(id)
                } else {
                    val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                    try {
                        // An empty or matching ANDROID_ID falls back to model, release and current
                        // millis, so the fallback id only stays the same across calls because it
                        // is stored below.
                        cachedDeviceId = if (TextUtils.isEmpty(androidId) || "9774d56d682e549c" == androidId) {//这是一个错误的值
                            val deviceInfo = Build.MODEL + Build.VERSION.RELEASE + System.currentTimeMillis()
                            UUID.nameUUIDFromBytes(deviceInfo.toByteArray(charset("utf8")))
                        } else {
                            UUID.nameUUIDFromBytes(androidId.toByteArray(charset("utf8")))
                        }
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                    sharedPreferences.edit().putString(DEVICE_ID_KEY, cachedDeviceId.toString()).apply()
                }
            }
        }
    }
    return cachedDeviceId.toString()
}


fun JSONObject.toMap(): Map<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    val keys = keys()
    while (keys.hasNext()) {
        val key = keys.next()
        // opt returns nested JSONObject and JSONArray values as they are, so only the top level
        // becomes a map.
        map[key] = opt(key)
    }
    return map
}
