/*
 * Describes device hardware (CPU, GPU, storage and memory) and carries a list of per-disk DiskInfo
 * entries.
 */
package com.landaren.zennorio.track

import androidx.annotation.Keep

@Keep
class PlatformFeatures(
    val cpu: String,
    val cpu_core: Int,
    val cpu_freq: Int,
    val gpu: String,
    val available_storage: Long,
    val disk: List<DiskInfo>,
    val memory: Long
)
