package com.zennorio.scaffold

import androidx.annotation.Keep

/**
 * App Update
 */
@Keep
data class AppUpgrade(
    /**
     * App id
     */
    val appId: String
)
