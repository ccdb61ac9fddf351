/*
 * Holds line-quit timings, lag, state, retry counts and line_change, with entrance defaulting to
 * WalletDataCenter.getMode().
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

/**
 * The defaulted entrance sits before required parameters, so a caller that relies on its default
 * must pass the later arguments by name.
 */
@Keep
class TrackLineQuit(
    val op: Int,
    val useTime: Long,
    val line_num: Long,
    _enqueue_node: String,
    val transno: String,
    val nodeLag: Long,
    val nodeState: Int,
    val lineType: String,
    val entrance: Int = WalletDataCenter.getMode(),
    val retry_times: String,
    val ack_retry_times: String,
    val line_change: Int,
) : TrackGameNode(_enqueue_node)
