/*
 * Finds the Class of the app's launcher activity by asking the PackageManager for the package's
 * launch intent and loading its component's class name, with the runtimeDirector redirect at index
 * 0 tried first.
 */
package com.torvinor.support.base.utils

import android.content.Context
import com.landaRen.support.utils.LogUtils

object ActivityUtils {
    @JvmField
    var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = null

    /**
     * 程序LauncherActivity.class
     * @param context Context?
     * @return Class<*>?
     */
    fun getLauncherActivity(context: Context?): Class<*>? {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = this.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return (runtimeDirector.invocationDispatch(0, this, arrayOf<Any?>(context))) as Class<*>?
        }
        if (context == null) {
            return null
        }

        // Every failure path yields null: a missing intent or component returns null through the
        // elvis, and exceptions from the lookup or Class.forName are logged as warnings.
        return try {
            val pm = context.packageManager
            val intent = pm.getLaunchIntentForPackage(context.packageName)
            val componentName = intent?.component
            Class.forName(componentName?.className ?: return null)
        } catch (e: Exception) {
            LogUtils.w("getLauncherActivity error ,e:${e.message}")
            null
        }
    }
}
