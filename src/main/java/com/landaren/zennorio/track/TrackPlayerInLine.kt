/*
 * Queue-status payload. The enqueue node string goes only to the TrackGameNode base and is not
 * kept as a property here.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter

import androidx.annotation.Keep

/**
 * This is a plain class, so it has no generated equals or copy, and entrance defaults to
 * WalletDataCenter.mode.
 */
@Keep
class TrackPlayerInLine(
    val line_num: Long,
    _enqueue_node: String,
    val transno: String,
    val nodeLag: Long,
    val nodeState: Int,
    val lineType: String,
    val totalLineNum: Long,
    val estimate_usetime: Float,
    val shake_setting: Int,
    val always_bright: Int,
    val default_node: Int,
    val queue_info_type: Int,
    val entrance: Int = WalletDataCenter.mode,
    val line_change: Int,
) : TrackGameNode(_enqueue_node)
