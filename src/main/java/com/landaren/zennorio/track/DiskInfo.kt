/*
 * Holds one disk's total size, stored as a string rather than a number.
 */
package com.landaren.zennorio.track

import androidx.annotation.Keep

@Keep
class DiskInfo(
    val bytes_total: String
)
