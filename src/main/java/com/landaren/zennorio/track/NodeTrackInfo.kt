/*
 * Pairs a node id with its lag value and integer state code.
 */
package com.landaren.zennorio.track

import androidx.annotation.Keep

@Keep
data class NodeTrackInfo(
    val nodeId: String,
    val nodeLag: Long,
    val nodeState: Int
)
