/*
 * Data class bundling a node's name, id and three NetworkInfo values, compared by all five fields.
 */
package com.landaren.zennorio.bean

data class DispatchNetworkInfo(
    val node_info: NetworkInfo,
    val min_requirement: NetworkInfo,
    val recommend_requirement: NetworkInfo,
    val node_name: String,
    val node_id: String
)
