/*
 * Works out the active network's kind as one of its own TYPE_ codes, splitting mobile links by
 * radio generation. registerNetworkReceiver hooks a default-network callback once. Every callback
 * event recomputes the type and posts an (isWifi, isConnected) pair to each listener on the main
 * thread. Both the listeners and isNetworkValid count Ethernet as Wi-Fi. Listeners sit in a
 * copy-on-write set, so adding or removing one during a notification leaves the running loop
 * untouched.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import app.appcontext.AppInfo2
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The device's network: its type, whether it is Wi-Fi (the only kind the game streams on without
 * asking), and listeners told of each change as (isWifi, isConnected).
 */
object NetworkUtils {

    /**
     * These are this object's own codes, not ConnectivityManager's, and they do not sort by speed:
     * TYPE_5G (6) comes after TYPE_MOBILE_OTHER (5).
     */
    const val TYPE_NONE = 0
    const val TYPE_WIFI = 1
    const val TYPE_2G = 2
    const val TYPE_3G = 3
    const val TYPE_4G = 4
    const val TYPE_MOBILE_OTHER = 5
    const val TYPE_5G = 6
    const val TYPE_ETHERNET = 7

    @JvmStatic
    val instance: NetworkUtils get() = this

    /** Told (isWifi, isConnected) whenever the default network changes. */
    @JvmField
    val listeners: MutableSet<(Boolean, Boolean) -> Unit> = CopyOnWriteArraySet()

    /**
     * This is set only after the callback has been registered, so a call that returned early
     * leaves it false.
     */
    private var registered = false

    fun addListener(listener: (Boolean, Boolean) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (Boolean, Boolean) -> Unit) {
        listeners.remove(listener)
    }

    /** Starts following the default network; later calls do nothing. */
    @Synchronized
    fun registerNetworkReceiver() {
        if (registered) return
        val context = AppInfo2.getAppContext()
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        // Below API 24 no callback is registered, so listeners are never called on those devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = notifyListeners()
            override fun onLost(network: Network) = notifyListeners()
            // This can fire repeatedly for the same network, so listeners may receive the same
            // pair several times.
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) =
                notifyListeners()
        })
        registered = true
    }

    private fun notifyListeners() {
        val context = AppInfo2.getAppContext()
        val type = getNetworkType(context)
        // For example, Ethernet gives (true, true), 4G gives (false, true) and no network gives
        // (false, false).
        val wifi = type == TYPE_WIFI || type == TYPE_ETHERNET
        val connected = type != TYPE_NONE
        // The pair is computed on the callback's thread; only the listener calls move to the main
        // thread.
        mainHandler.post { listeners.forEach { it.invoke(wifi, connected) } }
    }

    /** Whether the app is on Wi-Fi (or a cable), where streaming needs no confirmation. */
    fun isNetworkValid(): Boolean {
        // If the app context throws IllegalStateException, this counts as no network, so the
        // result is false.
        val type = try {
            getNetworkType(AppInfo2.getAppContext())
        } catch (e: IllegalStateException) {
            TYPE_NONE
        }
        return type == TYPE_WIFI || type == TYPE_ETHERNET
    }

    /** One of the TYPE_ codes. */
    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return TYPE_NONE
        val info = manager.activeNetworkInfo ?: return TYPE_NONE
        // A network that is known but not connected counts as none.
        if (!info.isConnected) return TYPE_NONE
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> TYPE_WIFI
            ConnectivityManager.TYPE_ETHERNET -> TYPE_ETHERNET
            ConnectivityManager.TYPE_MOBILE -> mobileType(info.subtype)
            else -> TYPE_MOBILE_OTHER
        }
    }

    /**
     * Unknown radio subtypes fall to TYPE_MOBILE_OTHER.
     */
    private fun mobileType(subtype: Int): Int = when (subtype) {
        TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
        TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
        TelephonyManager.NETWORK_TYPE_IDEN -> TYPE_2G
        TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
        TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA,
        TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
        TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD,
        TelephonyManager.NETWORK_TYPE_HSPAP -> TYPE_3G
        TelephonyManager.NETWORK_TYPE_LTE -> TYPE_4G
        TelephonyManager.NETWORK_TYPE_NR -> TYPE_5G
        else -> TYPE_MOBILE_OTHER
    }
}
