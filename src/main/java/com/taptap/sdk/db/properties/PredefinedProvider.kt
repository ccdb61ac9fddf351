/*
 * Collects the predefined properties attached to each logged event: device hardware and storage,
 * OS and custom ROM, network, app and SDK versions, locale, channel and several device
 * identifiers. Device lookups use the context held in options, gid and tdid come from an optional
 * GidService, and the region chooses which advertising id is added and under which key. Each call
 * also writes a fresh log id and timestamp and advances the event counter in the given
 * EventContext. Calling it twice for one event therefore uses up two indices.
 */
package com.taptap.sdk.db.properties

import android.os.Build
import android.util.Log
import com.taptap.sdk.common.services.GidService
import com.taptap.sdk.db.EventContext
import com.taptap.sdk.db.TapDB
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.identifier.TapIdentifierUtil
import com.taptap.sdk.kit.internal.utils.DeviceUtils
import com.taptap.sdk.kit.internal.utils.NetworkUtil
import com.taptap.sdk.kit.internal.utils.OSUtil
import com.taptap.sdk.servicemanager.ServiceManager
import java.util.HashMap
import java.util.Locale
import java.util.UUID

class PredefinedProvider(private val options: TapTapSdkOptions) {

    /**
     * Looked up once per provider; when no service is returned, gid and tdid are stored as null
     * entries, not left out.
     */
    private val gidService: GidService? =
        ServiceManager.getService(GidService::class.java)

    suspend fun provide(
        context: EventContext,
        isAutomatically: Boolean
    ): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        map["os"] = "Android"
        map["dv"] = DeviceUtils.getDeviceBrand()
        map["md"] = DeviceUtils.getDeviceModel()
        map["install_uuid"] = TapIdentifierUtil.getInstallUUID()
        val size = DeviceUtils.getDeviceSize(options.context)
        map["width"] = size[0]
        map["height"] = size[1]
        map["sv"] = DeviceUtils.getOS()
        map["provider"] = DeviceUtils.getCarrier(options.context)
        // A null or empty gameVersion falls back to getPackageVersion; for example, "" yields the
        // installed package's version.
        map["app_version"] = options.gameVersion.takeUnless {
            it.isNullOrEmpty()
        } ?: DeviceUtils.getPackageVersion(options.context)
        map["sdk_version"] = "4.5.9"
        map["network_type"] = NetworkUtil.getConnectedType(options.context)
        map["mobile_type"] = NetworkUtil.getNetworkType(options.context)
        map["cpu"] = DeviceUtils.getCPUAbi()
        map["rom"] = DeviceUtils.getRemainingRomSize()
        map["ram"] = DeviceUtils.getRemainingRamSize(options.context)
        map["total_rom"] = DeviceUtils.getDeviceTotalRom(options.context)
        map["total_ram"] = DeviceUtils.getDeviceTotalRam(options.context)
        map["hardWare"] = DeviceUtils.getCPUHardware()
        val locale = Locale.getDefault()
        map["lang_system"] = locale.language
        map["os_type"] = DeviceUtils.getOSType()
        val manufacturer = Build.BRAND
        map["mos"] = OSUtil.getCustomOS(manufacturer)
        map["mosv"] = OSUtil.getCustomOSVersion(manufacturer)
        map["device_id5"] = TapIdentifierUtil.getUniqueDeviceId(options.context)
        map["channel"] = options.channel
        map["device_id1"] = DeviceUtils.getIMEI(options.context)

        map["android_id"] = TapIdentifierUtil.getAndroidID(options.context)

        map["gid"] = gidService?.getGid()
        map["tdid"] = gidService?.getTdid()
        // The when has no else branch, so a region other than CN or GLOBAL adds no advertising id;
        // CN stores it as "oaid" and GLOBAL as "device_id2".
        when(val region = options.region) {
            RegionType.CN -> {
                TapDB.instance.getOAID().also {
                    Log.i(javaClass.simpleName,"oaid: $it")
                    map["oaid"] = it
                }

            }
            RegionType.GLOBAL -> {
                TapDB.instance.getGAID().also {
                    Log.i(javaClass.simpleName,"gaid: $it")
                    // gaid 使用 device_id2 作为 key
                    map["device_id2"] = it
                }
            }

        }

        map["open_id"] = TapIdentifierUtil.getOpenId()
        map["android_id"] = TapIdentifierUtil.getAndroidID(options.context)

        // A new random UUID on every call, so each event map gets its own log id.
        map["t_log_id"] = UUID.randomUUID().toString()

        // 会话ID
        map["session_uuid"] = context.sessionId

        // Read when the map is built; the next entry takes the counter value returned by
        // incrementAndGet, that is, after the increment, which changes the shared context.
        map["timestamp"] = System.currentTimeMillis()

        // 单次会话内的事件自增索引
        map["event_index"] = context.eventIndex.incrementAndGet()

        // For events not logged automatically, the flag is absent instead of false.
        if (isAutomatically)
            map["is_automatically_log"] = true

        return map
    }
}
