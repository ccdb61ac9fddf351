/*
 * Holds the queue guide settings stored in PayItemBean.queueGuide; @SerializedName maps the
 * snake_case JSON keys, and @Keep keeps the class through code shrinking.
 */
package com.landaren.zennorio.interfaces.pay.http.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QueueGuide(
    val enable: Boolean,
    val title: String,
    @SerializedName("watch_queue_type")
    val watchQueueType: String = "",
    @SerializedName("default_queue_type")
    val defaultQueueType: String = "",
    @SerializedName("queue_length_threshold")
    val queueLengthThreshold: Long,
    @SerializedName("show_queue_length")
    val showQueueLength: Boolean
)
