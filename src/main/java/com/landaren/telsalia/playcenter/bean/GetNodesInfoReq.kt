/*
 * Four non-null string fields making up a get-nodes-info request.
 */
package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep

@Keep
data class GetNodesInfoReq(
    val biz_key: String,
    val node: String,
    val speed_client_type: String,
    val game_id: String,
)
