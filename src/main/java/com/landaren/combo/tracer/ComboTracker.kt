/*
 * Builds analytics event payloads as JSON and passes them as strings to ComboTraceProxy for
 * recording. The public log methods each build a body, then share one path: uploadContent merges
 * common body fields, caller fields, device info and version info, and the caller wraps that with
 * userInfo, timestamps and a unique msgId. Device info comes in two parts: one computed once on
 * first use and cached, and one recomputed for every event. init must run before the first event,
 * because the cached part reads contextRef only once and keeps whatever it found.
 */
package com.landaren.combo.tracer

import android.content.Context
import com.torvinor.support.base.utils.DeviceUtils
import com.landaren.combo.devicefingerprint.BranoMexProxy
import com.landaren.combo.framework.LaunchTrace
import com.landaren.combo.info.SDKInfo
import java.lang.ref.WeakReference
import java.util.UUID
import org.json.JSONObject

object ComboTracker {

    var m__m: com.landaren.hotfix.runtime.patch.RuntimeDirector?
     = null

    const val KEY_PACKAGE_NAME = "packageName"

    const val KEY_WMAC = "wmac"

    const val KEY_ISP = "isp"

    const val KEY_RAM_REMAIN = "ramRemain"

    const val KEY_NETWORK_TYPE = "networkType"

    const val KEY_DEVICE_NAME = "deviceName"

    const val KEY_PLATFORM = "platform"

    const val KEY_DEVICE_ID = "deviceId"

    const val KEY_RAM_CAPACITY = "ramCapacity"

    const val KEY_SYSTEM = "systemInfo"

    const val KEY_CPS = "cps"

    const val KEY_CPU_NAME = "processorType"

    const val KEY_CPU_CORE = "processorCount"

    const val KEY_DEVICE_MODEL = "deviceModel"

    const val KEY_DEVICE_FP = "branoMex"

    const val KEY_REGISTER_CPS = "registerCPS"

    const val KEY_IP = "ip"

    const val KEY_RESOLUTION_X = "deviceSciX"

    const val KEY_RESOLUTION_Y = "deviceSciY"

    const val KEY_APPLICATION_ID = "bundleId"

    /**
     * Held weakly so the tracker does not keep the Context alive; once it is cleared, the device
     * fields that need a Context fall back to 0, empty or "unkown" values.
     */
    var contextRef: WeakReference<Context>? = null

    @get:JvmName("unchangedDeviceParamsProperty")
    private val unchangedDeviceParams: HashMap<String, Any> by lazy {
        // Channel 1 also carries its sub-channel: channelId 1 with sub-channel 3 gives "1-3",
        // while channelId 14 gives just "14".
        val channelStr =
            if (SDKInfo.channelId == 1) {
                "${SDKInfo.channelId}-${SDKInfo.subChannelId()}"
            } else {
                SDKInfo.channelId.toString()
            }
        var cpuName: String? = ""
        var cpuCores = 0
        var ramCapacity = 0L
        val context = contextRef?.get()
        if (context != null) {
            // Converts bytes to MiB by integer division, e.g. 4294967296 bytes becomes 4096; 1024
            // * 1024 fits in Int, so the divisor does not overflow.
            ramCapacity = (DeviceUtils.getTotalRamSpace(context)) / (1024 * 1024)
            cpuCores = DeviceUtils.getCpuCores()
            cpuName = DeviceUtils.getCpuModel()
        }
        // The same channel string is stored under both KEY_REGISTER_CPS and KEY_CPS, and the
        // fingerprint becomes "" when BranoMexProxy has no instance.
        hashMapOf(
            KEY_DEVICE_MODEL to DeviceParams.deviceProduct,
            KEY_SYSTEM to DeviceParams.apiLevel,
            KEY_APPLICATION_ID to DeviceParams.appName,
            KEY_PACKAGE_NAME to DeviceParams.appPkgName,
            KEY_RESOLUTION_X to DeviceParams.resolutionX,
            KEY_RESOLUTION_Y to DeviceParams.resolutionY,
            KEY_REGISTER_CPS to channelStr,
            KEY_CPS to channelStr,
            KEY_DEVICE_FP to (BranoMexProxy.getInstance()?.obtain() ?: ""),
            KEY_RAM_CAPACITY to ramCapacity,
            KEY_CPU_CORE to cpuCores,
            KEY_CPU_NAME to (cpuName ?: ""),
        )
    }

