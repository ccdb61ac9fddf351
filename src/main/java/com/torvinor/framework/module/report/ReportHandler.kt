/*
 * Builds one JSON report for each game event and hands it off for delivery. Callers first store
 * shared app and user fields with setInfo, which merges only non-empty values into the single
 * baseInfo, and may call setReportEnable. reportEvent then parses the event JSON and rejects it
 * unless both the event and baseInfo carry ids. It fills device, user, version and log sections
 * and either sends the result through ComboTraceProxy or persists it and starts ReportWorker. Most
 * accessors and methods first ask a RuntimeDirector whether their index is redirected and, if so,
 * return its dispatch result instead of running their own body.
 */
package com.torvinor.framework.module.report

import util.EmptyArgs

import android.text.TextUtils

import com.torvinor.framework.utils.ComboLog
import com.torvinor.openapi.ComboApplication
import com.torvinor.support.base.utils.DeviceUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.tracer.ComboTraceProxy
import com.landaren.combo.tracer.DeviceParams
import com.landaren.combo.utils.JSONHelper
import com.landaren.hotfix.runtime.patch.RuntimeDirector

import java.util.Locale
import java.util.UUID

/**
 * Shared handler reached through instance or getInstance; the private constructor means only code
 * inside this class can create one, and ReportHandlerHolder.holder is where that happens.
 */
class ReportHandler private constructor() {
    /**
     * Becomes true only through setReportEnable and is never cleared here. reportEvent needs it
     * true, together with the telemetry switch, to send events straight to ComboTraceProxy instead
     * of persisting them. The read can be answered by the director at index 1, but the private
     * setter has no redirect.
     */
    var hasSetEnv: Boolean = false
        get() {
            runtimeDirector?.takeIf { it.isRedirect(1) }?.let { runtime ->
                return runtime.invocationDispatch(1, this, EmptyArgs.EMPTY) as Boolean
            }
            return field
        }
        private set

    /**
     * Director indexes are counted per class. ReportHandler uses 0 for baseInfo, 1 for hasSetEnv,
     * 2 for setInfo, 3 for setReportEnable and 4 for reportEvent, while this companion uses 0 to
     * read instance and 1 to write it, so a new member needs an unused index within its own class.
     */
    companion object {
        // When set, the instance members of ReportHandler are dispatched through this director.
        @JvmField
        var runtimeDirector: RuntimeDirector? = null

        // When set, the accessors of instance are dispatched through this director.
        @JvmField
        var companionRuntimeDirector: RuntimeDirector? = null

        /** The instance in the getter form most callers use. */
        @JvmStatic
        fun getInstance(): ReportHandler = instance

        /**
         * Starts as ReportHandlerHolder.holder, and the setter lets the shared instance be
         * replaced. GameReportEntity.isNotEmpty reads baseInfo through this property, so a
         * replacement also changes which info event validation checks against.
         */
        @get:JvmName("instanceProperty")
        var instance: ReportHandler = ReportHandlerHolder.holder
            get() {
                companionRuntimeDirector?.takeIf { it.isRedirect(0) }?.let { runtime ->
                    return runtime.invocationDispatch(0, this, EmptyArgs.EMPTY) as ReportHandler
                }

                return field
            }
            set(value) {
                // When redirected, the write goes only to the director and the backing field keeps
                // its old value.
                companionRuntimeDirector?.takeIf { it.isRedirect(1) }?.let { runtime ->
                    runtime.invocationDispatch(1, this, arrayOf(value))
                    return
                }

                field = value
            }
    }

    /**
     * Shared app and user fields stamped onto every report. The reference itself never changes;
     * setInfo only mutates its fields in place.
     */
    val baseInfo: InfoEntity = InfoEntity()
        get() {
            runtimeDirector?.takeIf { it.isRedirect(0) }?.let { runtime ->
                return runtime.invocationDispatch(0, this, EmptyArgs.EMPTY) as InfoEntity
            }
            return field
        }

