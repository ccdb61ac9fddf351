/*
 * Gson response wrapper whose queue_info JSON array becomes a list of QueueInfo entries.
 */
package com.landaren.zennorio.interfaces.pay.http.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Keep
data class GetQueueInfoResp(
    @SerializedName("queue_info")
    val queueInfo: List<QueueInfo>
) {
    companion object {
        // Hotfix runtime hook used to redirect method calls
        @JvmField var  m__m : RuntimeDirector?= null
    }
}
