/*
 * Keeps the SDK's remote box configuration. On first use it loads the last saved copy from
 * preferences, then fetch refreshes it from an environment-specific host and saves each result
 * that parses. fetch clears configReady before the request and sets it again on success or
 * failure. whenBoxReady polls that flag from a worker thread and then runs its block on the main
 * thread. checkManufacturer reads the current config to decide whether this device's maker is
 * blacklisted.
 */
package com.landaren.platform.account.sdk.config

import android.os.Build
import android.os.Handler
import android.os.Looper
import com.landaren.platform.account.sdk.PorteEnv
import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.network.HttpUtils
import com.landaren.platform.account.sdk.network.dispatchDefault
import com.landaren.platform.account.sdk.network.simpleSubscribe
import com.landaren.platform.account.sdk.utils.PorteH5logUtils
import com.landaren.platform.account.sdk.utils.PorteLogUtils
import com.landaren.platform.utilities.JsonHelper
import com.landaren.platform.utilities.PreferenceUtils
import com.landaren.platform.utilities.XDeviceUtils
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 资源盒子更新管理
 */
object PorteBoxConfigManager {

    private const val SP_NAME = "porte_box_config"
    private const val BOX_KEY = "configs"
    private const val HOST_PRODUCT = "http://127.0.0.1:18080/"
    private const val HOST_SANDBOX = "https://sandbox-sdk-static.example/"
    private const val HOST_DEV = "https://devapi-static.example/takumi/"

    /**
     * Listed makers in this set are blocked only when their MIUI version name also matches; any
     * other listed maker is blocked outright.
     */
    private val SPECIAL_MANUFACTURER = setOf("xiaomi", "blackshark")

    /**
     * Volatile because fetch and its callbacks write this flag while the polling thread in
     * whenBoxReady reads it.
     */
    @Volatile
    internal var configReady: Boolean = false
    /**
     * Stays null until a cached or fetched config parses.
     */
    internal var porteBoxConfig: PorteBoxConfig? = null

    init {
        // 读取上次缓存的config
        PorteInfo.applicationContext?.let { context ->
            PreferenceUtils.getString(context, SP_NAME, BOX_KEY)?.let {
                // An empty saved string is skipped, leaving the config null.
                if (it.isNotEmpty()) {
                    porteBoxConfig = JsonHelper.fromJSON(it, PorteBoxConfig::class.java)
                }
            }
        }
    }

    fun checkManufacturer(): ManufacturerCheckResult? {
        return try {
            val config = obtain()?.getPhoneBlackList
            PorteH5logUtils.report("box", "check_manufacturer", mapOf("stage" to "call", "msg" to config?.toString()))
            // Returns null when there is no config or no blacklist; the report above is sent in
            // both cases.
            config ?: return null
            val disabledManufacturer = config.disabledManufacturer ?: return null
            val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
            PorteLogUtils.i("manufacturer: $manufacturer")
            // Matching ignores case, and when a maker appears more than once only its first entry
            // is used.
            val filter = disabledManufacturer.filter {
                manufacturer.compareTo(it.manufacturer, ignoreCase = true) == 0
            }
            if (filter.isEmpty())
                return null
            val manufacturerConfig = filter.first()
            // 黑名单中厂商
            val checkMIUI = SPECIAL_MANUFACTURER.contains(manufacturer)
            // Example: for maker "xiaomi" whose entry lists the current version name, the result
            // carries that entry's timeout; an unlisted version falls through to null.
            if (checkMIUI) {
                val miuiVer = XDeviceUtils.getSystemProperty("ro.miui.ui.version.name")
                PorteLogUtils.i("miui version: $miuiVer")
                PorteH5logUtils.report("box", "check_manufacturer", mapOf("stage" to "check_miui", "msg" to miuiVer))
                val disabledVersions = manufacturerConfig.disabledVersions
                if (disabledVersions != null && disabledVersions.contains(miuiVer)) {
                    return ManufacturerCheckResult(true, manufacturerConfig.timeout)
                }
            } else {
                return ManufacturerCheckResult(true, manufacturerConfig.timeout)
            }
            null
        } catch (e: Throwable) {
            PorteH5logUtils.alarm("box", "check_manufacturer", -1, e.message.toString())
            e.printStackTrace()
            null
        }
    }

    /**
     * 拉取config
     */
    internal fun fetch(env: PorteEnv) {
        // Every environment other than SANDBOX, DEV and PTS uses the product host.
        val host = when (env) {
            PorteEnv.SANDBOX -> HOST_SANDBOX
            PorteEnv.DEV, PorteEnv.PTS -> HOST_DEV
            else -> HOST_PRODUCT
        }
        val service = HttpUtils.create(
            ConfigApiService::class.java, host
        ) ?: return
        configReady = false
        // Client types "28" and "27" are sent as "2"; other values pass through unchanged.
        val clientType = if (PorteInfo.clientType == "28" || PorteInfo.clientType == "27") {
            "2"
        } else {
            PorteInfo.clientType
        }
        service.getBoxConfig(
            appId = PorteInfo.appId, clientType = clientType
        ).timeout(3, TimeUnit.SECONDS).dispatchDefault().simpleSubscribe({
            // Missing or unparsable data gives empty vals, which keeps the previous config.
            val configVals = try {
                JSONObject("${it.data}").optString("vals")
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            if (configVals.isNotEmpty()) {
                JsonHelper.fromJSON(configVals, PorteBoxConfig::class.java)?.let { config ->
                    porteBoxConfig = config
                    PorteInfo.applicationContext?.let { context ->
                        PreferenceUtils.saveString(context, SP_NAME, BOX_KEY, JsonHelper.toJSONString(porteBoxConfig))
                    }
                }
            }
            // Set even when nothing parsed, so waiters stop polling.
            configReady = true
        }, {
            configReady = true
        })
    }

    fun obtain(): PorteBoxConfig? = porteBoxConfig

    /**
     * 当盒子准备好后执行某些操作
     */
    fun whenBoxReady(block: () -> Unit, maxWaitTime: Long) {
        // Counts sleep time in 200 ms steps. With maxWaitTime 500, the loop sleeps three times,
        // about 600 ms.
        var costTime = 0L
        Thread {
            while (costTime < maxWaitTime && !configReady) {
                // 避免cpu空转，每200毫秒检查配置是否可用
                Thread.sleep(200L)
                costTime += 200
            }
            // Posts the block to the main thread whether the config became ready or the wait ran
            // out.
            Handler(Looper.getMainLooper()).post(block)
        }.start()
    }
}
