/*
 * Reads the combo_sdk_area string resource of the running app's own package and maps it to a
 * default configuration environment number. getDefaultConfigEnv gives DEFAULT_CN_ENV only for
 * "cn"; "os", any other text and a null area all give DEFAULT_OS_ENV.
 */
package com.landaren.combo.utils

import android.content.Context
import com.landaren.hotfix.runtime.patch.RuntimeDirector

object PackageAreaEnvUtils {
    // Set by the hotfix runtime to redirect calls to a patch
    @JvmField
    var m__m: RuntimeDirector? = null
    const val PACKAGE_AREA_CN = "cn"
    const val PACKAGE_AREA_OS = "os"
    const val DEFAULT_CN_ENV = 0
    const val DEFAULT_OS_ENV = 2

    fun getDefaultConfigEnv(context: Context): Int {
        val director = m__m
        if (director != null && director.isRedirect(1)) return director.invocationDispatch(1, this, arrayOf<Any?>(context)) as Int
        val area = getPackageArea(context)
        return when (area) {
            PACKAGE_AREA_CN -> DEFAULT_CN_ENV
            PACKAGE_AREA_OS -> DEFAULT_OS_ENV
            else -> DEFAULT_OS_ENV
        }
    }

    fun getPackageArea(context: Context): String? {
        val director = m__m
        if (director != null && director.isRedirect(0)) return director.invocationDispatch(0, this, arrayOf<Any?>(context)) as String?
        return try {
            // getIdentifier returns 0 when no such resource exists, and getString(0) then throws,
            // so a missing resource yields null.
            val id = context.resources.getIdentifier(
                "combo_sdk_area", "string", context
                    .packageName.toString()
            )
            context.resources.getString(id)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
