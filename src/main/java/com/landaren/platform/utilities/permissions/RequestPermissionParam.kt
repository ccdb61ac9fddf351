package com.landaren.platform.utilities.permissions

/**
 * One request for XPermissionUtils.requestPermission. [requestCode] identifies it until the
 * result arrives; a non-empty [compatPermission] list is asked for instead of [permission].
 */
class RequestPermissionParam(
    var requestCode: Int,
    val permission: String?,
    var callback: IRequestPermissionResultCallback?,
    var tipsUIParam: TipsUIParam? = null,
    var gotoSettingUIParam: GotoSettingUIParam? = null,
    val compatPermission: List<String>? = null
)
