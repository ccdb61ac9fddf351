/*
 * Holds one queue tracking record; its base part takes WalletDataCenter's freeTime and coinCount
 * as read when each instance is built.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

/**
 * Keeps the class and its fields through code shrinking.
 */
@Keep
data class TrackPlayerQueueAction(
        val transno: String, val gameBiz:String, val vendorId: String, val nodeId: String, val nodeLag:Long,
        val nodeState: Int, val lineType: String,
        val line_num: Long, val useTime: Long, val totalLineNum: Long, val estimate_usetime: Float, val op: Int
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount)
