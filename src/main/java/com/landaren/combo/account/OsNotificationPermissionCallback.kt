/*
 * Adapts IRequestPermissionResultCallback to one lambda that runs on success and on failure alike.
 */
package com.landaren.combo.account

import com.landaren.platform.utilities.permissions.IRequestPermissionResultCallback

internal class OsNotificationPermissionCallback(
    private val callback: () -> Unit
) : IRequestPermissionResultCallback {

    override fun onFailure() {
        callback()
    }

    override fun onSuccess() {
        callback()
    }
}
