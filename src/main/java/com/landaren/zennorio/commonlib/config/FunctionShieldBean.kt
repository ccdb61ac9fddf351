/*
 * Parsed data payload: maps each feature key to its shielded versions.
 */
package com.landaren.zennorio.commonlib.config

import androidx.annotation.Keep

@Keep
data class FunctionShieldBean(
    val config: Map<String, FunctionShieldValue>
)
