/*
 * Collects the fields a tracking body carries in common: wallet and session values from
 * WalletDataCenter, network and node-selection codes, device, GPU and language details, the log
 * time and the age gate value. Every default is evaluated when an instance is built, so bodies
 * made at different moments can hold different times and states. leftFreeTime, coin1, coin2 and
 * lrsag are var, so a caller can overwrite them after construction. The class is open, so
 * subclasses get these defaults too.
 */
package com.landaren.zennorio.track

import app.channel.ChannelProvider as ChannelHelper
import account.AccountSession
import account.WalletDataCenter
import androidx.annotation.Keep
import app.context.RuntimeConfigManager
import app.util.GpuInfo
import app.util.NetworkUtils
import app.util.isDebugMode
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.DevicesUtils
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.getApplication
import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Keep
open class CommonTrackBodyInfo(
    var leftFreeTime: Long = 0,
    var coin1: Long = 0,
    var coin2: Long = WalletDataCenter.coinExpireTime,
    // Maps the raw network type (1, 4, 6, other) to the tracking code 1, 2, 3, 4
    val netState: Int = when {
        /**
         * Each branch asks for the network type again; a raw 6 falls to the third branch and gives
         * 3, and an unlisted value such as 0 gives 4.
         */
        NetworkUtils.getNetworkType(getApplication()) == 1 -> 1
        NetworkUtils.getNetworkType(getApplication()) == 4 -> 2
        NetworkUtils.getNetworkType(getApplication()) == 6 -> 3
        else -> 4
    },
    val session: String = WalletDataCenter.productId,
    val env: Int = RuntimeConfigManager.getConfig().appEnv.env,
    val debugMode: Boolean = isDebugMode(),
    val cps: String = ChannelHelper.getChannel(
        getApplication(),
        "vendor"
    ) ?: "vendor",
    val nodeType: Int = if (CloudConfig.isFeatureShielded(
            getApplication(),
            "cg.key_function_select_node"
        )
    ) {
        // Shielded node selection gives 3. Otherwise auto-recommend gives 2, and it counts as on
        // when never saved. Manual selection gives 1.
        3
    } else if (SPUtils.prefs()
            .getBoolean("key_auto_select_recommend_checked", true)
    ) {
        2
    } else {
        // Reached only when node selection is not shielded and the saved auto-recommend flag is
        // false.
        1
    },
    val sdk_device_id: String = WalletDataCenter.regionCode,
    val sdk_device_fp: String = WalletDataCenter.sceneId,
    val logTime_ms: Long = System.currentTimeMillis(),
    val client_language: String = SPUtils.prefs()
        .getString("key_app_local_language_code", "") ?: "",
    val system_language: String = WalletDataCenter.systemLanguage,
    val platform_features: PlatformFeatures = PlatformFeatures(
        DevicesUtils.readCpuHardware(),
        DevicesUtils.getCpuCount(),
        DevicesUtils.getMaxCpuFreq(),
        GpuInfo.glRenderer,
        WalletDataCenter.cacheExpireTime,
        listOf(
            DiskInfo(WalletDataCenter.currentToken)
        ),
        WalletDataCenter.lastCheckTime
    ),
    val coin_change: Int = WalletDataCenter.maxFreeCount,
    val game_id: String = WalletDataCenter.returnUrl,
    val abtest_info: List<Map<String, Any>> = WalletDataCenter.records,
    val app_startup_session: String = WalletDataCenter.appId,
    val app_login_session: String = WalletDataCenter.userId,
    var lrsag: Int? = if (AccountSession.isAgeGateRequired) {
        // The age gate value is sent only when required; otherwise the field stays null.
        AccountSession.ageGate
    } else {
        null
    },
) {
    // One runtimeDirector field serves the whole class and is shared across all instances.
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
