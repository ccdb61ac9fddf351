/*
 * Adds Activity extensions that check and request runtime permissions through the AndroidX compat
 * helpers; each first hands its call to invocationDispatch when isRedirect claims it.
 */
package app.util

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.landaren.hotfix.runtime.patch.RuntimeDirector

private var m__m: RuntimeDirector? = null

/**
 * Returns true only when the permission is granted to this app; any other result gives false.
 */
fun Activity.hasPermission(permission: String): Boolean {
    val runtimeDirector = m__m
    return if (runtimeDirector != null && runtimeDirector.isRedirect("33fa106b", 0)) {
        runtimeDirector.invocationDispatch("33fa106b", 0, null, this, permission) as Boolean
    } else {
        ContextCompat.checkSelfPermission(
            this,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }
}

/**
 * The result arrives in the activity's onRequestPermissionsResult along with requestCode, which is
 * 0 by default, so callers that make several requests should pass distinct codes.
 */
fun Activity.requestPermissions(permissions: Array<String>, requestCode: Int = 0) {
    val runtimeDirector = m__m
    if (runtimeDirector != null && runtimeDirector.isRedirect("33fa106b", 1)) {
        runtimeDirector.invocationDispatch(
            "33fa106b",
            1,
            null,
            this,
            permissions,
            requestCode
        )
        return
    }
    ActivityCompat.requestPermissions(this, permissions, requestCode)
}
