/*
 * Holds a Gson-read verification payload whose data field is itself a JSON string. Each helper
 * reparses that string on every call and reads one key from it.
 */
package com.landaren.platform.account.sdk.entity

import com.google.gson.annotations.SerializedName

import org.json.JSONObject

internal data class GeeVerifyEntity(
    @SerializedName("data")
    val data: String?,
    @SerializedName("mmt_type")
    val mmtType: Int,
    @SerializedName("session_id")
    val sessionId: String?
) {

    fun dataJson(): JSONObject {
        // Null or malformed data yields an empty object, so the getters return their defaults
        // instead of throwing.
        val jsonObject = try {
            JSONObject(
                data ?: ""
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
            JSONObject()
        }
        return jsonObject
    }

    fun gtId(): String = dataJson().optString("gt", "")

    fun riskType(): String = dataJson().optString("risk_type", "")

    fun useV4(): Boolean = dataJson().optBoolean("use_v4", false)
}
