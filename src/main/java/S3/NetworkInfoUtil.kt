/*
 * Gathers a Wi-Fi MAC address and a coarse network type label. getMacAddress works through a
 * fallback chain: it enumerates interfaces, then looks wlan0 up by name, then reads the sysfs
 * address file, using eth0 as the last resort. It moves to the next source whenever one yields
 * null or an empty string. getWifiMacAddress asks WifiManager instead, after a permission check.
 * getNetworkType maps connectivity state to "WiFi", "2G" through "5G" or "other".
 */
package S3

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import androidx.annotation.RequiresApi
import com.landaren.aerial.core.utils.LogUtil
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

object NetworkInfoUtil {
    const val TAG = "NetworkParamUtil"

    fun getMacAddress(context: Context): String? {
        // The context is unused. The result is never null but can be an empty string when every
        // source fails.
        return getDeviceMacAddress()
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    fun getWifiMacAddress(context: Context): String? {
        return try {
            val requiredPermissions = listOf<String>(
                "android.permission.ACCESS_WIFI_STATE",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.LOCAL_MAC_ADDRESS"
            )

            // All three permissions must be granted, or it logs and returns null.
            if (!PermissionFileUtil.checkPermissions(context, requiredPermissions)) {
                Log.w("reyunsdk", "!!!MISSING permissions [$requiredPermissions]")
                null
            } else {
                val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                // connectionInfo can be null, which yields null here.
                wifi?.connectionInfo?.macAddress
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun getDeviceMacAddress(): String {
        var macAddress = getWlanMacByInterfaces()
        // An empty string is treated like null, so a blank result from one source still falls
        // through to the next.
        if (macAddress == null || macAddress.isEmpty()) {
            macAddress = getWlanMacByName()
            if (macAddress == null || macAddress.isEmpty()) {
                macAddress = getMacFromSysfs()
            }
        }
        return macAddress
    }

    private fun getWlanMacByInterfaces(): String? {
        try {
            val all: List<NetworkInterface> = NetworkInterface.getNetworkInterfaces()?.let { Collections.list(it) } ?: emptyList()
            for (nif in all) {
                // The name match ignores case. The first matching interface decides: if its
                // hardware address is null, the method returns null without checking the remaining
                // interfaces.
                if (nif.name.equals("wlan0", true)) {
                    val macBytes: ByteArray = nif.hardwareAddress ?: return null
                    val res1 = StringBuilder()
                    for (b in macBytes) {
                        // Each byte becomes two uppercase hex digits and a colon; bytes 0x0A and
                        // 0xFF give "0A:FF:" before the trailing colon is dropped.
                        res1.append(String.format("%02X:", b))
                    }
                    // An empty address array leaves the builder empty, and deleteCharAt(-1) would
                    // throw without this check.
                    if (res1.isNotEmpty()) {
                        res1.deleteCharAt(res1.length - 1)
                    }
                    return res1.toString()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.w(TAG, "getMacAddress1 failed for exception: ${ex.message}")
        }
        return null
    }

    /**
     * 从 sysfs 读取 wlan0 的 mac 地址，读不到时改读 eth0
     */
    private fun getMacFromSysfs(): String {
        var wifiMac = ""
        var process: Process? = null
        try {
            // Runs cat in a child process and keeps only the first line of its output.
            process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address")
            val ir = InputStreamReader(process.inputStream)
            val input = LineNumberReader(ir)
            var line: String? = ""
            while (line != null) {
                line = input.readLine()
                if (line != null) {
                    // Trimming every character up to a space strips the newline and any control
                    // characters.
                    wifiMac = line.trim { it <= ' ' }
                    break
                }
            }
            input.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Destroying the process in finally releases it even when reading throws.
            process?.destroy()
        }
        if (wifiMac.isEmpty()) {
            return try {
                // The eth0 value is uppercased and cut to 17 characters, six hex pairs plus five
                // colons, which drops the trailing newline. Shorter content makes substring throw,
                // and the catch then returns the empty string.
                PermissionFileUtil.readFile("/sys/class/net/eth0/address")
                    .uppercase(Locale.getDefault()).substring(0, 17)
            } catch (e: Exception) {
                Log.w(TAG, "getMacAddress2 failed for ${e.message}")
                wifiMac
            }
        }
        return wifiMac
    }

    private fun getWlanMacByName(): String? {
        return try {
            val nif = NetworkInterface.getByName("wlan0")
            nif?.hardwareAddress?.let {
                // Produces the same "0A:FF" form as the interface walk; an empty array gives an
                // empty string.
                it.joinToString(":") { b -> String.format("%02X", b) }
            }
        } catch (e: Exception) {
            Log.w(TAG, "getMacAddress3 failed for ${e.message}")
            null
        }
    }

    @SuppressLint("MissingPermission")
    fun getNetworkType(context: Context): String? {
        val permissions = listOf<String>("android.permission.ACCESS_NETWORK_STATE")

        if (!PermissionFileUtil.checkPermissions(context, permissions)) {
            // A missing permission yields null, which is distinct from the "other" label.
            return null
        }

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager;
        cm?.let { manager ->
            try {
                val activeNetwork = manager.activeNetworkInfo
                val networks = manager.allNetworks

                // With no connected active network, the method answers "other" before scanning any
                // networks.
                if (activeNetwork == null || !activeNetwork.isConnected) {
                    return "other"
                }

                // Scans every known network, not only the active one, so the first network with a
                // Wi-Fi transport returns "WiFi". For cellular networks the generation comes from
                // the active network's subtype. A network with neither transport, or an unlisted
                // subtype, moves the scan on to the next network, and the method ends with
                // "other".
                networks.forEach { nw ->
                    val nc = manager.getNetworkCapabilities(nw) ?: return@forEach
                    when {
                        nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                            return "WiFi"
                        }
                        nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                            when (activeNetwork.subtype) {
                                TelephonyManager.NETWORK_TYPE_1xRTT,
                                TelephonyManager.NETWORK_TYPE_CDMA,
                                TelephonyManager.NETWORK_TYPE_EDGE,
                                TelephonyManager.NETWORK_TYPE_GPRS,
                                TelephonyManager.NETWORK_TYPE_IDEN,
                                TelephonyManager.NETWORK_TYPE_GSM -> return "2G"
                                TelephonyManager.NETWORK_TYPE_UMTS,
                                TelephonyManager.NETWORK_TYPE_EHRPD,
                                TelephonyManager.NETWORK_TYPE_EVDO_0,
                                TelephonyManager.NETWORK_TYPE_EVDO_A,
                                TelephonyManager.NETWORK_TYPE_EVDO_B,
                                TelephonyManager.NETWORK_TYPE_HSDPA,
                                TelephonyManager.NETWORK_TYPE_HSPA,
                                TelephonyManager.NETWORK_TYPE_HSUPA,
                                TelephonyManager.NETWORK_TYPE_HSPAP,
                                TelephonyManager.NETWORK_TYPE_TD_SCDMA -> return "3G"
                                TelephonyManager.NETWORK_TYPE_LTE,
                                TelephonyManager.NETWORK_TYPE_IWLAN,
                                19 /* LTE carrier aggregation */ -> return "4G"
                                TelephonyManager.NETWORK_TYPE_NR -> return "5G"
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // After logging, control falls through to "other".
                LogUtil.e("getNetworkType failed, msg=${e.message}")
            }
        }
        return "other"
    }
}
