/*
 * Holds a version URL and content URL; @Keep preserves it through shrinking.
 */
package com.zennorio.scaffold

import androidx.annotation.Keep

@Keep
data class Language(
    val versionUrl: String,
    val contentUrl: String
)
