package com.landaren.sdk.payplatform.utils

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import com.landaren.sdk.payplatform.caller.CallerInfo
import com.landaren.sdk.payplatform.cashier.repository.LocalRepository
import java.util.UUID

/**
 * Device facts the cashier sends in its request headers, H5 query and event reports. The caller's
 * values (Lasion.setDeviceInfo) come first; without them the device is asked, and the device id
 * falls back to one made once and kept.
 */
object DeviceParams {

    val deviceId: String
        get() = CallerInfo.callerDeviceId.ifEmpty { localDeviceId() }

    /** Device fingerprint, as given by the caller. */
    val branoMex: String
        get() = CallerInfo.callerBranoMex

    val deviceName: String
        get() = CallerInfo.callerDeviceName.ifEmpty { Build.DEVICE ?: "" }

    val deviceProduct: String
        get() = Build.MODEL ?: ""

    val androidVersionName: String
        get() = Build.VERSION.RELEASE ?: ""

    val apiLevel: String
        get() = Build.VERSION.SDK_INT.toString()

    val resolutionX: Int
        get() = ContextUtils.getContext()?.resources?.displayMetrics?.widthPixels ?: 0

    val resolutionY: Int
        get() = ContextUtils.getContext()?.resources?.displayMetrics?.heightPixels ?: 0

    val cpuCores: Int
        get() = Runtime.getRuntime().availableProcessors()

    val cpuModule: String?
        get() = Build.HARDWARE

    /** Total memory in bytes, 0 when unknown. */
    val totalRamSpace: Long
        get() = memoryInfo()?.totalMem ?: 0L

    /** Free memory in bytes, 0 when unknown. */
    val ramSpaceRemaining: Long
        get() = memoryInfo()?.availMem ?: 0L

    /** The SIM operator's name, empty when there is none. */
    val operatorType: String
        get() = try {
            (ContextUtils.getContext()?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
                ?.simOperatorName ?: ""
        } catch (e: Exception) {
            ""
        }

    /** "WIFI", "MOBILE", another network type name, or "" without a network. */
    @Suppress("DEPRECATION")
    val netType: String?
        get() = try {
            (ContextUtils.getContext()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
                ?.activeNetworkInfo?.typeName ?: ""
        } catch (e: Exception) {
            ""
        }

    val isEmulator: Boolean
        get() = Build.FINGERPRINT?.startsWith("generic") == true ||
            Build.MODEL?.contains("Emulator") == true ||
            Build.MODEL?.contains("Android SDK built for") == true ||
            Build.HARDWARE?.contains("goldfish") == true ||
            Build.HARDWARE?.contains("ranchu") == true

    private fun memoryInfo(): ActivityManager.MemoryInfo? {
        val am = ContextUtils.getContext()?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: return null
        return ActivityManager.MemoryInfo().also { am.getMemoryInfo(it) }
    }

    private fun localDeviceId(): String {
        val saved = LocalRepository.getDeviceID()
        if (!saved.isNullOrEmpty()) return saved
        val made = UUID.randomUUID().toString()
        LocalRepository.saveDeviceID(made)
        return made
    }
}
