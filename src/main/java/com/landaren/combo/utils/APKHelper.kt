/*
 * Checks whether the package named by MYS_PACKAGE_NAME is installed by asking PackageManager for
 * its versionName. isMYSSupported returns true for any non-empty version. Each successful lookup
 * stores the value it read in cachedMYSVersion, which getCachedMYSVersion returns. The cache is
 * therefore empty until a lookup has found the package, and a later failed lookup leaves the
 * previous value in place.
 */
package com.landaren.combo.utils

import android.content.Context
import com.landaRen.support.utils.LogUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector

object APKHelper {
    // Set by the hotfix runtime to redirect calls to a patch
    @JvmField
    var m__m: RuntimeDirector? = null
    private val MYS_PACKAGE_NAME = "com.landaren.hyperion"

    private val MYS_SUPPORT_VERSION = "0.0.0"

    private var cachedMYSVersion: String = ""

    fun isMYSSupported(context: Context): Boolean {
        val director = m__m
        if (director != null && director.isRedirect(2)) return director.invocationDispatch(2, this, arrayOf<Any?>(context)) as Boolean
        val mysInstalledVersion = getMYSInstalledVersion(context)
        return mysInstalledVersion.isNotEmpty()
    }

    private fun getMYSInstalledVersion(context: Context): String {
        val director = m__m
        if (director != null && director.isRedirect(4)) return director.invocationDispatch(4, this, arrayOf<Any?>(context)) as String
        try {
            // A missing package makes getPackageInfo throw, which is logged and gives "". A
            // package whose versionName is null is stored as "" and so reads as unsupported.
            return (context.packageManager.getPackageInfo(MYS_PACKAGE_NAME, 0).versionName
                ?: "").apply {
                cachedMYSVersion = this
            }
        } catch (e: Exception) {
            LogUtils.w("getMYSVersion", e)
        }
        return ""
    }

    fun getCachedMYSVersion(): String {
        val director = m__m
        if (director != null && director.isRedirect(1)) return director.invocationDispatch(1, this, arrayOf<Any?>()) as String
        return cachedMYSVersion

    }

    fun getMYS_PACKAGE_NAME(): String {
        val director = m__m
        if (director != null && director.isRedirect(0)) return director.invocationDispatch(0, this, arrayOf<Any?>()) as String
        return MYS_PACKAGE_NAME
    }

    fun getMYSSupportVersion(): String {
        val director = m__m
        if (director != null && director.isRedirect(3)) return director.invocationDispatch(3, this, arrayOf<Any?>()) as String
        return MYS_SUPPORT_VERSION
    }
}
