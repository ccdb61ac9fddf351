package com.landaren.platform.utilities.permissions

/**
 * Result of a permission request made through XPermissionV2Utils.
 */
interface IRequestPermissionV2ResultCallback {
    /** The permission is held. */
    fun onPermissionGranted()

    /** The user denied it in the system dialog. */
    fun onPermissionDenied()

    /** It was denied for good and the user did not switch it on in settings. */
    fun onPermissionRejectRequest()

    /** The request could not be made (no activity, nothing to ask for). */
    fun onFailure()
}
