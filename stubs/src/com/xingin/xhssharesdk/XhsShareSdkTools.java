// Stand-in for the Xiaohongshu share SDK (not available here): the app is checked for on the device
// like the SDK does, so without it sharing stops at "not installed".
package com.xingin.xhssharesdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class XhsShareSdkTools {
    public static boolean isXhsInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.xingin.xhs", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
