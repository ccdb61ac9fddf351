/*
 * Holds one perf string, defaulting to empty when not supplied.
 */
package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep

@Keep
data class GetUGCStageInfoResp(
    val perf: String = "",
)