    /**
     * 初始化
     */
    fun init(context: Context) {
        DeviceParams.init(context)
        ComboTraceProxy.init(context)
        contextRef = WeakReference(context)
    }

    /**
     * 上报事件
     *
     * @param event 事件
     */
    fun log(
        event: ComboTraceEvent,
        userId: String,
        accountType: String,
        openId: String,
        bodyParams: HashMap<String, Any>? = HashMap()
    ) {
        val body = HashMap<String, Any>()

        // A type of -1 means the event has no type, so the key is left out entirely.
        if (event.type != -1) {
            body["type"] = event.type
        }
        body["stage"] = event.stage
        // Caller params are added last, so a caller key named "type" or "stage" overwrites the
        // event's own value.
        if (bodyParams != null && bodyParams.isNotEmpty()) {
            body.putAll(bodyParams)
        }

        reportEvent(event.actionId, userId, accountType, openId, body)
    }

    fun logUserBehavior(
        event: ComboTraceEvent,
        userId: String,
        accountType: String,
        openId: String,
        bodyParams: HashMap<String, Any>? = HashMap()
    ) {
        val body = HashMap<String, Any>()

        if (event.type != -1) {
            body["type"] = event.type
        }
        body["stage"] = event.stage
        if (bodyParams != null && bodyParams.isNotEmpty()) {
            body.putAll(bodyParams)
        }

        // Same envelope as reportEvent, plus fixed eventId and eventName fields that reportEvent
        // does not set.
        val reportEntity = JSONObject()
        //上报内容
        val userInfo = JSONObject()
        userInfo.put("userId", userId)
        userInfo.put("accountType", accountType)
        userInfo.put("accountId", openId)
        // Reads the cached KEY_CPS value, so userInfo's channelId matches the cps field in
        // deviceInfo.
        userInfo.put("channelId", getUnchangedDeviceParams()["cps"])


        reportEntity.put("eventTime", (System.currentTimeMillis() / 1000).toString())
        reportEntity.put("applicationId", 900001)
        reportEntity.put("applicationName", "mihoyosdk")
        reportEntity.put("eventId", 900001)
        reportEntity.put("eventName", "UserBehavior")
        // A fresh random UUID per call keeps msgId unique even for events from the same device in
        // the same second.
        reportEntity.put("msgId", SDKInfo.deviceId() + "_" + UUID.randomUUID())
        val uploadContent = uploadContent(event.actionId, body)
        uploadContent.put("userInfo", userInfo)
        uploadContent.put("launchTraceId", LaunchTrace.getLaunchTraceId())
        reportEntity.put("uploadContent", uploadContent)

        ComboTraceProxy.recordEvent(reportEntity.toString())
    }

    /**
     * The caller's JSON goes in as logInfo unchanged, skipping uploadContent, so there is no
     * cBody, actionId or userInfo here.
     */
    fun logPerformanceEvent(bodyParams: JSONObject) {
        val reportEntity = JSONObject()

        // One clock read feeds both fields: 12345678 ms gives eventTimeMs "12345678" and eventTime
        // "12345".
        val curTime = System.currentTimeMillis()
        val uploadContent = JSONObject()
        uploadContent.put("logInfo", bodyParams)
        uploadContent.put("eventTimeMs", curTime.toString())
        val deviceParams = HashMap<String, Any>()
        deviceParams.putAll(changeableDeviceParams())
        deviceParams.putAll(getUnchangedDeviceParams())
        uploadContent.put("deviceInfo", JSONObject(deviceParams))
        val versionInfo = versionInfo()
        uploadContent.put("versionInfo", JSONObject(versionInfo))
        uploadContent.put("launchTraceId", LaunchTrace.getLaunchTraceId())
        reportEntity.put("uploadContent", uploadContent)

        reportEntity.put("applicationId", 900001)
        reportEntity.put("applicationName", "mihoyosdk")
        reportEntity.put("msgId", SDKInfo.deviceId() + "_" + UUID.randomUUID())
        reportEntity.put("eventTime", (curTime / 1000).toString())
        reportEntity.put("eventId", 100014)
        reportEntity.put("eventName", "PerformanceReport")

        ComboTraceProxy.recordEvent(reportEntity.toString())
    }

