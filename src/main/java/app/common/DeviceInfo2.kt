/*
 * Gathers device, system, network and app facts as strings for reporting, with Unknown for blank
 * or failed reads. init must run before the first context-based read, because version and package
 * name are lazy and a read before init caches the fallback for the process. Device id, ABI, ROM
 * name and the root flag are also computed once. setDisabled blanks the Build-based getters,
 * deviceName and the summaries, but not the lazy values or the network checks. ROM detection reads
 * build.prop from the system root, and root detection looks for su binaries at fixed paths.
 */
package app.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Properties
import java.util.UUID

/**\u2003设备与应用信息工具类*/
@SuppressLint("StaticFieldLeak")
object DeviceInfo2 {
    /**
     * WIFI_TEXT is the Wi-Fi result of networkType, and UNKNOWN_TEXT is returned for any value
     * that is blank or could not be read.
     */
    const val WIFI_TEXT = "WiFi"
    const val UNKNOWN_TEXT = "Unknown"

    /**\u2003应用全局Application上下文*/
    private var appContext: Context? = null
    /**\u2003操作系统*/
    var osName = "android"
    /**\u2003从SharedPreferences读取设备ID，不存在时生成UUID并保存*/
    private val deviceIdLazy = lazy { ActivityTracker.defaultPreferences?.let { preferences ->
        preferences.getString("device_id", "").orEmpty().ifEmpty { generateUuid().also { preferences.edit().putString("device_id", it).apply() } }
    } ?: "" }
    var cachedToken = ""

    /**
     * App-level values. A null appContext, a null versionName or an unknown package all give
     * Unknown for versionName, and packageName is an empty string when read before init.
     */
    object AppInfo2 {
        private val versionNameLazy = lazy {
            try { appContext?.packageManager?.getPackageInfo(packageName, 0)?.versionName ?: UNKNOWN_TEXT
            } catch (e: PackageManager.NameNotFoundException) { e.printStackTrace(); UNKNOWN_TEXT }
        }
        private val packageNameLazy = lazy { appContext?.packageName ?: "" }

        /**\u2003返回去除“-”的随机UUID*/
        fun getCompactUuid() = generateUuid().replace("-", "")
        /**\u2003应用还可申请的内存*/
        val usedMemory get() = Runtime.getRuntime().let { it.maxMemory() - (it.totalMemory() - it.freeMemory()) }
        /**\u2003数据分区剩余空间，无权限时返回-1*/
        val freeStorage get() = try { Environment.getDataDirectory().freeSpace } catch (e: SecurityException) { -1L }
        /**\u2003获取app的versionName*/
        @get:JvmName("versionName")
        val versionName by versionNameLazy
        /**\u2003获取了app的packageName*/
        @get:JvmName("packageName")
        val packageName by packageNameLazy

        /** A new dash-less UUID on every read, like getCompactUuid. */
        @get:JvmName("compactUuid")
        val compactUuid: String get() = getCompactUuid()

        /**
         * Function forms of the delegated properties, returning the same cached values.
         */
        fun getVersionName(): String = versionName
        fun getPackageName(): String = packageName
    }

    var cachedSerial = ""
    var cachedCarrier = ""
    var cachedRegion = ""

    /**\u2003是否允许读取设备信息*/
    private var enabled = true

    /**
     * Takes the inverse flag: setDisabled(true) makes every enabled-gated getter return an empty
     * string.
     */
    fun setDisabled(disabled: Boolean) { enabled = !disabled }
    /**
     * Checks run in the order MIUI, EMUI, Flyme, and the first match wins. The first two checks
     * each read build.prop anew, and no match gives an empty string, which is cached like a match.
     */
    private val romNameLazy = lazy { if (isMiui) "MIUI" else if (isEmui) "EMUI" else if (isFlyme) "flyme" else "" }

    fun init(context: Context) { appContext = context }

