package utils

import android.content.Context
import android.os.Build
import share.MysShareHelper

/**
 * Version of the community app installed on the device; 0 when it is not installed.
 */
object PackageInfoHelper {
    fun getVersionCode(context: Context, packageName: String = MysShareHelper.APP_PACKAGE): Int = try {
        val info = context.packageManager.getPackageInfo(packageName, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else @Suppress("DEPRECATION") info.versionCode
    } catch (e: Exception) {
        0
    }
}