    /**
     * Builds the same payload as logPerformanceEvent except that versionInfo carries logVersion
     * "1.1.0" instead of versionInfo()'s "1.0.0".
     */
    fun logCommonPerformanceEvent(bodyParams: JSONObject) {
        val reportEntity = JSONObject()

        val curTime = System.currentTimeMillis()
        val uploadContent = JSONObject()
        uploadContent.put("logInfo", bodyParams)
        uploadContent.put("eventTimeMs", curTime.toString())
        val deviceParams = HashMap<String, Any>()
        deviceParams.putAll(changeableDeviceParams())
        deviceParams.putAll(getUnchangedDeviceParams())
        uploadContent.put("deviceInfo", JSONObject(deviceParams))
        val versionInfo = HashMap<String, Any>()
        versionInfo.put("clientVersion", "2.54.0")
        versionInfo.put("logVersion", "1.1.0")
        uploadContent.put("versionInfo", JSONObject(versionInfo))
        uploadContent.put("launchTraceId", LaunchTrace.getLaunchTraceId())
        reportEntity.put("uploadContent", uploadContent)

        reportEntity.put("applicationId", 900001)
        reportEntity.put("applicationName", "mihoyosdk")
        reportEntity.put("msgId", SDKInfo.deviceId() + "_" + UUID.randomUUID())
        reportEntity.put("eventTime", (curTime / 1000).toString())
        reportEntity.put("eventId", 100014)
        reportEntity.put("eventName", "PerformanceReport")

        ComboTraceProxy.recordEvent(reportEntity.toString())
    }

    fun widgetLog(
        event: ComboTraceEvent,
        userId: String,
        accountType: String,
        openId: String,
        bodyParams: HashMap<String, Any>? = HashMap()
    ) {
        val body = HashMap<String, Any>()
        // widget没有type
        body["stage"] = event.stage
        if (bodyParams != null && bodyParams.isNotEmpty()) {
            body.putAll(bodyParams)
        }

        //body
        val reportEntity = JSONObject()
        //上报内容
        val userInfo = JSONObject()
        userInfo.put("userId", userId)
        userInfo.put("accountType", accountType)
        userInfo.put("accountId", openId)
        userInfo.put("channelId", getUnchangedDeviceParams()["cps"])


        reportEntity.put("eventTime", (System.currentTimeMillis() / 1000).toString())
        reportEntity.put("applicationId", 900001)
        reportEntity.put("applicationName", "mihoyosdk")
        reportEntity.put("msgId", SDKInfo.deviceId() + "_" + UUID.randomUUID())
        val uploadContent = uploadContent(event.actionId, body)
        uploadContent.put("userInfo", userInfo)
        uploadContent.put("launchTraceId", LaunchTrace.getLaunchTraceId())
        reportEntity.put("uploadContent", uploadContent)
        // Widget events go to recordWidgetEvent instead of recordEvent and carry no eventId or
        // eventName.
        ComboTraceProxy.recordWidgetEvent(reportEntity.toString())
    }

    /**
     * The caller's map is reported as is, with no stage or type added.
     */
    fun channelLog(
        actionId: Int,
        userId: String, accountType: String, openId: String,
        bodyParams: HashMap<String, Any>
    ) {
        reportEvent(actionId, userId, accountType, openId, bodyParams)
    }