    /**
     * Takes a JSON event carrying event_id, event_name, c_body and level. A null or empty string
     * returns silently, while a null parse result or a failed isNotEmpty check logs an error and
     * drops the event.
     */
    fun reportEvent(json: String?) {
        runtimeDirector?.takeIf { it.isRedirect(4) }?.let { runtime ->
            runtime.invocationDispatch(4, this, arrayOf(json))
            return
        }

        if (TextUtils.isEmpty(json)) {
            return
        }

        val gameReportEntity =
            JSONHelper.fromJSON(json ?: "", GameReportEntity::class.java)
        // isNotEmpty also checks baseInfo, so an event reported before setInfo has supplied an
        // applicationId is rejected here.
        if (gameReportEntity == null || !gameReportEntity.isNotEmpty()) {
            ComboLog.e("report action error ,the params is empty")
            return
        }

        val total = ReportEntity()
        // One clock read feeds three values. eventTimeMs keeps milliseconds, while eventTime and
        // logTime hold whole seconds, for example 12345678 ms gives "12345678" and "12345", so the
        // three always agree.
        val millis = System.currentTimeMillis()
        val millisStr = millis.toString()
        val eventTime = (millis / 1000).toString()
        total.eventTime = eventTime
        total.applicationId = baseInfo.applicationId
        total.applicationName = baseInfo.applicationName
        val sdkInfo = SDKInfo
        // The message id joins the device id and a random UUID with an underscore, so repeated
        // events from one device still get distinct ids.
        total.msgId = "${sdkInfo.deviceId()}_${UUID.randomUUID()}"
        val content = UploadContent()
        content.eventTimeMs = millisStr
        val device = DeviceInfo()
        device.ip = baseInfo.ip
        // In the cloud sub-channel, the cloud device info's ip, when present, goes into
        // thirdPartyIp, while ip stays the value from baseInfo.
        if (sdkInfo.isCloudSubChannel()) {
            sdkInfo.getZennoRioDeviceInfo()?.let {
                it.ip?.let { ip ->
                    device.thirdPartyIp = ip
                }
            }
        }
        device.deviceId = sdkInfo.deviceId()
        device.deviceName = DeviceUtils.getUserName(ComboApplication.getContext())
        device.deviceModel = DeviceUtils.getDeviceModel()
        device.bundleId = ComboApplication.getContext().applicationInfo.packageName
        device.os = DeviceUtils.getDeviceVersion()
        device.registerCps = baseInfo.registerCps
        device.currentCps = baseInfo.currentCps
        // Choice of advertising id: outside the cloud sub-channel, and inside it for the one
        // client type compared here, the OAID is used. Other cloud clients send the cloud device
        // info's idfa instead. Missing values become empty strings rather than null.
        if (sdkInfo.isCloudSubChannel()) {
            val zennoRioDeviceInfo = sdkInfo.getZennoRioDeviceInfo()
            if (sdkInfo.getClientType() == SDKInfo.CLIENT_DOUYIN_CLOUD_ANDROID) {
                device.oaid = ComboInternal.oaidInternal()?.getValidOAID() ?: ""
            } else {
                device.idfa = zennoRioDeviceInfo?.idfa?.toString() ?: ""
            }
        } else {
            device.oaid = ComboInternal.oaidInternal()?.getValidOAID() ?: ""
        }
        // Remaining RAM in MiB
        device.ramRemaining =
            (DeviceUtils.getRamSpaceRemaining(ComboApplication.getContext()) / (1024 * 1024))
        val isp = DeviceParams.operatorType
        // Only the exact value "Unknown" is lowercased; any other operator string is sent
        // unchanged.
        device.isp = if (isp == "Unknown") "unknown" else isp
        device.networkType =
            DeviceUtils.getNetworkType(ComboApplication.getContext()).lowercase(Locale.getDefault())
        content.deviceInfo = device
        val accountService =
            ComboInternal.accountChannelInternal()
        val user = UserInfo()
        user.uid = baseInfo.uid

        // The level comes from the caller's event, not from baseInfo, so it can differ between
        // events of the same user.
        gameReportEntity.level.let {
            user.level = it
        }

        // With no login data both account fields are empty strings; otherwise accountType is
        // converted with toString.
        user.accountType = (accountService.loginData?.accountType ?: "").toString()
        user.openId = accountService.loginData?.openId ?: ""
        user.tag = baseInfo.tag
        content.userInfo = user
        val version = VersionInfo()
        version.clientVersion = baseInfo.clientVersion
        version.sdkEnv = sdkInfo.getEnvInfo().env
        version.sdkVersion = sdkInfo.getChannelVersion()
        version.logVersion = ReportModule.getModuleVersion()
        content.versionInfo = version
        val logs = LogInfo()
        logs.region = baseInfo.region
        // The action id and name come from the caller's JSON, while region and platformType come
        // from baseInfo.
        logs.actionId = gameReportEntity.eventId
        logs.actionName = gameReportEntity.eventName
        logs.cBody = gameReportEntity.cBody
        logs.logTime = eventTime
        logs.platformType = baseInfo.platformType
        content.logInfo = logs

        total.uploadContent = content
        // Both conditions must hold for direct telemetry. Otherwise the serialized report is first
        // stored by PersistenceWorker and then ReportWorker is started, so every report sent
        // before setReportEnable takes the persisted route.
        if (ComboTraceProxy.switchTelemetryReport && hasSetEnv) {
            ComboTraceProxy.recordGameEvent(JSONHelper.toJSONString(total))
        } else {
            PersistenceWorker.recordEvent(JSONHelper.toJSONString(total))
            ReportWorker.start()
        }
    }

