package share.detect

import android.content.Context
import android.content.pm.PackageManager
import com.landaren.sora.share.core.Platform

/**
 * Checks if Douyin app is installed
 * Supports both Douyin (main) and Douyin Lite
 */
abstract class AppInstallChecker : Platform {
    
    /**
     * Names are matched exactly, so the lite name extending the main one does not match it.
     */
    companion object {
        // Douyin main app package
        const val DOUYIN_PACKAGE = "com.ss.android.ugc.aweme"
        // Douyin Lite app package
        const val LITE_PACKAGE = "com.ss.android.ugc.aweme.lite"
    }

    /**
     * Check if Douyin (main or lite) is installed
     * @param context Android context
     * @return true if Douyin is installed
     */
    fun isInstalled(context: Context): Boolean {
        // The lite package is queried only when the main one is absent.
        return isDouyinInstalled(context) || isDouyinLiteInstalled(context)
    }

    /**
     * Check if main Douyin app is installed
     * @param context Android context
     * @return true if Douyin is installed
     */
    fun isDouyinInstalled(context: Context): Boolean {
        return try {
            // An absent package throws NameNotFoundException rather than returning null; the
            // returned info is unused.
            context.packageManager.getPackageInfo(DOUYIN_PACKAGE, PackageManager.GET_META_DATA)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            // Any other exception propagates to the caller.
            false
        }
    }

    /**
     * Check if Douyin Lite app is installed
     * @param context Android context
     * @return true if Douyin Lite is installed
     */
    fun isDouyinLiteInstalled(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo(LITE_PACKAGE, PackageManager.GET_META_DATA)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
