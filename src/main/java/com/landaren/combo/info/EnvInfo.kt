/*
 * Holds an environment number together with an app id and app key; all three are read-only once
 * built.
 */
package com.landaren.combo.info

data class EnvInfo constructor(
        val env: Int,
        val appId: Int,
        val appKey: String,
)
