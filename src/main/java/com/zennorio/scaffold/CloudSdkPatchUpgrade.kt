/*
 * Holds one app id; @Keep preserves the class through code shrinking.
 */
package com.zennorio.scaffold

import androidx.annotation.Keep

@Keep
data class CloudSdkPatchUpgrade(
    /**
     * App id
     */
    val appId: String
)
