package com.landaren.zennorio.commonlib.manager

/** The steps of the app patch SDK reported to the log service (KibanaManager.reportSelronex). The step is sent as its name in lower case. */
enum class SelronexStep {
    INIT,
    INSTALL_PATCH_RESULT,
    REPORTER;

    val step: String get() = name.lowercase()
}
