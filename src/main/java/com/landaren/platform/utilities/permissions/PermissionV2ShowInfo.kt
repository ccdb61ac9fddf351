package com.landaren.platform.utilities.permissions

import android.app.Activity
import android.view.View

/**
 * What a V2 permission request shows: the banner text while the system dialog is up, and the
 * texts of the go-to-settings dialog after a final denial. With [silenceRequest] a final denial is
 * answered at once, without the settings dialog. [newUi] builds the banner; when null the one
 * registered with XPermissionV2Utils.registerGlobalNewWithPermissionTip is used.
 */
class PermissionV2ShowInfo(
    val silenceRequest: Boolean,
    val requestDescription: String,
    val rejectPopTitle: String?,
    val rejectPopDescription: String?,
    val rejectPopRejectButtonText: String?,
    val rejectPopConfirmButtonText: String?,
    val newUi: ((Activity, PermissionV2Request) -> View)? = null
)
