package com.landaren.platform.utilities.permissions

/**
 * One V2 permission request as the banner and the settings dialog see it.
 */
class PermissionV2Request(
    val permission: String,
    val showInfo: PermissionV2ShowInfo,
    val callback: IRequestPermissionV2ResultCallback
)
