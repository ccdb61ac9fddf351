/*
 * Bundles one tracking record of transno, node, line and info fields, reading vendor and wallet
 * values from WalletDataCenter whenever an instance is built.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter

import androidx.annotation.Keep

@Keep
data class TrackPlayerInLineInfoClick(
        val transno: String,
        val gameBiz: String,
        val vendorId: String = WalletDataCenter.platform,
        val nodeId: String,
        val nodeLag: Long,
        val nodeState: Int,
        val lineType: Int,
        val line_num: Long,
        val totalLineNum: Long,
        val info_url: String,
        val info_id: String,
        val info_location: Int,
        val source: Int = 2
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount)
