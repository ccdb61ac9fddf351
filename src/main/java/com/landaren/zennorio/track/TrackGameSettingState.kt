/*
 * Open base for setting-state tracking payloads; its defaults snapshot WalletDataCenter values at
 * construction, and the parent node receives the device id.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

@Keep
open class TrackGameSettingState(

    @get:JvmName("getImageQuality")
    val imageQuality: Int = WalletDataCenter.bonusCount,

    @get:JvmName("getPicQualityType")
    val picQualityType: Int = WalletDataCenter.loadLimit,

    @get:JvmName("getFpsType")
    val fpsType: Int = WalletDataCenter.refreshInterval,

    @get:JvmName("getNetType")
    val netType: Int = WalletDataCenter.tier,

    @get:JvmName("getProvider")
    val provider: String = WalletDataCenter.gameId,

    @get:JvmName("getPicQualityStrengthen")
    val picQualityStrengthen: Int = WalletDataCenter.batchSize,

    @get:JvmName("getSettingno")
    val settingno: String
) : TrackGameNode(
    WalletDataCenter.deviceId
)