    /**
     * Parses info as an InfoEntity and merges it into baseInfo; a null argument is parsed as an
     * empty string. Fields left unset in the JSON keep their earlier values.
     */
    fun setInfo(info: String?) {
        runtimeDirector?.takeIf { it.isRedirect(2) }?.let { runtime ->
            runtime.invocationDispatch(2, this, arrayOf(info))
            return
        }
        val entity = JSONHelper.fromJSON(info ?: "", InfoEntity::class.java)
        baseInfo.copy(entity)
    }

    /**
     * The only way hasSetEnv becomes true; calling this again has no further effect.
     */
    fun setReportEnable() {
        runtimeDirector?.takeIf { it.isRedirect(3) }?.let { runtime ->
            runtime.invocationDispatch(3, this, EmptyArgs.EMPTY)
            return
        }
        hasSetEnv = true
    }

    /**
     * JSON-mapped app and user fields, where -1 and empty strings mean unset. Getters use the even
     * director indexes 0 to 18 and each setter uses the odd index after its getter, with copy at
     * 20.
     */
    class InfoEntity {
        companion object {
            // When set, the members of InfoEntity are dispatched through this director.
            @JvmField
            var runtimeDirector: RuntimeDirector? = null
        }

        @SerializedName("applicationId")
        @Expose
        var applicationId: Int = -1
            get() {
                runtimeDirector?.takeIf { it.isRedirect(0) }?.let { runtime ->
                    return runtime.invocationDispatch(0, this, EmptyArgs.EMPTY) as Int
                }
                return field
            }
            set(value) {
                runtimeDirector?.takeIf { it.isRedirect(1) }?.let { runtime ->
                    runtime.invocationDispatch(1, this, arrayOf(value))
                    return
                }
                field = value
            }

        @SerializedName("applicationName")
        @Expose
        var applicationName: String = ""
            get() {
                runtimeDirector?.takeIf { it.isRedirect(2) }?.let { runtime ->
                    return runtime.invocationDispatch(2, this, EmptyArgs.EMPTY) as String
                }
                return field
            }
            set(value) {
                runtimeDirector?.takeIf { it.isRedirect(3) }?.let { runtime ->
                    runtime.invocationDispatch(3, this, arrayOf(value))
                    return
                }
                field = value
            }

        @SerializedName("ip")
        @Expose
        var ip: String = ""
            get() {
                runtimeDirector?.takeIf { it.isRedirect(4) }?.let { runtime ->
                    return runtime.invocationDispatch(4, this, EmptyArgs.EMPTY) as String
                }
                return field
            }
            set(value) {
                runtimeDirector?.takeIf { it.isRedirect(5) }?.let { runtime ->
                    runtime.invocationDispatch(5, this, arrayOf(value))
                    return
                }
                field = value
            }

        @SerializedName("client_version")
        @Expose
        var clientVersion: String = ""
            get() {
                runtimeDirector?.takeIf { it.isRedirect(6) }?.let { runtime ->
                    return runtime.invocationDispatch(6, this, EmptyArgs.EMPTY) as String
                }
                return field
            }
            set(value) {
                runtimeDirector?.takeIf { it.isRedirect(7) }?.let { runtime ->
                    runtime.invocationDispatch(7, this, arrayOf(value))
                    return
                }
                field = value
            }

