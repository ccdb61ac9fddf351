package com.landaren.zennorio.safemode

/**
 * How much safe mode clears after crashes at start: LV0 nothing, LV1 the patches, LV2 also the
 * language packs and remote config, LV3 also the feature switches.
 */
enum class StartCrashLevel {
    LV0,
    LV1,
    LV2,
    LV3
}
