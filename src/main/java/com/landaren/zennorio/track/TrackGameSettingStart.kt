/*
 * Setting-start tracking event: the caller supplies settingno and is_redspot, and the other
 * numbers default to WalletDataCenter values read as each instance is built.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

@Keep
data class TrackGameSettingStart(
    val settingno: String,

    @get:JvmName("getImageQuality")
    val imageQuality: Int = WalletDataCenter.bonusCount,

    @get:JvmName("getPicQualityType")
    val picQualityType: Int = WalletDataCenter.loadLimit,

    @get:JvmName("getFpsType")
    val fpsType: Int = WalletDataCenter.refreshInterval,

    @get:JvmName("getNetType")
    val netType: Int = WalletDataCenter.tier,

    @get:JvmName("getPicQualityStrengthen")
    val picQualityStrengthen: Int = WalletDataCenter.batchSize,

    @get:JvmName("getSource")
    val source: Int = 1,

    val is_redspot: Int
) : TrackGameNodeWithProvider()
