/*
 * Static helpers that read the app's label and debuggable flag from its package data and restart
 * the app from its launcher entry point. Each helper first offers the call to the static
 * RuntimeDirector hook by its index before running its own body.
 */
package com.landaRen.support.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public class ApplicationUtils {

    public static RuntimeDirector m__m;

    /**
     * the application name
     * @param context   context
     * @return the application name, or null if the package is not found
     */
    public static String getApplicationName(Context context) {
        RuntimeDirector m = m__m;
        if ((m != null) && m.isRedirect(0)) {
            return (String) m.invocationDispatch(0, null, new Object[]{context});
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // Looks up this app's own package with flags 0, so no extra metadata is requested. The
            // CharSequence label that comes back is cast to String.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            return (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 判断是否是debug模式
     */
    public static boolean isDebug(Context context) {
        RuntimeDirector m = m__m;
        if ((m != null) && m.isRedirect(1)) {
            return (boolean) m.invocationDispatch(1, null, new Object[]{context});
        }
        if (null != context.getApplicationInfo()) {
            // Tests the FLAG_DEBUGGABLE bit of the manifest flags. Any flags value with that bit
            // set gives true, and every other value gives false.
            return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        }
        return false;
    }

    /**
     * 重启应用
     */
    public static void restartApp(Activity activity) {
        RuntimeDirector m = m__m;
        if ((m != null) && m.isRedirect(2)) {
            m.invocationDispatch(2, null, new Object[]{activity});
            return;
        }
        if (null == activity) {
            return;
        }
        // Uses the package's launch intent, so the restart opens the same entry activity that the
        // home screen would.
        Intent mStartActivity = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //清空整个栈,启动新的root栈
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Together with NEW_TASK, CLEAR_TASK makes the launched activity the root of a freshly
        // cleared task, which drops every activity of the old task.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(mStartActivity);

        //退出应用
        activity.finish();
    }
}
