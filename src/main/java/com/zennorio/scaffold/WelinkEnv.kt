/*
 * Immutable value pairing a host URL with its key and secret credentials.
 */
package com.zennorio.scaffold

import androidx.annotation.Keep

@Keep
data class WelinkEnv(
    val hostUrl: String,
    val key: String,
    val secret: String
)