        @SerializedName("region")
        @Expose
        var region: String = ""
            get() {
                runtimeDirector?.takeIf { it.isRedirect(8) }?.let { runtime ->
                    return runtime.invocationDispatch(8, this, EmptyArgs.EMPTY) as String
                }
                return field
            }
            set(value) {
                runtimeDirector?.takeIf { it.isRedirect(9) }?.let { runtime ->
                    runtime.invocationDispatch(9, this, arrayOf(value))
                    return
                }
                field = value
            }

        @SerializedName("uid")
        @Expose
        var uid: String = ""
            get() {
                runtimeDirector?.takeIf { it.isRedirect(10) }?.let { runtime ->
                    return runtime.invocationDispatch(10, this, EmptyArgs.EMPTY) as String
                }
                return field
            }
            set(value) {
                runtimeDirector?.takeIf { it.isRedirect(11) }?.let { runtime ->
                    runtime.invocationDispatch(11, this, arrayOf(value))
                    return
                }
                field = value
            }

        @SerializedName("register_cps")
        @Expose
        var registerCps: String = ""
            get() {
                runtimeDirector?.takeIf { it.isRedirect(12) }?.let { runtime ->
                    return runtime.invocationDispatch(12, this, EmptyArgs.EMPTY) as String
                }
                return field
            }
            set(value) {
                runtimeDirector?.takeIf { it.isRedirect(13) }?.let { runtime ->
                    runtime.invocationDispatch(13, this, arrayOf(value))
                    return
                }
                field = value
            }

        @SerializedName("current_cps")
        @Expose
        var currentCps: String = ""
            get() {
                runtimeDirector?.takeIf { it.isRedirect(14) }?.let { runtime ->
                    return runtime.invocationDispatch(14, this, EmptyArgs.EMPTY) as String
                }
                return field
            }
            set(value) {
                runtimeDirector?.takeIf { it.isRedirect(15) }?.let { runtime ->
                    runtime.invocationDispatch(15, this, arrayOf(value))
                    return
                }
                field = value
            }

        @SerializedName("tag")
        @Expose
        var tag: String = ""
            get() {
                runtimeDirector?.takeIf { it.isRedirect(16) }?.let { runtime ->
                    return runtime.invocationDispatch(16, this, EmptyArgs.EMPTY) as String
                }
                return field
            }
            set(value) {
                runtimeDirector?.takeIf { it.isRedirect(17) }?.let { runtime ->
                    runtime.invocationDispatch(17, this, arrayOf(value))
                    return
                }
                field = value
            }

        @SerializedName("platform_type")
        var platformType: String = ""
            get() {
                runtimeDirector?.takeIf { it.isRedirect(18) }?.let { runtime ->
                    return runtime.invocationDispatch(18, this, EmptyArgs.EMPTY) as String
                }
                return field
            }
            set(value) {
                runtimeDirector?.takeIf { it.isRedirect(19) }?.let { runtime ->
                    runtime.invocationDispatch(19, this, arrayOf(value))
                    return
                }
                field = value
            }


        /**
         * Merges field by field and takes a value only when it is set in entity, meaning an
         * applicationId other than -1 or a non-empty string. A partial update therefore never
         * blanks fields set earlier: a current region "A" with an incoming region "" stays "A". A
         * null entity changes nothing because every check fails.
         */
        fun copy(entity: InfoEntity?) {
            runtimeDirector?.takeIf { it.isRedirect(20) }?.let { runtime ->
                runtime.invocationDispatch(20, this, arrayOf(entity))
                return
            }

            if (entity?.applicationId != null && entity.applicationId != -1) {
                applicationId = entity.applicationId
            }
            if (!TextUtils.isEmpty(entity?.applicationName)) {
                applicationName = entity?.applicationName ?: ""
            }
            if (!TextUtils.isEmpty(entity?.ip)) {
                ip = entity?.ip ?: ""
            }
            if (!TextUtils.isEmpty(entity?.clientVersion)) {
                clientVersion = entity?.clientVersion ?: ""
            }
            if (!TextUtils.isEmpty(entity?.region)) {
                region = entity?.region ?: ""
            }
            if (!TextUtils.isEmpty(entity?.uid)) {
                uid = entity?.uid ?: ""
            }
            if (!TextUtils.isEmpty(entity?.registerCps)) {
                registerCps = entity?.registerCps ?: ""
            }
            if (!TextUtils.isEmpty(entity?.currentCps)) {
                currentCps = entity?.currentCps ?: ""
            }
            if (!TextUtils.isEmpty(entity?.tag)) {
                tag = entity?.tag ?: ""
            }
            if (!TextUtils.isEmpty(entity?.platformType)) {
                platformType = entity?.platformType ?: ""
            }
        }

    }

