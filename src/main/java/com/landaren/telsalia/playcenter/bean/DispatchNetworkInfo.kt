/*
 * Pairs a node's network info with its minimum and recommended requirements, plus node name and
 * id.
 */
package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep

@Keep
data class DispatchNetworkInfo(
    val node_info: NetworkInfo,
    val min_requirement: NetworkInfo,
    val recommend_requirement: NetworkInfo,
    val node_name: String,
    val node_id: String
)
