package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

/**
 * Free time and coin count are read from WalletDataCenter when this object is built, so each event
 * records the balance at that moment alongside the before/after settings.
 */
@Keep
data class TrackMobileSettingInfo(
    val gameBiz: String,
    //震动选项 设置前
    val shake_setting_before: Int,
    //震动选项 设置后
    val shake_setting_after:Int,
    //常亮模式 设置前
    val always_bright_before: Int,
    //常亮模式 设置后
    val always_bright_after:Int,
    //默认档位  设置前
    val default_node_before:Int,
    //默认档位  设置后
    val default_node_after:Int,
    //微币定速选择 设置前
    val micoinlinechoose_before:Int,
    //微币定速选择 设置后
    val micoinlinechoose_after:Int,
    //米币/时长0元礼包推送 设置前
    val zero_gift_notification_before:Int,
    //米币/时长0元礼包推送 设置后
    val zero_gift_notification_after:Int

): CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount)
