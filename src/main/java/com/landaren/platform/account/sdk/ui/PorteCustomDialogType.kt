package com.landaren.platform.account.sdk.ui

/** The dialogs the passport SDK asks the host to show. */
enum class PorteCustomDialogType {
    /** The account is banned for its protection; the player should reset the password. */
    PROTECT_BAN_DIALOG,
    /** A risky login must be verified. */
    RISK_DIALOG,
    /** Why the camera is needed, before the system asks. */
    CAMERA_PERMISSION_DIALOG,
    /** The camera was denied for good; offer the settings. */
    CAMERA_GO_SETTING_DIALOG
}
