/*
 * Collects device, system, network and app facts for Android code through one singleton, mostly by
 * reading Build fields, system services, /proc and /sys files, and shared preferences. Many
 * getters keep their first answer in a field of the object so later calls skip the lookup, while
 * some treat an empty or -1 answer as unset and look again next time. getDeviceId combines the
 * privacy flag, a persisted UUID and the platform Android ID, and getMaxCpuFreq builds on
 * getCpuCount and readIntAfterKey. The telephony and Wi-Fi getters check their permission first
 * and return "unknow" when it is missing or the context is null.
 */
package com.landaren.zennorio.commonlib.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.language2.MultiLanguageManager
import app.log.SoraLog
import app.common.DeviceInfo2
import app.util.isEmptyString
import account.KibanaManager
import com.landaren.zennorio.commonlib.config.Box
import java.io.BufferedReader
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Locale
import java.util.UUID

/**
 * Caches live in plain fields of this singleton, so each one lasts for the whole process and is
 * shared by all callers; only getDeviceId guards its cache with a lock.
 */
object DevicesUtils {
    const val UNSET_INT = -1
    /**
     * Private preferences file and key under which getDeviceId persists its UUID as text, so the
     * same id is read back after a restart.
     */
    const val PREF_FILE_NAME = "pre_device.xml"
    const val PREF_KEY_DEVICE_ID = "device_id"
    /**
     * Android ID values that getDeviceId refuses to hash into a device id; when the platform
     * returns one of these, a random UUID is used instead.
     */
    private val INVALID_ANDROID_IDS: Set<String> = setOf(
        "9774d56d682e549c",
        "0000000000000000"
    )
    /**
     * Name-based UUIDs of the rejected Android IDs, built the same way getDeviceId builds its id,
     * so a persisted id that came from one of them is recognised, deleted and replaced.
     */
    private val INVALID_DEVICE_UUIDS = INVALID_ANDROID_IDS.map {
        UUID.nameUUIDFromBytes(it.toByteArray(charset("utf8")))
    }.toSet()
    /**
     * Process-wide device id, filled under the lock in getDeviceId and kept once it holds an
     * accepted value.
     */
    private var deviceUuid: UUID? = null
    /**
     * Last computed locale tag; an empty value counts as not computed, so a device with no locale
     * is queried again on every call.
     */
    private var cachedLocaleTag: String = ""

