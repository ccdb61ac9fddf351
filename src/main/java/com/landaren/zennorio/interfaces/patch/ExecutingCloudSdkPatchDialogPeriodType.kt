package com.landaren.zennorio.interfaces.patch

/**
 * How the patch config counts its dialogs (by ordinal): all showings together, or the count anew
 * in each period of its days.
 */
enum class ExecutingCloudSdkPatchDialogPeriodType {
    TOTAL,
    PERIOD
}
