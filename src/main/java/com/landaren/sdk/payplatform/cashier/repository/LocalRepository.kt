/*
 * Stores a device ID, a chosen pay type and arbitrary string entries in one private
 * SharedPreferences file. Each method fetches that file through ContextUtils on every call. When
 * no context is available, writes are skipped and reads return an empty string. Writes use apply,
 * so they reach memory at once and disk later.
 */
package com.landaren.sdk.payplatform.cashier.repository

import android.content.Context
import com.landaren.sdk.payplatform.utils.ContextUtils
import org.json.JSONObject

object LocalRepository {

    private const val SP_NAME = "mihoyo_lasion_pay_sdk"
    private const val DEVICE_ID_KEY = "device_id"

    private const val SELECT_PAY_TYPE_KEY = "mihoyo-payment:%s_selected-pay-type"

    /**
     * rcode fills the single %s slot, so each rcode gets its own key. A null rcode is formatted as
     * the text null.
     */
    private fun getSelectPayKey(rcode: String?): String {
       return SELECT_PAY_TYPE_KEY.format(rcode)
    }

    fun getDeviceID(): String? {
        val sp = ContextUtils.getContext()?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        if (sp == null) {
            return ""
        } else {
            return sp.getString(DEVICE_ID_KEY, "")
        }
    }

    fun saveDeviceID(deviceId: String) {
        val sp = ContextUtils.getContext()?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        if (sp != null) {
            sp.edit().putString(DEVICE_ID_KEY, deviceId).apply()
        }
    }

    fun saveSelectPayType(rcode: String?, selectPayType: String) {
        val sp = ContextUtils.getContext()?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        if (sp != null) {
            val key = getSelectPayKey(rcode)
            val selectPayTypeJsonString = sp.getString(key, "")
            try {
                // Any existing JSON is kept and only its value field is replaced. Stored text that
                // is not valid JSON throws, and the catch drops the save silently.
                val selectPayTypeJson = if (selectPayTypeJsonString.isNullOrEmpty()) JSONObject() else JSONObject(selectPayTypeJsonString)
                selectPayTypeJson.put("value", selectPayType)
                sp.edit().putString(key, selectPayTypeJson.toString()).apply()
            } catch (_: Exception) { }
        }
    }

    fun getSelectPayType(rcode: String?): String? {
        val sp = ContextUtils.getContext()?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        if (sp != null) {
            val key = getSelectPayKey(rcode)
            val selectPayTypeJsonString = sp.getString(key, "")
            try {
                // A missing entry reads as an empty string, which JSONObject rejects. JSON without
                // a value field also throws. Both cases fall through to the empty return.
                return JSONObject(selectPayTypeJsonString).get("value").toString()
            } catch (_: Exception) { }
        }
        return ""
    }

    fun jsSaveValue(key: String?, value: String?) {
        val sp = ContextUtils.getContext()?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        if (sp != null) {
            // Writes to the same file as the entries above, so a key equal to one of theirs
            // overwrites it.
            sp.edit().putString(key, value).apply()
        }
    }

    fun jsRemoveValue(key: String?) {
        val sp = ContextUtils.getContext()?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        if (sp != null) {
            sp.edit().remove(key).apply()
        }
    }

    fun jsGetCachedValue(key: String?): String? {
        val sp = ContextUtils.getContext()?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        if (sp != null) {
            return sp.getString(key, "")
        }
        return ""
    }
}
