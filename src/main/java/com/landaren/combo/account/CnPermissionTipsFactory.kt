/*
 * Function object that builds a PermissionTipsLayout from an activity and a permission request,
 * creating a new layout on each call.
 */
package com.landaren.combo.account

import android.app.Activity
import com.landaren.combo.views.PermissionTipsLayout
import com.landaren.platform.utilities.permissions.PermissionV2Request

internal object CnPermissionTipsFactory :
    Function2<Activity, PermissionV2Request, PermissionTipsLayout> {
    override fun invoke(activity: Activity, request: PermissionV2Request): PermissionTipsLayout {
        return PermissionTipsLayout(activity, request)
    }
}