    private fun reportEvent(actionId: Int, userId: String, accountType: String, openId: String, bodyParams: HashMap<String, Any>) {
        val reportEntity = JSONObject()
        //上报内容
        val userInfo = JSONObject()
        userInfo.put("userId", userId)
        userInfo.put("accountType", accountType)
        userInfo.put("accountId", openId)
        userInfo.put("channelId", getUnchangedDeviceParams()["cps"])


        // eventTime comes from a separate clock read from logTime in uploadContent, so the two can
        // fall in different seconds.
        reportEntity.put("eventTime", (System.currentTimeMillis() / 1000).toString())
        reportEntity.put("applicationId", 900001)
        reportEntity.put("applicationName", "mihoyosdk")
        reportEntity.put("msgId", SDKInfo.deviceId() + "_" + UUID.randomUUID())
        val uploadContent = uploadContent(actionId, bodyParams)
        uploadContent.put("userInfo", userInfo)
        uploadContent.put("launchTraceId", LaunchTrace.getLaunchTraceId())
        reportEntity.put("uploadContent", uploadContent)
        ComboTraceProxy.recordEvent(reportEntity.toString())
    }

    @Suppress("UNCHECKED_CAST")
    private fun uploadContent(actionId: Int, bodyParams: HashMap<String, Any>): JSONObject {
        val uploadContent = JSONObject()

        val curTime = System.currentTimeMillis()
        val logInfo = JSONObject()
        logInfo.put("actionId", actionId)
        logInfo.put("logTime", curTime / 1000)
        //公共body
        val cBody = cBodyContent()
        // Merge order sets precedence: the base fields from cBodyContent, then the common track
        // params, then the business params, with later keys replacing earlier ones.
        putAllMap(cBody, CommonParamsProvider.getTrackCommonParams() as HashMap<String, Any>)
        //业务body
        putAllMap(cBody, bodyParams)
        // cBody is stored as a serialized string inside logInfo rather than as a nested object.
        logInfo.put("cBody", cBody.toString())

        //deviceInfo
        val deviceParams = changeableDeviceParams()
        deviceParams.putAll(getUnchangedDeviceParams())

        uploadContent.put("logInfo", logInfo)
        uploadContent.put("deviceInfo", JSONObject(deviceParams))
        uploadContent.put("versionInfo", JSONObject(versionInfo()))
        uploadContent.put("eventTimeMs", curTime.toString())

        return uploadContent
    }

    private fun cBodyContent(): JSONObject {
        val body = JSONObject()
        body.put("gamebiz", SDKInfo.gameBiz())
        body.put("env", SDKInfo.getEnvInfo().env.toString())
        body.put("channel", SDKInfo.channelId.toString())
        body.put("subchannel", SDKInfo.subChannelId().toString())
        return body
    }

    private fun changeableDeviceParams(): HashMap<String, Any> {
        var ramRemain = 0L
        // Used when the context is gone; ramRemain stays 0 in the same case.
        var networkType = "unkown"
        val context = contextRef?.get()
        if (context != null) {
            // Remaining RAM is reported in MiB by the same integer division as ramCapacity.
            ramRemain = (DeviceUtils.getRamSpaceRemaining(context)) / (1024 * 1024)
            networkType = DeviceUtils.getNetworkType(context)
        }

        val deviceParams = hashMapOf<String, Any>(
            KEY_PLATFORM to SDKInfo.clientType,
            KEY_DEVICE_NAME to DeviceParams.deviceName,
            KEY_DEVICE_ID to SDKInfo.deviceId(),
            KEY_ISP to DeviceParams.operatorType,
            KEY_RAM_REMAIN to ramRemain,
            KEY_NETWORK_TYPE to networkType
        )
        return deviceParams
    }

    /**
     * Returns a new map on each call so callers cannot change later payloads.
     */
    private fun versionInfo(): HashMap<String, Any> {
        val versionInfo = hashMapOf<String, Any>(
            "clientVersion" to "2.54.0",
            "logVersion" to "1.0.0")
        return versionInfo
    }

    private fun getUnchangedDeviceParams() = unchangedDeviceParams

    /**
     * JSONObject.put replaces an existing key, which is what lets later maps override earlier ones
     * in uploadContent.
     */
    private fun putAllMap(body: JSONObject, tParam: HashMap<String, Any>) {
        for ((key, value) in tParam) {
            body.put(key, value)
        }
    }

}
