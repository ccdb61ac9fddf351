/*
 * Gson request body pairing an item id with a list of queue type strings.
 */
package com.landaren.zennorio.interfaces.pay.http.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Keep
data class GetQueueInfoReqBody(
    @SerializedName("item_id")
    val itemId: String,
    @SerializedName("queue_types")
    val queueTypes: List<String>
) {
    companion object {
        // Hotfix runtime hook used to redirect method calls
        @JvmField var  m__m : RuntimeDirector?= null
    }
}
