/*
 * Immutable on/off flag with an optional, nullable list of environment names.
 */
package com.landaren.combo.config

data class DeviceLimitConfig(
    val enable: Boolean,
    val envs: List<String>?,
)