    /**\u2003首选CPU架构（ABI）*/
    private val abiLazy = lazy { Build.SUPPORTED_ABIS?.takeIf { it.isNotEmpty() }?.get(0)?.valueOrUnknown?:UNKNOWN_TEXT }
    /**
     * The first entry of SUPPORTED_ABIS is the preferred ABI. An empty array or a blank entry
     * gives Unknown, and the value ignores setDisabled.
     */
    @get:JvmName("abi")
    val abi get() = abiLazy.value
    /**\u2003获取设备型号，如MI2SC*/
    val model get() = if (enabled) Build.MODEL.valueOrUnknown else ""
    /**\u2003获取设备厂商，如Xiaomi*/
    @get:JvmName("manufacturer")
    val manufacturer get() = if (enabled) Build.MANUFACTURER.valueOrUnknown else ""
    /**\u2003获取设备品牌，如MI*/
    @get:JvmName("brand")
    val brand get() = if (enabled) Build.BRAND.valueOrUnknown else ""
    /**\u2003获取Android系统的版本号，如6.0，7.0*/
    @get:JvmName("osVersion")
    val osVersion get() = if (enabled) Build.VERSION.RELEASE.valueOrUnknown else ""
    /**
     * When enabled this is never blank, since SDK_INT always yields digits; for example, 33 gives
     * "33".
     */
    @get:JvmName("sdkVersion")
    val sdkVersion get() = if (enabled) Build.VERSION.SDK_INT.toString().valueOrUnknown else ""
    /**
     * romName and deviceId are not gated by enabled.
     */
    @get:JvmName("romName")
    val romName by romNameLazy
    @get:JvmName("deviceId")
    val deviceId get() = deviceIdLazy.value
    /**
     * Joins the three gated parts with spaces. Each part is already Unknown when blank, so the
     * worst case is "Unknown Unknown Unknown".
     */
    @get:JvmName("deviceSummary")
    val deviceSummary get() = if (enabled) "$manufacturer $brand $model" else ""
    @get:JvmName("deviceName")
    val deviceName: String get() {
        // Gives an empty string when disabled or before init, and Unknown when the setting is
        // missing or empty or the read throws.
        if (enabled) { appContext?.let {context ->
                try { var deviceName: String
                    // Above API level S the name comes from Settings.Global.DEVICE_NAME; at S and
                    // below it comes from the Secure "bluetooth_name" value.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
                        deviceName = Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)?:""
                    } else { deviceName = Settings.Secure.getString(context.contentResolver, "bluetooth_name")?:"" }
                    return if (TextUtils.isEmpty(deviceName)) UNKNOWN_TEXT else deviceName
                } catch (e: Exception) { e.printStackTrace(); return UNKNOWN_TEXT }
            }?:return "" }
        return ""
    }
    /**
     * Unknown covers a missing context or service, no connected active network, any exception, and
     * cellular subtypes outside the lists.
     */
    @get:JvmName("networkType")
    val networkType: String get() { appContext?.let { context ->
        try { (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.let { connectivityManager ->
                val networkInfo = connectivityManager.activeNetworkInfo
                // Every network is scanned in the order allNetworks gives, checking Wi-Fi first on
                // each, and the first Wi-Fi network or listed cellular subtype decides. Cellular
                // networks are graded by the active network's subtype, not their own.
                val networks = connectivityManager.allNetworks
                if (networkInfo == null || !networkInfo.isConnected) return UNKNOWN_TEXT
                for (network in networks) { val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                    if (networkCapabilities != null) { if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return WIFI_TEXT
                         if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) { val subtype: Int? = networkInfo?.subtype
                            // Subtypes are grouped by the TelephonyManager constants named in each
                            // list; for example, NETWORK_TYPE_LTE gives 4G and NETWORK_TYPE_NR
                            // gives 5G.
                            if (subtype != null && subtype == TelephonyManager.NETWORK_TYPE_GPRS || subtype != null && subtype == TelephonyManager.NETWORK_TYPE_EDGE || subtype != null && subtype == TelephonyManager.NETWORK_TYPE_CDMA || subtype != null && subtype == TelephonyManager.NETWORK_TYPE_1xRTT || subtype != null && subtype == TelephonyManager.NETWORK_TYPE_IDEN || subtype != null && subtype == 16 ) return "2G"
                            else if (subtype != null && subtype == TelephonyManager.NETWORK_TYPE_UMTS || subtype != null && subtype == TelephonyManager.NETWORK_TYPE_EVDO_0 || subtype != null && subtype == TelephonyManager.NETWORK_TYPE_EVDO_A || subtype != null && subtype == TelephonyManager.NETWORK_TYPE_HSDPA || subtype != null && subtype == TelephonyManager.NETWORK_TYPE_HSUPA || subtype != null && subtype == TelephonyManager.NETWORK_TYPE_HSPA || subtype != null && subtype == TelephonyManager.NETWORK_TYPE_EVDO_B || subtype != null && subtype == TelephonyManager.NETWORK_TYPE_EHRPD || subtype != null && subtype == TelephonyManager.NETWORK_TYPE_HSPAP || subtype != null && subtype == TelephonyManager.NETWORK_TYPE_TD_SCDMA ) return "3G"
                            else if (subtype != null && subtype == TelephonyManager.NETWORK_TYPE_LTE || subtype != null && subtype == TelephonyManager.NETWORK_TYPE_IWLAN || subtype != null && subtype == 19 ) return "4G"
                            else if (subtype != null && subtype == TelephonyManager.NETWORK_TYPE_NR ) return "5G"
                        }
                    }
                } } } catch (e: Exception) { e.printStackTrace() }
            }?:return UNKNOWN_TEXT
        return UNKNOWN_TEXT }

    @get:JvmName("rooted")
    val isRooted: Boolean get() = rootedLazy.value
    /**
     * True only after init, when the active network reports available; no active network gives
     * false.
     */
    @get:JvmName("networkAvailable")
    val isNetworkAvailable get() = appContext?.let { context -> (context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isAvailable } ?:false

    /**
     * Each call reads build.prop again. The key's presence alone marks EMUI, and any read failure
     * gives false.
     */
    val isEmui get() = try { loadBuildProp().getProperty(KEY_EMUI_API_LEVEL, null) != null } catch (ignored: Exception) { false }
    /**
     * Any one of the three MIUI keys being present is enough.
     */
    val isMiui get() = try { val properties = loadBuildProp(); properties.getProperty(KEY_MIUI_VERSION_CODE, null) != null || properties.getProperty(KEY_MIUI_VERSION_NAME, null) != null || properties.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null } catch (ignored: Exception) { false }
    /**
     * Uses reflection: true when Build has a public hasSmartBar method, false when getMethod
     * throws.
     */
    val isFlyme get() = try { Build::class.java.getMethod("hasSmartBar"); true } catch (ignored: Exception) { false }
    private val rootedLazy = lazy { isRootedByFile }
    private const val KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level"
    private const val KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code"
    private const val KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name"
    private const val KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage"
    /**\u2003常见su文件路径，任一存在即视为设备已root*/
    private val SU_PATHS = arrayOf("/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/system/xbin/su", "/system/bin/su", "/system/bin/.ext/su", "/system/bin/failsafe/su", "/system/sd/xbin/su", "/system/usr/we-need-root/su", "/sbin/su", "/su/bin/su")
    /**
     * Stops at the first path that exists. Any exception while checking makes the result false.
     */
    private val isRootedByFile get() = try {
            var isRooted = false
            for (path in SU_PATHS) {
                if (File(path).exists()) {
                    isRooted = true
                    break
                }
            }
            isRooted
    } catch (ignored: Exception) { false }
    /**
     * use closes the stream even when load throws. The IOException goes to isEmui or isMiui, and
     * both catch it.
     */
    @Throws(IOException::class) private fun loadBuildProp(): Properties { val properties = Properties()
        FileInputStream(File(Environment.getRootDirectory(), "build.prop")).use { properties.load(it) }
        return properties }
    /**
     * Empty text becomes Unknown, so a blank Build.MODEL reads as Unknown rather than as an empty
     * string.
     */
    private val String.valueOrUnknown get() = if (TextUtils.isEmpty(this)) UNKNOWN_TEXT else this
    private fun generateUuid() = UUID.randomUUID().toString()

    // The values above in the function form the APM and crash code call them by.
    fun getAbi(): String = abi
    fun getManufacturer(): String = manufacturer
    fun getBrand(): String = brand
    fun getOsVersion(): String = osVersion
    fun getSdkVersion(): String = sdkVersion
    fun getRomName(): String = romName
    fun getDeviceId(): String = deviceId
    fun getDeviceSummary(): String = deviceSummary
    fun getDeviceName(): String = deviceName
    fun getNetworkType(): String = networkType
    fun isRooted(): Boolean = isRooted
    fun isNetworkAvailable(): Boolean = isNetworkAvailable

    /** Brand and model, "Xiaomi MI 9"; "" when reading device info is disabled. */
    fun getDeviceBrandModel(): String = if (enabled) "$brand $model" else ""

    fun setAppContext(context: Context) = init(context)

    /** The whole screen's size in px, system bars included. */
    @JvmStatic fun getRealWidth(context: Context): Int = realSize(context).x

    @JvmStatic fun getRealHeight(context: Context): Int = realSize(context).y

    /**
     * With a WindowManager, the default display's real size is used. If the service is missing or
     * is not a WindowManager, the resources' display metrics give the size instead.
     */
    private fun realSize(context: Context): android.graphics.Point {
        val point = android.graphics.Point()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? android.view.WindowManager
        if (wm != null) {
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getRealSize(point)
        } else {
            val metrics = context.resources.displayMetrics
            point.set(metrics.widthPixels, metrics.heightPixels)
        }
        return point
    }
}
