/*
 * Wraps a list of NotifyMessage values as one response object.
 */
package com.landaren.zennorio.interfaces

import androidx.annotation.Keep

@Keep
data class ListNotifyMessageResp(
    val message: List<NotifyMessage>
)
