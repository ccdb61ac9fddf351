/*
 * Detects whether the device screen has a notch or cutout and, on request, undoes fullscreen so
 * the status bar shows. isNorreLorScreen first asks the platform for a display cutout on Android P
 * and above. If that finds nothing it falls back to deal, which runs four vendor-specific probes
 * in turn and accepts a hit only in portrait. Each probe reads a hidden class, a system feature or
 * a system property, and turns any failure into false. Every method first checks m__m: when it is
 * set and isRedirect with the method's own index returns true, the arguments go to
 * invocationDispatch and its result is returned instead.
 */
package com.landaRen.support.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.lang.reflect.Method;

/**
 * 判断是否是刘海屏手机工具类
 */
public class NorreLorScreenUtils {


    /**
     * Null by default; while it stays null, every method runs its own body.
     */
    public static RuntimeDirector m__m;
    /**
     * 是否是刘海屏
     */
    public static boolean isNorreLorScreen(Activity activity) {

        if (m__m != null && m__m.isRedirect(0)) {
            return (boolean) m__m.invocationDispatch(0, null, new Object[]{activity});
        }
        //android p及以上通过DisplayCutout判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getRootWindowInsets() is null until the decor view is attached; then only the
            // device-specific checks below are used. A null cutout does not end the
            // check: the device-specific checks below still run.
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            // A cutout alone is enough here and orientation is not checked, so a landscape
            // activity on a cutout device still returns true.
            if (insets != null && insets.getDisplayCutout() != null) {
                return true;
            }
        }
        // Passing false means this path only reports and never changes the window flags.
        return deal(activity, false);
    }

    /**
     * deal with one of the norrelor in phone
     */
    public static boolean deal(Activity activity, boolean statusBarUse) {
        if (m__m != null && m__m.isRedirect(1)) {
            return (boolean) m__m.invocationDispatch(1, null, new Object[]{activity, statusBarUse});
        }
        // The || chain short-circuits, so the probes run in this order and stop at the first true.
        // A device that matches none runs all four probes, and each one logs its result or its
        // failure.
        if (huaweiHasNotchInScreen(activity) || oppoHasNotchInScreen(activity) || vivoHasNotchInScreen(activity) || xiaomiHasNotchInScreen(activity)) {
            //如果在竖屏状态下
            if (isPortrait(activity)) {
                //显示状态栏
                if (statusBarUse) {
                    // Only callers passing statusBarUse true get the window change; the return
                    // value is true either way.
                    showStatusBar(activity);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Feature id passed unchanged to the isFeatureSupport call in vivoHasNotchInScreen.
     */
    private final static int NOTCH_IN_SCREEN_VOIO = 0x00000020;//是否有凹槽

    /**
     * 华为刘海判断
     */
    private static boolean huaweiHasNotchInScreen(Context context) {
        if (m__m != null && m__m.isRedirect(4)) {
            return (boolean) m__m.invocationDispatch(4, null, new Object[]{context});
        }
        boolean ret = false;
        if (context == null) {
            return ret;
        }
        try {
            ClassLoader cl = context.getClassLoader();
            // The class is loaded by name through the context's class loader; where it does not
            // exist, ClassNotFoundException is caught below and ret stays false.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // hasNotchInScreen is invoked as a static method, so reflection ignores the Class
            // object passed as the receiver.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
            LogUtils.i("huawei hasNotchInScreen:" + ret);
        } catch (ClassNotFoundException e) {
            LogUtils.e("huawei hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtils.e("huawei hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            LogUtils.e("huawei hasNotchInScreen Exception");
        }
        return ret;
    }

    /**
     * Oppo刘海判断
     */
    private static boolean oppoHasNotchInScreen(Context context) {
        if (m__m != null && m__m.isRedirect(5)) {
            return (boolean) m__m.invocationDispatch(5, null, new Object[]{context});
        }
        boolean ret = false;
        if (context == null) {
            return ret;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // A plain feature query with no reflection, which is false when the system does not
            // declare the feature.
            ret = packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            LogUtils.i("oppo hasNotchInScreen:" + ret);
        } catch (Exception e) {
            LogUtils.e("oppo hasNotchInScreen Exception");
        }
        return ret;
    }

    //小米刘海判断
    private static boolean xiaomiHasNotchInScreen(Context context) {
        if (m__m != null && m__m.isRedirect(7)) {
            return (boolean) m__m.invocationDispatch(7, null, new Object[]{context});
        }
        // Stays 0 if any reflective step fails, which makes the final comparison false.
        int result = 0;
        if (context == null) {
            return false;
        }
        try {
            ClassLoader cl = context.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            Class[] typeParams = new Class[2];
            typeParams[0] = String.class;
            typeParams[1] = int.class;
            // Looks up the getInt(String, int) overload; if the parameter types do not match
            // exactly, getMethod throws NoSuchMethodException, which is caught below.
            Method getInt = SystemProperties.getMethod("getInt", typeParams);
            //参数
            Object[] params = new Object[2];
            params[0] = "ro.miui.notch";
            // Default that getInt returns when the property is unset, so an unset property gives 0
            // and the method returns false.
            params[1] = 0;
            result = (int) getInt.invoke(SystemProperties, params);
            LogUtils.i("xiaomi hasNotchInScreen:" + result);
        } catch (Exception e) {
            LogUtils.e("xiaomi hasNotchInScreen Exception");
        }
        // Only the exact value 1 counts: 0, 2 or -1 all give false.
        return result == 1;
    }

    /**
     * vivo刘海判断
     */
    private static boolean vivoHasNotchInScreen(Context context) {
        if (m__m != null && m__m.isRedirect(6)) {
            return (boolean) m__m.invocationDispatch(6, null, new Object[]{context});
        }
        boolean ret = false;
        if (context == null) {
            return ret;
        }
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // The int constant is autoboxed into the varargs array and unboxed again for the int
            // parameter.
            ret = (boolean) get.invoke(FtFeature, NOTCH_IN_SCREEN_VOIO);
            LogUtils.i("vivo hasNotchInScreen:" + ret);
        } catch (ClassNotFoundException e) {
            LogUtils.e("vivo hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtils.e("vivo hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            LogUtils.e("vivo hasNotchInScreen Exception");
        }
        return ret;
    }

    /**
     * 显示状态栏
     */
    private static void showStatusBar(Activity activity) {
        if (m__m != null && m__m.isRedirect(3)) {
            m__m.invocationDispatch(3, null, new Object[]{activity});
            return;
        }
        WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
        // Clears only the fullscreen bit and keeps the others. For example, flags 0x600 with 0x400
        // masked out leave 0x200, which the clearFlags call below then removes as well.
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The changed attributes take effect only after they are set back on the window.
        activity.getWindow().setAttributes(attr);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 判断竖屏
     */
    private static boolean isPortrait(Activity activity) {
        if (m__m != null && m__m.isRedirect(2)) {
            return (boolean) m__m.invocationDispatch(2, null, new Object[]{activity});
        }
        // Reads the resources' current configuration, so a square or undefined orientation counts
        // as not portrait.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

}
