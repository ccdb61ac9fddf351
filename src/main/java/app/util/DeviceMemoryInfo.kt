/*
 * Reports device memory, storage, screen size and whether a SIM is present, as plain numbers or a
 * flag. Memory and storage values come from platform services. They are divided by 1048576, so
 * they are whole mebibytes rounded down. A value of -99 means a value could not be read. Storage
 * uses the per-volume stats service on API 26 and above, and otherwise the file-system figures for
 * the data directory. getSizeByFlags picks one of the four readers from two booleans.
 */
package app.util

import android.app.ActivityManager
import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.telephony.TelephonyManager
import android.text.TextUtils

object DeviceMemoryInfo {

    fun getAvailableMemory(context: Context): Long {
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            val info = ActivityManager.MemoryInfo()
            if (am != null) {
                am.getMemoryInfo(info)
                // Example: 3221225472 free bytes / 1048576 = 3072; less than one mebibyte gives 0.
                return info.availMem / 1048576
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Returned when the service is null or a Throwable was caught, so -99 marks an unknown
        // value rather than a size.
        return -99L
    }

    fun getAvailableStorage(context: Context): Long {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val uuid = StorageManager.UUID_DEFAULT
                val stats =
                    context.getSystemService(StorageStatsManager::class.java)
                return if (stats != null) {
                    // Free bytes of the default storage volume; a null stats service gives -99 and
                    // skips the fallback below.
                    stats.getFreeBytes(uuid) / 1048576
                } else {
                    -99L
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Used below API 26 and also after the API 26 path threw, so a caller can still get a size
        // after an error.
        return Environment.getDataDirectory().getFreeSpace() / 1048576
    }

    fun getScreenWidth(): Int {
        return DisplayUtils.instance.getScreenWidth()
    }

    fun getScreenHeight(): Int {
        return DisplayUtils.instance.getScreenHeight()
    }

    /**
     * isStorage picks storage over RAM and isAvailable picks free over total; for example, (true,
     * false) returns getTotalStorage.
     */
    fun getSizeByFlags(context: Context, isStorage: Boolean, isAvailable: Boolean): Long {
        return if (isStorage && isAvailable) {
            getAvailableStorage(context)
        } else if (isStorage && !isAvailable) {
            getTotalStorage(context)
        } else if (!isStorage && isAvailable) {
            getAvailableMemory(context)
        } else if (!isStorage && !isAvailable) {
            getTotalMemory(context)
        } else -99L
    }

    fun getTotalMemory(context: Context): Long {
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            val info = ActivityManager.MemoryInfo()
            if (am != null) {
                am.getMemoryInfo(info)
                return info.totalMem / 1048576
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return -99L
    }

    fun getTotalStorage(context: Context): Long {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val uuid = StorageManager.UUID_DEFAULT
                val stats =
                    context.getSystemService(StorageStatsManager::class.java)
                return if (stats != null) {
                    stats.getTotalBytes(uuid) / 1048576
                } else {
                    -99L
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return Environment.getDataDirectory().getTotalSpace() / 1048576
    }

    fun hasSimCard(context: Context): Boolean {
        val telMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simState = telMgr.getSimOperator()
        // Any non-empty operator code counts as a SIM being present.
        return !TextUtils.isEmpty(simState)
    }
}