    /**
     * Event payload parsed from reportEvent's argument, where an eventId of -1 means missing.
     * Getters use the even indexes 0 to 6, setters the odd ones after them, and isNotEmpty uses 8.
     */
    class GameReportEntity {
        companion object {
            // When set, the members of GameReportEntity are dispatched through this director.
            @JvmField
            var runtimeDirector: RuntimeDirector? = null
        }

        @SerializedName("event_id")
        @Expose
        var eventId: Int = -1
            get() {
                runtimeDirector?.takeIf { it.isRedirect(0) }?.let { runtime ->
                    return runtime.invocationDispatch(0, this, EmptyArgs.EMPTY) as Int
                }
                return field
            }
            set(value) {
                runtimeDirector?.takeIf { it.isRedirect(1) }?.let { runtime ->
                    runtime.invocationDispatch(1, this, arrayOf(value))
                    return
                }
                field = value
            }

        @SerializedName("event_name")
        @Expose
        var eventName: String = ""
            get() {
                runtimeDirector?.takeIf { it.isRedirect(2) }?.let { runtime ->
                    return runtime.invocationDispatch(2, this, EmptyArgs.EMPTY) as String
                }
                return field
            }
            set(value) {
                runtimeDirector?.takeIf { it.isRedirect(3) }?.let { runtime ->
                    runtime.invocationDispatch(3, this, arrayOf(value))
                    return
                }
                field = value
            }

        @SerializedName("c_body")
        @Expose
        var cBody: String = ""
            get() {
                runtimeDirector?.takeIf { it.isRedirect(4) }?.let { runtime ->
                    return runtime.invocationDispatch(4, this, EmptyArgs.EMPTY) as String
                }
                return field
            }
            set(value) {
                runtimeDirector?.takeIf { it.isRedirect(5) }?.let { runtime ->
                    runtime.invocationDispatch(5, this, arrayOf(value))
                    return
                }
                field = value
            }

        @SerializedName("level")
        @Expose
        var level: String = ""
            get() {
                runtimeDirector?.takeIf { it.isRedirect(6) }?.let { runtime ->
                    return runtime.invocationDispatch(6, this, EmptyArgs.EMPTY) as String
                }
                return field
            }
            set(value) {
                runtimeDirector?.takeIf { it.isRedirect(7) }?.let { runtime ->
                    runtime.invocationDispatch(7, this, arrayOf(value))
                    return
                }
                field = value
            }

        fun isNotEmpty(): Boolean {
            runtimeDirector?.takeIf { it.isRedirect(8) }?.let { runtime ->
                return runtime.invocationDispatch(8, this, EmptyArgs.EMPTY) as Boolean
            }

            // Passes only if the event has an id, the shared baseInfo has an applicationId, and
            // StringUtils.isEmpty returns false for eventName and applicationName together. cBody
            // and level are not checked.
            return (eventId != -1
                    && instance.baseInfo.applicationId != -1
                    && !StringUtils.isEmpty(
                eventName,
                instance.baseInfo.applicationName
            ))
        }

    }

    /**
     * Its holder is created once, when this object is first used, and becomes the initial value of
     * instance.
     */
    object ReportHandlerHolder {
        // When set, the members of ReportHandlerHolder are dispatched through this director.
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
        val holder: ReportHandler = ReportHandler()
            get() {
                // A redirect can hand back a different ReportHandler than the stored one.
                runtimeDirector?.takeIf { it.isRedirect(0) }?.let { runtime ->
                    return runtime.invocationDispatch(0, this, EmptyArgs.EMPTY) as ReportHandler
                }
                return field
            }
    }
}
