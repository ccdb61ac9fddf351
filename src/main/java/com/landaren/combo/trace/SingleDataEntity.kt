/*
 * Builds a snapshot of client, device and SDK details and turns it into a JSON string with caller
 * attributes merged in. The init block reads each value once, so a fresh instance is needed for
 * current values. toJson lets Gson serialize the exposed fields under their serialized names, then
 * lays the attributes over that object.
 */
package com.landaren.combo.trace

import com.torvinor.support.base.EnvConfig2
import com.torvinor.support.base.utils.DeviceUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.landaRen.support.utils.GsonUtils
import com.landaren.combo.devicefingerprint.BranoMexProxy
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.info.SDKInfo

import java.util.Date

import org.json.JSONObject

class SingleDataEntity {

    @SerializedName("tk_time")
    @Expose
    var tkTime: String? = tkTimeDataFormat.format(Date())

    @SerializedName("tk_timestamp")
    @Expose
    var tkTimeStamp: Long? = Date().time

    @SerializedName("client_type")
    @Expose
    var clientType: String

    @SerializedName("sys_version")
    @Expose
    var sysVersion: String

    @SerializedName("game_version")
    @Expose
    val gameVersion: String

    @SerializedName("device_id")
    @Expose
    val deviceId: String

    @SerializedName("device_fp")
    @Expose
    val branoMex: String

    @SerializedName("oaid")
    @Expose
    val oaid: String

    @SerializedName("device_model")
    @Expose
    val deviceModel: String

    @SerializedName("device_name")
    @Expose
    val deviceName: String

    @SerializedName("bundle_id")
    @Expose
    val bundleId: String

    @SerializedName("sdk_env")
    @Expose
    val sdkEnv: Int

    @SerializedName("@timestamp")
    @Expose
    val timestamp: String? = mTimestampDataFormat.format(Date())

    init {
        clientType = SDKInfo.clientType.toString()
        sysVersion = DeviceUtils.getDeviceVersion()
        gameVersion = SDKInfo.getGameVersion(applicationContext)
        deviceId = SDKInfo.deviceId()
        // Falls back to an empty string when there is no proxy instance or it yields null. The
        // oaid line below does the same.
        branoMex = BranoMexProxy.getInstance()?.obtain() ?: ""
        oaid = ComboInternal.oaidInternal()?.validOAID ?: ""
        deviceModel = DeviceUtils.getDeviceModel()
        deviceName = DeviceUtils.getUserName(applicationContext)
        bundleId = getPackageName()
        sdkEnv = EnvConfig2.env.toInt()
    }

    // Serializes this entity and merges the extra attributes into the result.
    public fun toJson(attrs: Map<String, Any?>?): String? {
        // Attributes are put after the serialized fields, so a key such as device_fp in attrs
        // replaces the entity's own value.
        val jsonObject = JSONObject(GsonUtils.toString(this))
        // putOpt skips null values, so a null attribute neither adds a key nor clears an existing
        // one.
        attrs?.forEach { (k, v) ->
            jsonObject.putOpt(k, v)
        }
        return jsonObject.toString()
    }

    private fun getPackageName(): String {
        return applicationContext.applicationInfo.packageName
    }
}
