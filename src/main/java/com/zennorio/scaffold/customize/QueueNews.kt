/*
 * Wraps exactly one NewsItem as a queue entry; equality and hashing follow that item.
 */
package com.zennorio.scaffold.customize

import androidx.annotation.Keep

@Keep
data class QueueNews( val item: NewsItem)
