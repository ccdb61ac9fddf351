/*
 * Holds a queue's type and length, parsed by Gson from snake_case JSON keys.
 */
package com.landaren.zennorio.interfaces.pay.http.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QueueInfo(@SerializedName("queue_type") val queueType: String, @SerializedName("queue_len") val queueLen: Long)
