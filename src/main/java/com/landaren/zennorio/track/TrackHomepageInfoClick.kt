/*
 * Event body for a homepage info-item click: the caller supplies the URL and id, and the other
 * fields default, with the base fields read from WalletDataCenter.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

@Keep
data class TrackHomepageInfoClick(
    val gameBiz: String = "hkrpg_cn",   // 首页动态资讯点击埋点直接给定为 铁路代码
    val vendorId: String = WalletDataCenter.platform, //  埋点厂商
    val info_url: String,
    val info_id:String,
    val source: Int = 1, // 点击跳转的类型
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount)
