/*
 * Immutable settings bundle combining environment choices, feature switches and test groupings,
 * compared and copied by value.
 */
package com.zennorio.scaffold

import androidx.annotation.Keep

@Keep
data class RuntimeConfigBean(
    val appEnv: AppEnv,
    val miHoYoSdkEnv: Int,
    val welinkEnv: WelinkEnv,
    val enableDebugPanel: Boolean,
    val directlyLink: DirectlyLink,
    val functionShieldKeys: List<String>,
    val aidWhiteList: List<Long>,
    val abtest: AbTest
)
