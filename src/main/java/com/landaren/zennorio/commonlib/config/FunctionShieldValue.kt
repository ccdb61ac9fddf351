/*
 * App version names in which the feature under this key is shielded.
 */
package com.landaren.zennorio.commonlib.config

import androidx.annotation.Keep

@Keep
data class FunctionShieldValue(
    val versions: List<String>
)