    //Android 获取状态栏高度   -1表示获取失败
    fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform's status bar dimension; an id of 0 means it does not exist and the
        // method falls through to -1, otherwise the size is returned in pixels.
        context.apply {
            resources.getIdentifier("status_bar_height", "dimen", "android")?.apply {
                if (this > 0) {
                    return resources.getDimensionPixelSize(this)
                }
            }
        }
        return -1
    }

    //获取 移动运营商名字
    fun getNetworkOperatorName2(context: Context?): String {
        // Returns "unknow" when the context is null or READ_PHONE_STATE is not granted, so the
        // telephony service is only queried with the permission.
        return if (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName
        } else {
            "unknow"
        }
    }

    //获取 移动网络国家代码
    fun getNetworkCountryIso2(context: Context?): String {
        // Same permission gate as getNetworkOperatorName2, with "unknow" as the fallback.
        return if (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso
        } else {
            "unknow"
        }
    }

    //获取 SIM 卡唯一标识
    @SuppressLint("MissingPermission")
    fun getImsi(context: Context?): String {
        // Three cases give "unknow": no context or no permission, a null subscriber id, or a
        // SecurityException thrown by the service despite the permission check.
        return if (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).subscriberId ?: "unknow"
            } catch (e: SecurityException) {
                "unknow"
            }
        } else {
            "unknow"
        }
    }

    //获取系统语言标签，如 zh-CN
    fun getLocaleTag(context: Context?): String {
        if (cachedLocaleTag.isNotEmpty()) {
            return cachedLocaleTag
        }
        var locale: Locale? = null
        // On API 24 and up the first entry of the locale list is used; older releases read the
        // single locale field of the configuration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context?.resources?.configuration?.locales?.get(0)
        } else {
            locale = context?.resources?.configuration?.locale
        }
        return if (locale != null) {
            val language = locale.language
            val country = locale.country
            // Example: language "zh" with country "CN" gives and caches "zh-CN"; language "en"
            // with an empty country gives just "en".
            if (country.isNotEmpty()) {
                cachedLocaleTag = language + "-" + country
                cachedLocaleTag
            } else {
                cachedLocaleTag = language
                language
            }
        } else {
            cachedLocaleTag = ""
            ""
        }
    }

    //判断系统隐私是否同意
    fun isPrivacyAgreed(): Boolean {
        // Any non-blank stored value under this key counts as agreement; a missing or blank value
        // means not agreed and is logged.
        val agreeAppUse = SPUtils.getSharedPreferences(SPUtils.SpName.SP_TABLE_COMMON)
            .getString("comm_app_first_run_dia_agree_new", "")
        if (!agreeAppUse.isNullOrBlank()) {
            return true
        } else {
            SoraLog.d("还没有同意隐私协议")
        }
        return false
    }

    //判断是否有震动功能
    fun hasVibrator(context: Context): Boolean {
        var hasVibrator = false
        val sdkVersion: Int = Build.VERSION.SDK_INT
        // Below Android 8 the method reports no vibrator without asking the system.
        if (sdkVersion < Build.VERSION_CODES.O) {
            SoraLog.d("RichTapManager: Android API < Android 8, return")
            return false
        }
        // A missing service, a failed cast or any exception all end as false.
        try {
            if (sdkVersion >= Build.VERSION_CODES.S) {
                // Android 12+ use VibratorManager
                val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
                hasVibrator = vibratorManager?.defaultVibrator?.hasVibrator() ?: false
            } else {
                // Android 8.0 - 11
                val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                hasVibrator = vibrator?.hasVibrator() ?: false
            }
        } catch (e: Exception) {
            hasVibrator = false
        }
        return hasVibrator
    }

    /**
     * True when the primary ABI string contains "64" or the platform lists any 64-bit ABI; either
     * source alone is enough.
     */
    fun isSupport64BitCpu(): Boolean {
        return readCpuAbi().contains("64") || Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()
    }

    fun getSdkVersion(): Int {
        return Build.VERSION.SDK_INT
    }

    fun getOsVersion(): String = Build.VERSION.RELEASE

    //判断 mac 地址是否有效，不在黑名单中即有效
    fun isValidMacAddress(macAddr: String, vararg blacklist: String): Boolean {
        // With a blacklist, only its entries are rejected and "02:00:00:00:00:00" passes unless it
        // is listed; without one, only that fixed address is rejected.
        return if (blacklist.isNotEmpty()) {
            blacklist.all { macAddr != it }
        } else {
            "02:00:00:00:00:00" != macAddr
        }
    }

    fun isRooted(): Boolean {
        // Reports root when a file named su exists in any of these eight directories; only
        // existence is checked, not whether the file runs.
        val paths = arrayOf(
            "/system/bin/",
            "/system/xbin/",
            "/sbin/",
            "/system/sd/xbin/",
            "/system/bin/failsafe/",
            "/data/local/xbin/",
            "/data/local/bin/",
            "/data/local/"
        )

        return paths.any { File(it + "su").exists() }
    }

    //判断 定位服务 是否开启
    fun isLocationEnabled(context: Context?): Boolean {
        // A null context gives false; otherwise either the GPS or the network provider being
        // enabled is enough.
        return context?.let {
            val locationManager = it.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            isGpsEnabled || isNetworkEnabled
        } ?: false
    }

    fun isLowStorage(): Boolean {
        val sdCardFile = Environment.getExternalStorageDirectory()

        // Free bytes on external storage become whole megabytes by integer division, so
        // 209,715,199 bytes becomes 199 MB and counts as low, being under the 200 MB limit.
        val size = StatFs(sdCardFile.path).availableBytes / 1024 / 1024
        return size < 200
    }

    /**
     * 判断是否是低端设备
     *
     * Determines if the device is a low-end device based on total RAM.
     *
     * @param context The context used to interact with system services.
     * @return `true` if the device's total RAM is less than or equal to the threshold, `false` otherwise.
     */
    fun isLowEndDevice(context: Context): Boolean {
        try {
            // Get the low-end device threshold in MB
            val lowEndThresholdInMB = Box.getInt("low_ram_device_threshold", 3072)
            if (lowEndThresholdInMB <= 0) {
                SoraLog.d("lowEndThresholdInMB is invalid: $lowEndThresholdInMB")
                return false
            }

            // Initialize cachedTotalRamMb if not set
            if (cachedTotalRamMb < 0) {
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val memoryInfo = ActivityManager.MemoryInfo()
                activityManager.getMemoryInfo(memoryInfo)
                cachedTotalRamMb = memoryInfo.totalMem / 1024 / 1024
            }

            // Log the total RAM for debugging
            SoraLog.d("Total RAM: $cachedTotalRamMb MB")

            // Check if cached RAM is valid and within threshold
            return cachedTotalRamMb > 0 && cachedTotalRamMb <= lowEndThresholdInMB
        } catch (e: Exception) {
            // Return false in case of an exception
            return false
        }
    }

    /**
     * A negative value marks the total RAM as not yet read; isLowEndDevice fills it in megabytes
     * from ActivityManager.
     */
    private var cachedTotalRamMb: Long = -999


    /**
     * 判断设备厂商是否为小米
     */
    fun isXiaomiDevice(): Boolean {
        // Matches the manufacturer string case-insensitively anywhere inside it, not only as the
        // whole value.
        return Build.MANUFACTURER.contains("xiaomi", ignoreCase = true)
    }

    /**
     * Reads a single chunk of at most 1024 bytes, so a key beyond that chunk is never found. It
     * walks line starts (offset 0 or just after a newline byte), compares the key byte by byte,
     * and once the last key character matches, passes that index to parseIntFromBytes; I/O errors,
     * number errors or no match give -1.
     */
    fun readIntAfterKey(key: String, stream: FileInputStream): Int {
        val readBuffer = ByteArray(1024)
        try {
            val bytesRead = stream.read(readBuffer)
            var i = 0
            while (i < bytesRead) {
                // 只在行首匹配 key
                if (readBuffer[i] == 10.toByte() || i == 0) {
                    if (readBuffer[i] == 10.toByte()) {
                        i++
                    }
                    for (j in i until bytesRead) {
                        if (readBuffer[j] != key[j - i].code.toByte()) break
                        if (j - i == key.length - 1) {
                            // Example: the line "cpu MHz : 1804.800" matches "cpu MHz", and
                            // parsing from the final 'z' returns 1804 because the digit run stops
                            // at the dot.
                            return parseIntFromBytes(readBuffer, j)
                        }
                    }
                }
                i++
            }
        } catch (e: IOException) {
        } catch (e: NumberFormatException) {
        }
        return -1
    }

    /**
     * Skips forward from startIndex over non-digit bytes, then parses the first run of digits; a
     * newline or the end of the array before any digit gives -1, so a value is only taken from the
     * key's own line. A digit run too large for an Int throws NumberFormatException, which
     * readIntAfterKey catches.
     */
    fun parseIntFromBytes(input: ByteArray, startIndex: Int): Int {
        var start = startIndex
        while (start < input.size) {
            if (input[start] != 10.toByte()) {
                if (Character.isDigit(input[start].toInt().toChar())) {
                    var end = start + 1
                    while (end < input.size && Character.isDigit(input[end].toInt().toChar())) {
                        end += 1
                    }
                    val intString = String(input, start, end - start)
                    return Integer.parseInt(intString)
                } else {
                    start += 1
                }
            } else {
                break
            }
        }
        return -1
    }

    fun getSupportedAbis(): Array<out String> = Build.SUPPORTED_ABIS

    /**
     * Public cache for readCpuAbi; empty means not yet read.
     */
    var cpuAbi = ""

    fun readCpuAbi(): String {
        if (cpuAbi.isNotEmpty()) {
            return cpuAbi
        }
        cpuAbi = Build.CPU_ABI
        return cpuAbi
    }

    //存储返回的SP,保证多线程得时候只会创建一次
    //获取 机器的 设备id
    fun getDeviceId(context: Context?): String {
        // Before privacy agreement, or without a context, the method returns "" and caches
        // nothing, so a call after agreement still computes the id.
        if (!isPrivacyAgreed()) {
            return ""
        }
        if (context == null) {
            return ""
        }
        // Double-checked lock on the DeviceInfo2 class object; the inner null check stops two
        // threads that both passed the outer check from creating different ids.
        if (deviceUuid == null) {
            synchronized(DeviceInfo2::class.java) {
                if (deviceUuid == null) {
                    val sp = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
                    val id = sp.getString(PREF_KEY_DEVICE_ID, null)
                    if (id != null) {
                        // A stored value that fails to parse is reported through KibanaManager and
                        // otherwise ignored, leaving deviceUuid null so a new id is generated
                        // below and overwrites it.
                        try {
                            val parsedId = UUID.fromString(id)
                            // A stored id equal to the hash of a rejected Android ID is deleted so
                            // the block below replaces it.
                            if (INVALID_DEVICE_UUIDS.contains(parsedId)) {
                                sp.edit().remove(PREF_KEY_DEVICE_ID).apply()
                                deviceUuid = null
                            } else {
                                deviceUuid = parsedId
                            }
                        } catch (e: Exception) {
                            KibanaManager.getInstance()
                                .reportDeviceUtils(
                                    mapOf(
                                        "function" to "UUID.fromString",
                                        "data" to e.message.toString()
                                    )
                                )
                        }
                    }

                    if (deviceUuid == null) {
                        val androidId = getAndroidId(context)
                        try {
                            // An empty or rejected Android ID gives a random UUID, which stays the
                            // same across restarts only because it is persisted; otherwise the
                            // name-based UUID of the ID's UTF-8 bytes gives the same value each
                            // time for the same Android ID.
                            deviceUuid = if (TextUtils.isEmpty(androidId) || INVALID_ANDROID_IDS.contains(androidId)) {
                                UUID.randomUUID()
                            } else {
                                UUID.nameUUIDFromBytes(androidId.toByteArray(charset("utf8")))
                            }
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }

                        // Persists the chosen id so later processes read it back instead of
                        // generating a new one; apply updates the in-memory preferences at once
                        // and writes to disk in the background.
                        sp.edit().putString(PREF_KEY_DEVICE_ID, "$deviceUuid").apply()
                    }
                }
            }
        }

        return deviceUuid.toString()
    }

    //获取设备id
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }


    //获取 app 版本号
    fun getAppVersionName(context: Context): String {
        val packageManager = context.packageManager
        val packageInfo: PackageInfo
        var versionName = ""
        // A missing package is logged and yields "".
        try {
            packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            versionName = packageInfo.versionName.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return versionName
    }

    fun copyToClipboard(content: String?, showToast: Boolean = true) {
        // Null or blank content is never copied; the toast flag only controls the feedback
        // message, not whether a non-blank copy happens.
        if (content.isNullOrBlank()) {
            if (showToast) {
                showToast(MultiLanguageManager.getText("copy_to_clipboard_empty"))
            }
            return
        }
        // The clipboard service comes from getApplication(), so callers pass no context.
        getApplication().getSystemService(Context.CLIPBOARD_SERVICE).let {
            it as ClipboardManager
        }.setPrimaryClip(ClipData.newPlainText("text", content))
        if (showToast) {
            showToast(MultiLanguageManager.getText("copy_to_clipboard_finished"))
        }
    }


    /**
     * Null means the clipboard has not been checked yet; after a check it holds the found id or
     * "".
     */
    private var cachedClipboardDeviceId:String?=null

    //从剪切板获取 绑定沙盒设备 id
    fun getDeviceIdFromClipboard(context: Context):String {
        // Once set, the answer is reused for the rest of the process; only a missing clipboard
        // service leaves it unset, so the next call tries again.
        if (cachedClipboardDeviceId != null) {
            return cachedClipboardDeviceId!!
        }
        var clipboardManager:ClipboardManager?=null
        try {
             clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        } catch (e:Exception) {
            e.printStackTrace()
        }
        if (clipboardManager == null) {
            return ""
        }
        val clipData = clipboardManager.primaryClip
        if (clipData != null && clipData.itemCount > 0) {
            var item = clipData.getItemAt(0)
            if (item.text != null) {
                // Only the first clip item is checked; its text is trimmed of spaces and control
                // characters, must be exactly 64 characters long and must begin with the fixed
                // prefix.
                var content = item.text.toString().trim { it <= ' ' }
                if (content.length == 64 &&
                    content.startsWith("677e2163cbeed74442e2247e57577098")) {
                    cachedClipboardDeviceId = content
                    // On a match the clipboard is replaced with an empty clip, so the id can be
                    // taken from it only once.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null,null))
                }
            }
        }
        if (cachedClipboardDeviceId == null) {
            cachedClipboardDeviceId = ""
        }
        return cachedClipboardDeviceId!!
    }

    fun getDeviceModel(): String {
        val manufacturer = if (Build.MANUFACTURER == null) "" else Build.MANUFACTURER
        val model = if (Build.MODEL == null) "" else Build.MODEL
        // The comparison is case-sensitive: manufacturer "Acme" with model "Acme X1" gives "Acme
        // X1", and with model "X1" gives "Acme X1" as well.
        return if (model.startsWith(manufacturer)) {
            capitalizeFirst(model)
        } else {
            capitalizeFirst(manufacturer) + " " + model
        }
    }

    //获取 局域网 ipv4 地址
    fun getLocalIpAddress(): InetAddress? {
        // Walks interfaces that are up and returns the first non-loopback address whose text has
        // no colon, which rules out IPv6; no match or a SocketException gives null.
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val networkInterface = en.nextElement()
                if (networkInterface.isUp) {
                    val addresses = networkInterface.inetAddresses

                    while (addresses.hasMoreElements()) {
                        val address = addresses.nextElement()
                        if (!address.isLoopbackAddress) {
                            if (address.hostAddress.indexOf(':') < 0) {
                                return address
                            }
                        }
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * 获取 wifi ip
     */
    fun getWifiIpAddress(context: Context?): String {
        var ipAddress = "unknow"

        if (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // The address is the Int reported by WifiManager, written as a decimal number rather
            // than in dotted form.
            ipAddress = wifiManager.connectionInfo.ipAddress.toString()
        }

        return ipAddress
    }

    /**
     * 获取 wifi mac
     */
    @SuppressLint("MissingPermission")
    fun getWifiMacAddress(context: Context?): String {
        var macAddress = "unknow"
        // Same permission gate as getWifiIpAddress, keeping "unknow" when it fails.
        if (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            macAddress = wifiManager.connectionInfo.macAddress
        }
        return macAddress
    }

    /**
     * Public cache for readCpuHardware; empty means not yet read.
     */
    var cpuHardware = ""

    fun readCpuHardware(): String {
        if (cpuHardware.isNotEmpty()) {
            return cpuHardware
        }
        cpuHardware = ""
        var r: BufferedReader? = null
        try {
            r = BufferedReader(FileReader("/proc/cpuinfo"))
            var l: String?
            while (true) {
                l = r.readLine()
                if (l == null) {
                    break
                }
                // Lines are lowercased before matching, so the returned value is lowercase too;
                // for example "Hardware\t: ABC123" splits at the colon and the following
                // whitespace into "hardware\t" and "abc123".
                l = l.lowercase(Locale.getDefault())
                val data = l.split(":\\s+".toRegex(), limit = 2).toTypedArray()
                if (data[0].startsWith("hardware")) {
                    cpuHardware = data[1]
                    break
                }
            }
        } catch (e: IOException) {

        } finally {
            try {
                r?.close()
            } catch (e: IOException) {
            }
        }
        // Falls back to Build.HARDWARE when cpuinfo has no hardware line or cannot be read.
        if (cpuHardware.isEmpty()) {
            cpuHardware = Build.HARDWARE
        }
        return cpuHardware
    }

    //获取 设备厂商
    fun getManufacturer(): String = Build.MANUFACTURER

    fun getTrimmedModelName(): String {
        var model = Build.MODEL
        if (model != null) {
            // Removes every whitespace character, not only those at the ends: " Model X 1 "
            // becomes "ModelX1".
            model = model.trim { it <= ' ' }.replace(Regex("\\s*"), "")
        }
        return model ?: ""
    }


    /**
     * Returns "" for empty input or when isEmptyString holds for the trimmed value; otherwise
     * returns the value with its first character upper-cased.
     */
    private fun capitalizeFirst(value: String): String {
        if (!TextUtils.isEmpty(value)) {
            var v = value.trim { it <= ' ' }
            if (v.isEmptyString()) {
                return ""
            }
            return if (value[0].isUpperCase()) value else value[0].uppercaseChar() + value.substring(1)
        }
        return ""
    }

    /**
     * -1 means unknown; a failed count stays -1, so the next call runs all three sources again.
     */
    private var cachedCpuCount: Int = -1

    fun getCpuCount(): Int {
        if (cachedCpuCount != -1) {
            return cachedCpuCount
        }

        try {
            // First try possible cpus
            var cpuCount = readCpuCountFromFile("/sys/devices/system/cpu/possible")

            // If that fails, try present cpus
            if (cpuCount == -1) {
                cpuCount = readCpuCountFromFile("/sys/devices/system/cpu/present")
            }

            // If both fail, try directory listing
            if (cpuCount == -1) {
                cpuCount = getCpuCountFromDirectories()
            }

            cachedCpuCount = cpuCount
            return cpuCount
        } catch (ignored: SecurityException) {
            // Ignore security exceptions
        } catch (ignored: NullPointerException) {
            // Ignore null pointer exceptions
        }

        cachedCpuCount = -1
        return -1
    }

    private fun readCpuCountFromFile(path: String): Int {
        var stream: InputStream? = null
        try {
            stream = FileInputStream(path)
            val reader = BufferedReader(InputStreamReader(stream))
            val line = reader.readLine()
            reader.close()
            return parseCpuRangeCount(line)
        } catch (e: IOException) {
            return -1
        } finally {
            try {
                stream?.close()
            } catch (e: IOException) {
                // Ignore
            }
        }
    }

    /**
     * Only a single range starting at 0 is accepted: "0-7" gives 7 + 1 = 8, while "0", "1-3" or
     * "0-3,5-7" give -1 and send getCpuCount on to its next source.
     */
    private fun parseCpuRangeCount(line: String?): Int {
        if (line != null && Regex("0-[\\d]+$").matches(line)) {
            return line.substring(2).toInt() + 1
        }
        return -1
    }

    /**
     * Accepts names made of "cpu" followed only by digits, such as "cpu0" or "cpu12", and rejects
     * entries like "cpufreq" or "cpuidle".
     */
    private val CPU_DIRECTORY_FILTER = FileFilter {
        val fileName = it.name
        if (fileName.startsWith("cpu")) {
            for (i in 3 until fileName.length) {
                if (!Character.isDigit(fileName[i])) {
                    return@FileFilter false
                }
            }
            return@FileFilter true
        }
        false
    }

    private fun getCpuCountFromDirectories(): Int {
        // listFiles returns null when the directory cannot be listed, which becomes -1; a readable
        // directory with no matching entries gives 0.
        val cpus: Array<File>? = File("/sys/devices/system/cpu/").listFiles(
            CPU_DIRECTORY_FILTER
        )
        return cpus?.size ?: -1
    }


    /**
     * -1 means not yet found; a -1 result is stored but still triggers a fresh scan on the next
     * call.
     */
    private var cachedMaxCpuFreq: Int = -1

    fun getMaxCpuFreq(): Int {
        if (cachedMaxCpuFreq != -1) {
            return cachedMaxCpuFreq
        }

        var result = -1
        try {
            // Takes the highest cpuinfo_max_freq among CPUs 0 to getCpuCount() - 1 and skips
            // missing, unreadable or malformed files; a count of -1 makes the loop run zero times.
            val cpuCount = getCpuCount()
            for (i in 0 until cpuCount) {
                val filename = "/sys/devices/system/cpu/cpu$i/cpufreq/cpuinfo_max_freq"
                val cpuInfoMaxFreqFile = File(filename)
                if (cpuInfoMaxFreqFile.exists() && cpuInfoMaxFreqFile.canRead()) {
                    val content = ByteArray(128)
                    val stream = FileInputStream(cpuInfoMaxFreqFile)
                    try {
                        stream.read(content)
                        var length = 0
                        // Only the leading digits of the single read of up to 128 bytes are
                        // parsed, which drops the trailing newline.
                        while (Character.isDigit(content[length].toInt().toChar()) && length < 128) {
                            length++
                        }
                        val value = String(content, 0, length).toInt()
                        result = Math.max(value, result)
                    } catch (ignored: NumberFormatException) {
                        // Sometimes there are empty or malformed max freq files.
                    } finally {
                        stream.close()
                    }
                }
            }
            // The fallback multiplies the "cpu MHz" value from /proc/cpuinfo by 1000, putting it
            // in the kHz unit of the cpufreq files, so 1804 becomes 1,804,000; a missing key gives
            // -1 * 1000 = -1000, which is not above -1, so the result stays -1.
            if (result == -1) {
                val stream = FileInputStream("/proc/cpuinfo")
                try {
                    val freq = readIntAfterKey("cpu MHz", stream) * 1000
                    if (freq > result) {
                        result = freq
                    }
                } finally {
                    stream.close()
                }
            }
        } catch (ignored: IOException) {
            // Nothing we can do or care to do here, we're done.
            result = -1
        }

        cachedMaxCpuFreq = result
        return result
    }

}
