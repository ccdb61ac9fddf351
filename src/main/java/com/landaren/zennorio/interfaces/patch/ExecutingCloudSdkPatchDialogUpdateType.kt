package com.landaren.zennorio.interfaces.patch

/**
 * How a cloud-SDK patch reaches the player, as the patch config's update type names it: installed
 * without a word, offered with a "next time" choice, or required before playing.
 */
enum class ExecutingCloudSdkPatchDialogUpdateType(val value: Int) {
    SILENT(0),
    RECOMMEND(1),
    FORCE(2)
}
