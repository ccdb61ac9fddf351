/*
 * Reads device facts from Android system services, Settings, Build fields, /proc and storage
 * stats, one value per call, with nothing cached. Most reads that can fail are wrapped so they
 * return a fallback instead of throwing: "" for text, -1 for unknown levels, times or counts, and
 * 0 for sizes. Readers of services, settings or resources need a Context, while the Build, runtime
 * and file readers do not. Apart from the device name override set by the host, the methods share
 * no state, so they can be called in any order and from any thread.
 */
package com.landaren.platform.utilities

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.WindowManager
import java.io.File

/**
 * Device facts read from the system: build fields, screen, memory and storage, network, battery
 * and environment flags. Flags are reported as 1 (yes) or 0 (no); nothing here blocks anything.
 */
object XDeviceUtils {

    /** A name set by the host (for example a cloud client's OS type) wins over the system one. */
    @Volatile
    private var deviceName: String? = null

    @JvmStatic
    fun setDeviceName(name: String?) {
        // Null or empty clears the override, since getDeviceName uses only a non-empty value.
        deviceName = name
    }

    @JvmStatic
    fun getDeviceName(context: Context): String {
        deviceName?.takeIf { it.isNotEmpty() }?.let { return it }
        val name = try {
            // The name the user gave the device in Settings; when it is missing, empty or
            // unreadable, the model name is used.
            Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)
        } catch (e: Exception) {
            null
        }
        return if (name.isNullOrEmpty()) Build.MODEL ?: "" else name
    }

    @JvmStatic
    fun getAPILevel(): Int = Build.VERSION.SDK_INT

    @JvmStatic
    fun getDeviceVersion(): String = Build.VERSION.RELEASE ?: ""

    @JvmStatic
    fun getVersionCodeName(): String = Build.VERSION.CODENAME ?: ""

    @JvmStatic
    fun getDeviceModel(): String = Build.MODEL ?: ""

    @JvmStatic
    fun getDeviceBrand(): String = Build.BRAND ?: ""

    @JvmStatic
    fun getDeviceManufacturer(): String = Build.MANUFACTURER ?: ""

    @JvmStatic
    fun getProductName(): String = Build.PRODUCT ?: ""

    @JvmStatic
    fun getBoard(): String = Build.BOARD ?: ""

    @JvmStatic
    fun getHardware(): String = Build.HARDWARE ?: ""

    @JvmStatic
    fun getDeviceType(): String = Build.DEVICE ?: ""

    @JvmStatic
    fun getDeviceInternalVersion(): String = Build.DISPLAY ?: ""

    @JvmStatic
    fun getDeviceBootLoaderVersion(): String = Build.BOOTLOADER ?: ""

    @JvmStatic
    fun getBuildHost(): String = Build.HOST ?: ""

    @JvmStatic
    fun getBuildTags(): String = Build.TAGS ?: ""

    @JvmStatic
    fun getBuildType(): String = Build.TYPE ?: ""

    @JvmStatic
    fun getBuildUser(): String = Build.USER ?: ""

    @JvmStatic
    fun getBuildTime(): Long = Build.TIME

    /**
     * The first listed ABI is the one the device prefers.
     */
    @JvmStatic
    fun getCPUType(): String = Build.SUPPORTED_ABIS?.firstOrNull() ?: ""

    @JvmStatic
    fun getCpuCores(): Int = Runtime.getRuntime().availableProcessors()

    /** The "Hardware" or "model name" line of /proc/cpuinfo, else the board's hardware name. */
    @JvmStatic
    fun getCpuModel(): String {
        try {
            // Each line is split at its first colon: "model name : X" gives key "model name" and
            // value "X", while a line without a colon gets an empty value and is skipped; the
            // first non-empty match is returned.
            for (line in File("/proc/cpuinfo").readLines()) {
                val key = line.substringBefore(':').trim()
                if (key.equals("Hardware", true) || key.equals("model name", true)) {
                    val value = line.substringAfter(':', "").trim()
                    if (value.isNotEmpty()) return value
                }
            }
        } catch (e: Exception) {
            // unreadable on this device
        }
        // Reached when the file is unreadable or has no usable line.
        return getHardware()
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getSerial(): String = try {
        @Suppress("DEPRECATION")
        Build.SERIAL ?: ""
    } catch (e: Exception) {
        ""
    }

    /**
     * The Settings.Secure ANDROID_ID. When [force] is false an empty id is reported as "Unknown";
     * with [force] true the caller gets "" and can tell that no id exists.
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidID(context: Context, force: Boolean): String {
        val id = try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            null
        }
        return if (id.isNullOrEmpty()) (if (force) "" else "Unknown") else id
    }

    @JvmStatic
    fun getSystemProperty(key: String): String = try {
        // SystemProperties is a hidden class, so get(key, "") is called by reflection; any failure
        // or non-text result gives "".
        val clazz = Class.forName("android.os.SystemProperties")
        clazz.getMethod("get", String::class.java, String::class.java).invoke(null, key, "") as? String ?: ""
    } catch (e: Exception) {
        ""
    }

    /** Vendor OS version (MIUI, EMUI, ColorOS, Funtouch...), "" when none is known. */
    @JvmStatic
    fun getManufacturerOSVersion(context: Context): String {
        val keys = listOf(
            "ro.miui.ui.version.name", "ro.build.version.emui", "ro.build.version.opporom",
            "ro.vivo.os.version", "ro.build.version.magic", "ro.flyme.version.id"
        )
        // Keys are tried in list order and the first non-empty value wins, so a device that sets
        // several reports only the earliest.
        for (key in keys) {
            val value = getSystemProperty(key)
            if (value.isNotEmpty()) return value
        }
        return ""
    }

    private fun displayMetrics(context: Context): DisplayMetrics {
        val dm = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        // getRealMetrics covers the full display, including system bar areas; without a window
        // manager the resources' metrics are copied instead.
        if (wm != null) {
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getRealMetrics(dm)
        } else {
            dm.setTo(context.resources.displayMetrics)
        }
        return dm
    }

    @JvmStatic
    fun getScreenResolutionX(context: Context): Int = displayMetrics(context).widthPixels

    @JvmStatic
    fun getScreenResolutionY(context: Context): Int = displayMetrics(context).heightPixels

    /**
     * For example, a font scale of 1.15 gives 115.0.
     */
    @JvmStatic
    fun getFontScalePercent(context: Context): Float = context.resources.configuration.fontScale * 100f

    /**
     * Keeps only the type bits of uiMode, dropping the night-mode bits, so the result compares
     * directly with the UI_MODE_TYPE constants.
     */
    @JvmStatic
    fun getUiModeType(context: Context): Int =
        context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK

    /** 1 on a large-screen device, else 0. */
    @JvmStatic
    fun isTabletDevice(context: Context): Int {
        val size = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        // Size classes are ordered, so xlarge screens count as tablets too.
        return if (size >= Configuration.SCREENLAYOUT_SIZE_LARGE) 1 else 0
    }

    /** 1 when the device has hardware back and menu keys, else 0. */
    @JvmStatic
    fun hasPhysicalButtons(context: Context): Int {
        val back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
        val menu = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_MENU)
        // Both keys are needed; a device with only one of them reports 0.
        return if (back && menu) 1 else 0
    }

    @JvmStatic
    fun getBrightness(context: Context): Int = try {
        // -1 when the setting is absent or unreadable.
        Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
    } catch (e: Exception) {
        -1
    }

    /** Music stream volume in percent, as text ("0".."100"). */
    @JvmStatic
    fun getVolumePercent(context: Context): String {
        val am = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return "0"
        val max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        if (max <= 0) return "0"
        // Integer division rounds down: volume 7 of a maximum of 15 gives 700 / 15 = 46.
        return (am.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max).toString()
    }

    @JvmStatic
    fun getPhoneRingMode(context: Context): Int {
        val am = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return -1
        // One of AudioManager's ringer mode constants, or -1 when there is no audio service.
        return am.ringerMode
    }

    /**
     * Milliseconds since boot, including time spent asleep.
     */
    @JvmStatic
    fun getBoot2NowTime(): Long = SystemClock.elapsedRealtime()

    private fun batteryIntent(context: Context): Intent? = try {
        // A null receiver registers nothing and just returns the last sticky battery broadcast, or
        // null.
        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    } catch (e: Exception) {
        null
    }

    /** Battery level in percent, -1 when unknown. */
    @JvmStatic
    fun getBatteryStatus(context: Context): Int {
        val intent = batteryIntent(context) ?: return -1
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // Level is scaled to percent: level 45 on scale 50 gives 90; a missing level or a
        // non-positive scale gives -1.
        return if (level < 0 || scale <= 0) -1 else level * 100 / scale
    }

    /** 1 while charging or full, 0 otherwise, -1 when unknown. */
    @JvmStatic
    fun getBatteryChargingStatus(context: Context): Int {
        val intent = batteryIntent(context) ?: return -1
        return when (intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)) {
            // A missing status extra maps to -1, and any other status, such as discharging, maps
            // to 0.
            BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_STATUS_FULL -> 1
            -1 -> -1
            else -> 0
        }
    }

    private fun memoryInfo(context: Context): ActivityManager.MemoryInfo? {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        val info = ActivityManager.MemoryInfo()
        // getMemoryInfo fills the passed object in place.
        am.getMemoryInfo(info)
        return info
    }

    /** Total RAM in bytes, -1 when unknown. */
    @JvmStatic
    fun getTotalRamSpace(context: Context): Long = memoryInfo(context)?.totalMem ?: -1L

    /** Free RAM in bytes, -1 when unknown. */
    @JvmStatic
    fun getRamSpaceRemaining(context: Context): Long = memoryInfo(context)?.availMem ?: -1L

    /** What the Java heap can still grow by, in bytes. */
    @JvmStatic
    fun getJavaHeapMemRemaining(): Long {
        val rt = Runtime.getRuntime()
        // Heap limit minus what is in use: with a 512 MB limit, 200 MB reserved and 50 MB of that
        // free, 150 MB are in use and 362 MB remain.
        return rt.maxMemory() - (rt.totalMemory() - rt.freeMemory())
    }

    private fun statOf(path: File?): StatFs? = try {
        // A null path or a StatFs failure gives null, which the callers report as 0.
        if (path == null) null else StatFs(path.path)
    } catch (e: Exception) {
        null
    }

    /** Size of the data partition in bytes. */
    @JvmStatic
    fun getTotalRomSpace(): Long = statOf(Environment.getDataDirectory())?.totalBytes ?: 0L

    /** Free bytes on the data partition. */
    @JvmStatic
    fun getRomSpaceRemaining(): Long = statOf(Environment.getDataDirectory())?.availableBytes ?: 0L

    /**
     * The external directory is used only while storage is mounted, so unmounted or read-only
     * storage reports sizes of 0.
     */
    private fun sdCard(): File? =
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) Environment.getExternalStorageDirectory() else null

    @JvmStatic
    fun getSDCardTotalSize(): Long = statOf(sdCard())?.totalBytes ?: 0L

    @JvmStatic
    fun getSDCardAvailableSize(): Long = statOf(sdCard())?.availableBytes ?: 0L

    private fun packageTimes(context: Context): Pair<Long, Long>? = try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        Pair(info.firstInstallTime, info.lastUpdateTime)
    } catch (e: PackageManager.NameNotFoundException) {
        // Only a missing package is caught; the two callers then report -1.
        null
    }

    /** Milliseconds since the app was installed, -1 when unknown. */
    @JvmStatic
    fun getAppInstallTimeDiff(context: Context): Long =
        packageTimes(context)?.let { System.currentTimeMillis() - it.first } ?: -1L

    /** Milliseconds since the app was last updated, -1 when unknown. */
    @JvmStatic
    fun getAppUpdateTimeDiff(context: Context): Long =
        packageTimes(context)?.let { System.currentTimeMillis() - it.second } ?: -1L

    /** "wifi", "mobile", "ethernet", "none" or "other". */
    @JvmStatic
    fun getNetworkType(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "other"
        return try {
            // Null capabilities are reported as "none"; transports are checked in order, so a
            // network with both Wi-Fi and cellular counts as "wifi".
            val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return "none"
            when {
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
                else -> "other"
            }
        } catch (e: Exception) {
            "other"
        }
    }

    /** The SIM operator's name, "" when there is none. */
    @JvmStatic
    fun getOperatorType(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return ""
        return try {
            // A missing name or a read failure gives "".
            tm.simOperatorName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun getSimCardState(context: Context): Int {
        // Without a telephony service the state is reported as SIM_STATE_UNKNOWN.
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            ?: return TelephonyManager.SIM_STATE_UNKNOWN
        return tm.simState
    }

    @JvmStatic
    fun isAirplaneModeOn(context: Context): Int = try {
        // A missing setting reads as 0, meaning off.
        if (Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0) 1 else 0
    } catch (e: Exception) {
        0
    }

    /** 1 when an HTTP proxy is set for the process, else 0. */
    @JvmStatic
    fun isProxy(): Int {
        val host = System.getProperty("http.proxyHost")
        val port = System.getProperty("http.proxyPort")
        // Both the proxy host and the proxy port properties must be non-empty to count.
        return if (!host.isNullOrEmpty() && !port.isNullOrEmpty()) 1 else 0
    }

    /** 1 when the build fields look like an emulator's, else 0. */
    @JvmStatic
    fun isEmulator(context: Context): Int {
        val fp = Build.FINGERPRINT ?: ""
        // Any single match marks an emulator; for example, a product name containing "sdk" is
        // enough on its own.
        val emulator = fp.startsWith("generic") || fp.contains("emulator") ||
            (Build.MODEL ?: "").contains("Emulator") || (Build.MODEL ?: "").contains("Android SDK built for") ||
            (Build.HARDWARE ?: "").let { it == "goldfish" || it == "ranchu" } ||
            (Build.PRODUCT ?: "").contains("sdk")
        return if (emulator) 1 else 0
    }

    /** 1 when an su binary is found or the build is signed with test keys, else 0. */
    @JvmStatic
    fun isRooted(context: Context): Int {
        // A test-keys build tag returns 1 before the file checks run.
        if ((Build.TAGS ?: "").contains("test-keys")) return 1
        val paths = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk", "/data/local/xbin/su")
        // Only existence is checked; the files are neither run nor read.
        return if (paths.any { File(it).exists() }) 1 else 0
    }

    /** 1 when USB debugging is switched on, else 0. */
    @JvmStatic
    fun hasOpenDebugMode(context: Context): Int = try {
        // ADB_ENABLED reads as 0 when unset.
        if (Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) != 0) 1 else 0
    } catch (e: Exception) {
        0
    }

    /** 1 when mock locations are allowed for some app, else 0. */
    @JvmStatic
    fun isMockLocationEnabled(context: Context): Int = try {
        @Suppress("DEPRECATION")
        if (Settings.Secure.getString(context.contentResolver, Settings.Secure.ALLOW_MOCK_LOCATION) == "1") 1 else 0
    } catch (e: Exception) {
        0
    }
}
