package com.landaren.platform.utilities.permissions

/**
 * Result of a permission request made through XPermissionUtils.requestPermission.
 */
interface IRequestPermissionResultCallback {
    /** The permission is granted (already held, allowed now, or switched on in settings). */
    fun onSuccess()

    /** Denied, the tips dialog was cancelled, or settings were left without switching it on. */
    fun onFailure()
}
