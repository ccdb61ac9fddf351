/*
 * Gathers a fresh snapshot of the device model, manufacturer, API level, chip name and total RAM
 * into a SystemInfo on each call.
 */
package com.landaren.cgsdk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class SystemInfoReporter
{
    private static final String TAG = "SystemInfoReporter";

    public static class SystemInfo
    {
        String deviceName;
        String soc;
        String deviceVendor;
        int androidVersion;
        long totalMemory;
    }

    static public SystemInfo getSystemInfo(Context context)
    {
        SystemInfo systemInfo = new SystemInfo();
        systemInfo.deviceName = Build.MODEL;
        systemInfo.deviceVendor = Build.MANUFACTURER;
        systemInfo.androidVersion = Build.VERSION.SDK_INT;
        // Build.SOC_MODEL exists only from Android 12 (S); earlier releases report Build.HARDWARE
        // instead.
        if (systemInfo.androidVersion >= Build.VERSION_CODES.S)
            systemInfo.soc = Build.SOC_MODEL;
        else
            systemInfo.soc = Build.HARDWARE;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        // totalMem is in bytes, so dividing by 1024 * 1024 gives whole mebibytes with the
        // remainder truncated; for example, 8589934592 becomes 8192.
        systemInfo.totalMemory = mi.totalMem / (1024 * 1024);

        return systemInfo;
    }
}
