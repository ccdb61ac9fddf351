/*
 * Adapts IRequestPermissionV2ResultCallback to one no-argument lambda that runs for grant, denial,
 * rejected request and failure alike, so the caller learns only that the request finished.
 */
package com.landaren.combo.account

import com.landaren.platform.utilities.permissions.IRequestPermissionV2ResultCallback

internal class CnNotificationPermissionCallback(
    private val callback: () -> Unit
) : IRequestPermissionV2ResultCallback {
    override fun onPermissionGranted() {
        callback()
    }

    override fun onPermissionDenied() {
        callback()
    }

    override fun onPermissionRejectRequest() {
        callback()
    }

    override fun onFailure() {
        callback()
    }
}
