/*
 * Reports the device's current connection as a coarse category and reads details of the connected
 * Wi-Fi link. getNetworkType asks ConnectivityManager for the active network and maps its
 * transport to a NetworkType, and for mobile data it also maps the radio subtype;
 * getNetworkTypeString turns that result into a short label. getWifiFreq and getActiveWifiInfo
 * read WifiManager's connection info, and getRawActiveWifiInfo flattens the latter into an int
 * array. No state is kept between calls, so each call queries the system services again.
 */
package com.landaren.cgsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class NetworkInfoReporter
{
    private static final String TAG = "NetworkInfoReporter";

    /**
     * getValue returns the code given to the constructor, from 0 for kUnknown to 6 for kEthernet,
     * independent of the ordinal.
     */
    public enum NetworkType
    {
        kUnknown(0),
        k2G(1),
        k3G(2),
        k4G(3),
        k5G(4),
        kWifi(5),
        kEthernet(6);

        private final int value;

        NetworkType(int v)
        {
            value = v;
        }

        public int getValue() { return value; }
    }

    @SuppressLint("WrongConstant")
    public static NetworkType getNetworkType(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // With no active network, or one that is not yet connected, the result is kUnknown.
        if (info == null || !info.isConnected())
            return NetworkType.kUnknown;
        // Any other transport, such as Bluetooth or VPN, matches no case and reaches the final
        // kUnknown.
        switch (info.getType())
        {

            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.kWifi;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.kEthernet;
            case ConnectivityManager.TYPE_MOBILE:
                // For mobile data the radio subtype decides the generation: for example
                // NETWORK_TYPE_HSPAP gives k3G and NETWORK_TYPE_NR gives k5G, while any subtype
                // not listed, including an unknown one, gives kUnknown.
                switch (info.getSubtype())
                {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        return NetworkType.k2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        return NetworkType.k3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                    case 19: // LTE_CA, hidden in the public SDK
                        return NetworkType.k4G;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return NetworkType.k5G;
                    default:
                        return NetworkType.kUnknown;
                }
        }
        return NetworkType.kUnknown;
    }

    /**
     * Labels follow getNetworkType one to one, and kUnknown gives an empty string rather than
     * null. For example, a connected LTE link yields k4G and then "4G".
     */
    public static String getNetworkTypeString(Context context)
    {
        NetworkType type = getNetworkType(context);
        if (type == NetworkType.kUnknown)
            return "";
        else if (type == NetworkType.k2G)
            return "2G";
        else if (type == NetworkType.k3G)
            return "3G";
        else if (type == NetworkType.k4G)
            return "4G";
        else if (type == NetworkType.k5G)
            return "5G";
        else if (type == NetworkType.kWifi)
            return "wifi";
        else if (type == NetworkType.kEthernet)
            return "ethernet";
        return "";
    }

    /**
     * Returns the channel frequency in MHz, such as 2412 or 5180, only when the active, connected
     * network is Wi-Fi. Otherwise it returns -1, which is also the result when WifiManager has no
     * connection info.
     */
    public static int getWifiFreq(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return -1;

        if (info.getType() == ConnectivityManager.TYPE_WIFI)
        {
            WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo mWifiInfo = wifiManager.getConnectionInfo();
            if (mWifiInfo == null)
                return -1;

            return mWifiInfo.getFrequency();
        }
        return -1;
    }

    /**
     * getValue gives 0 for kUnknown through 4 for k802_11AD, and this code becomes the fifth
     * element of getRawActiveWifiInfo's array.
     */
    public enum WifiStandard
    {
        kUnknown(0),
        k802_11N(1),
        k802_11AC(2),
        k802_11AX(3),
        k802_11AD(4);

        private final int value;

        WifiStandard(int v)
        {
            value = v;
        }

        public int getValue() { return value; }
    }

    public static class ActiveWifiInfo
    {
        public int rssi;
        public int frequencyMHz;
        /// Represents the receiver link speed in Mbps. Last reported value.
        public int rxLinkSpeedMbps;
        /// Transmit Link speed in Mbps. Last reported value.
        public int txLinkSpeedMbps;
        public WifiStandard wifiStandard;

        /**
         * These zeros and kUnknown are also what getActiveWifiInfo returns when WifiManager has no
         * connection info.
         */
        public ActiveWifiInfo()
        {
            rssi = 0;
            frequencyMHz = 0;
            rxLinkSpeedMbps = 0;
            txLinkSpeedMbps = 0;
            wifiStandard = WifiStandard.kUnknown;
        }
    }

    /**
     * Packs getActiveWifiInfo into five ints in a fixed order: rssi, frequency, receive speed,
     * transmit speed, standard code. Readers must index by that order; for example, a Wi-Fi 6
     * (802.11ax) link puts 3 at index 4.
     */
    @SuppressLint("MissingPermission")
    public static int[] getRawActiveWifiInfo(Context context)
    {
        ActiveWifiInfo info = getActiveWifiInfo(context);
        return new int[] {
            info.rssi,
            info.frequencyMHz,
            info.rxLinkSpeedMbps,
            info.txLinkSpeedMbps,
            info.wifiStandard.getValue()
        };
    }

    /**
     * Unlike getWifiFreq, this does not check that the active network is Wi-Fi, so it reports
     * whatever connection info WifiManager holds.
     */
    @SuppressLint("MissingPermission")
    public static ActiveWifiInfo getActiveWifiInfo(Context context)
    {
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo mWifiInfo = wifiManager.getConnectionInfo();
        if (mWifiInfo == null)
        {
            return new ActiveWifiInfo();
        }
        ActiveWifiInfo x = new ActiveWifiInfo();
        x.rssi = mWifiInfo.getRssi();
        x.frequencyMHz = mWifiInfo.getFrequency();
        // Starts with the combined link speed so older releases still get a receive figure. From
        // Android 10 (Q) that value is replaced by the separate receive speed and the transmit
        // speed is filled in; below Q, txLinkSpeedMbps stays 0.
        x.rxLinkSpeedMbps = mWifiInfo.getLinkSpeed();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            x.rxLinkSpeedMbps = mWifiInfo.getRxLinkSpeedMbps();
            x.txLinkSpeedMbps = mWifiInfo.getTxLinkSpeedMbps();
        }
        // The standard can be read only from Android 11 (R). On older releases, and for standards
        // not listed here such as legacy ones, it stays kUnknown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            int standard = mWifiInfo.getWifiStandard();
            if (standard == ScanResult.WIFI_STANDARD_11N)
                x.wifiStandard = WifiStandard.k802_11N;
            else if (standard == ScanResult.WIFI_STANDARD_11AC)
                x.wifiStandard = WifiStandard.k802_11AC;
            else if (standard == ScanResult.WIFI_STANDARD_11AX)
                x.wifiStandard = WifiStandard.k802_11AX;
            else if (standard == ScanResult.WIFI_STANDARD_11AD)
                x.wifiStandard = WifiStandard.k802_11AD;
            else
                x.wifiStandard = WifiStandard.kUnknown;
        }

        return x;
    }
}
