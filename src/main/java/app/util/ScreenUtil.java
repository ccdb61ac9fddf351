/*
 * Reads screen and window sizes and converts between dp, sp and pixels. Real pixel sizes come from
 * DeviceInfo2, dp sizes come from the resource Configuration, and decor sizes come from the
 * Activity's decor view, which reads 0 until it has been laid out. getDeviceType combines the
 * decor and screen readings with a ratio setting from Box to classify the display. Each static
 * method first asks the RuntimeDirector in m__m whether its index is redirected and, if so,
 * returns the dispatched result.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import app.common.DeviceInfo2;

import com.landaren.zennorio.commonlib.config.Box;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public class ScreenUtil {
    public static RuntimeDirector m__m;

    public ScreenUtil() {
    }

    /**
     * Needs only a Context and doesn't depend on layout, unlike getDecorHeight.
     */
    public static int getScreenHeight(Context context) {
        RuntimeDirector director = m__m;
        return director != null && director.isRedirect("", 0) ? (Integer)director.invocationDispatch("", 0, (Object)null, new Object[]{context}) : DeviceInfo2.getRealHeight(context);
    }

    public static int getScreenWidth(Context context) {
        RuntimeDirector director = m__m;
        return director != null && director.isRedirect("", 1) ? (Integer)director.invocationDispatch("", 1, (Object)null, new Object[]{context}) : DeviceInfo2.getRealWidth(context);
    }

    public static int getScreenHeightDp(Context context) {
        RuntimeDirector director = m__m;
        return director != null && director.isRedirect("", 2) ? (Integer)director.invocationDispatch("", 2, (Object)null, new Object[]{context}) : context.getResources().getConfiguration().screenHeightDp;
    }

    public static int getScreenWidthDp(Context context) {
        RuntimeDirector director = m__m;
        return director != null && director.isRedirect("", 3) ? (Integer)director.invocationDispatch("", 3, (Object)null, new Object[]{context}) : context.getResources().getConfiguration().screenWidthDp;
    }

    /**
     * Configuration dp sizes follow the current orientation and swap on rotation. Taking the max
     * here, and the min in getSmallerScreenDp, gives values that stay the same across
     * orientations.
     */
    public static int getLargerScreenDp(Context context) {
        RuntimeDirector director = m__m;
        return director != null && director.isRedirect("", 4) ? (Integer)director.invocationDispatch("", 4, (Object)null, new Object[]{context}) : Math.max(getScreenHeightDp(context), getScreenWidthDp(context));
    }

    public static int getSmallerScreenDp(Context context) {
        RuntimeDirector director = m__m;
        return director != null && director.isRedirect("", 5) ? (Integer)director.invocationDispatch("", 5, (Object)null, new Object[]{context}) : Math.min(getScreenHeightDp(context), getScreenWidthDp(context));
    }

    public static int getDecorHeight(Activity activity) {
        RuntimeDirector director = m__m;
        // The decor view reports 0 before its first layout pass, a case that getDeviceType guards
        // against.
        return director != null && director.isRedirect("", 6) ? (Integer)director.invocationDispatch("", 6, (Object)null, new Object[]{activity}) : activity.getWindow().getDecorView().getHeight();
    }

    public static int getDecorWidth(Activity activity) {
        RuntimeDirector director = m__m;
        return director != null && director.isRedirect("", 7) ? (Integer)director.invocationDispatch("", 7, (Object)null, new Object[]{activity}) : activity.getWindow().getDecorView().getWidth();
    }

    public static int getLongerSide(Activity activity) {
        RuntimeDirector director = m__m;
        // Example: a 1080x2340 decor gives 2340 here and 1080 from getShorterSide, in either
        // orientation.
        return director != null && director.isRedirect("", 8) ? (Integer)director.invocationDispatch("", 8, (Object)null, new Object[]{activity}) : Math.max(activity.getWindow().getDecorView().getWidth(), activity.getWindow().getDecorView().getHeight());
    }

    public static int getShorterSide(Activity activity) {
        RuntimeDirector director = m__m;
        return director != null && director.isRedirect("", 9) ? (Integer)director.invocationDispatch("", 9, (Object)null, new Object[]{activity}) : Math.min(activity.getWindow().getDecorView().getWidth(), activity.getWindow().getDecorView().getHeight());
    }

    public static int dpToPx(Context context, float dpValue) {
        RuntimeDirector director = m__m;
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5 =
        // 28 px. The cast truncates toward zero, so for negative inputs this isn't
        // round-to-nearest.
        return director != null && director.isRedirect("", 11) ? (Integer)director.invocationDispatch("", 11, (Object)null, new Object[]{context, dpValue}) : (int)(dpValue * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int pxToDp(Context context, float pxValue) {
        RuntimeDirector director = m__m;
        // Same rounding in reverse: 28 px at density 2.75 is 10.18, plus 0.5 is 10.68, cast to 10
        // dp.
        return director != null && director.isRedirect("", 12) ? (Integer)director.invocationDispatch("", 12, (Object)null, new Object[]{context, pxValue}) : (int)(pxValue / context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int pxToSp(Context context, float pxValue) {
        RuntimeDirector director = m__m;
        // scaledDensity includes the user's font scale, so sp results change with the font size
        // setting while dp ones don't. Example: 33 px at scaledDensity 3.3 gives 10 sp.
        return director != null && director.isRedirect("", 13) ? (Integer)director.invocationDispatch("", 13, (Object)null, new Object[]{context, pxValue}) : (int)(pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }

    public static int spToPx(Context context, float spValue) {
        RuntimeDirector director = m__m;
        // Example: 12 sp at scaledDensity 3.0 is 36, plus 0.5 is 36.5, cast to 36 px.
        return director != null && director.isRedirect("", 14) ? (Integer)director.invocationDispatch("", 14, (Object)null, new Object[]{context, spValue}) : (int)(spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }

    public static int getDensityDpi(Activity context) {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect("", 15)) {
            return (Integer)director.invocationDispatch("", 15, (Object)null, new Object[]{context});
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            // Takes an Activity rather than a Context because getWindowManager belongs to
            // Activity.
            context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return metrics.densityDpi;
        }
    }

    public static int getNavigationBarHeight(Context context) {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect("", 16)) {
            return (Integer)director.invocationDispatch("", 16, (Object)null, new Object[]{context});
        } else {
            // -1 is returned when no resource matches; callers must treat it as unknown, not as a
            // size.
            int result = -1;
            // getIdentifier returns 0 when nothing matches, which the check below treats as not
            // found.
            int resourceId = context.getResources().getIdentifier("", "", "");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }

            return result;
        }
    }

    public static int getStatusBarHeight(Context context) {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect("", 17)) {
            return (Integer)director.invocationDispatch("", 17, (Object)null, new Object[]{context});
        } else {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("", "", "");
            // If no resource matches, resourceId is 0 and getDimensionPixelSize throws
            // Resources.NotFoundException to the caller.
            return resources.getDimensionPixelSize(resourceId);
        }
    }

    public static boolean isTablet(Context context) {
        RuntimeDirector director = m__m;
        boolean isTablet = false;
        if (director != null && director.isRedirect("", 18)) {
            return (Boolean)director.invocationDispatch("", 18, (Object)null, new Object[]{context});
        } else {
            Resources resources = context.getResources();
            // The resource flag is the starting value when found; an identifier of 0 leaves it
            // false.
            int identifier = resources.getIdentifier("", "", "");
            isTablet = false;
            if (identifier > 0) {
                isTablet = resources.getBoolean(identifier);
            }

            // A system property, when it holds one of the known values, overrides the resource flag
            try {
                // The property is read by reflection. invoke on a static method ignores its
                // receiver. Any failure, such as a missing class or method or a non-String result,
                // is caught and keeps the resource-based value.
                Class misc = Class.forName("");
                String deviceType = (String)misc.getMethod("get", String.class).invoke(misc, "");
                // A value that matches neither branch, or null, leaves isTablet as the resource
                // set it.
                if ("".equals(deviceType)) {
                    isTablet = false;
                } else if ("".equals(deviceType)) {
                    isTablet = true;
                }
            } catch (Exception ignored) {
            }

            return isTablet;
        }
    }

    /** Returns 1 when the aspect ratio reaches the configured threshold, 2 otherwise. */
    public static int getDeviceType(Activity activity) {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect("", 10)) {
            return (Integer)director.invocationDispatch("", 10, (Object)null, new Object[]{activity});
        } else {
            // 1.4 is passed as the fallback when Box has no value for the threshold.
            double standardRatio = Box.INSTANCE.getDouble("", 1.4D);
            int width = getLongerSide(activity);
            int height = getShorterSide(activity);
            // Decor sizes are 0 before layout, and then the real screen size is used instead.
            // Sorting with max and min keeps the ratio at 1 or above in either orientation.
            if (width == 0 || height == 0) {
                int screenWidth = getScreenWidth(activity);
                int screenHeight = getScreenHeight(activity);
                width = Math.max(screenWidth, screenHeight);
                height = Math.min(screenWidth, screenHeight);
            }

            // Example: a 2340x1080 frame gives 2.17, at least 1.4, so 1; a 2048x1536 frame gives
            // 1.33, so 2. Dividing by zero as double doesn't throw: x/0 is Infinity, giving 1, and
            // 0/0 is NaN, which fails the comparison, giving 2.
            double ratio = (double)width / (double)height;
            return ratio >= standardRatio ? 1 : 2;
        }
    }

    public static void setImmersiveMode(Activity activity) {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect("", 19)) {
            director.invocationDispatch("", 19, (Object)null, new Object[]{activity});
        } else {
            // A null activity returns quietly here, while the other methods dereference their
            // argument directly.
            if (activity == null) {
                return;
            }

            // Without an IMMERSIVE flag, the system clears SYSTEM_UI_FLAG_HIDE_NAVIGATION on the
            // next user touch, so the navigation bar comes back. The call also replaces every
            // visibility flag set before it.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

    }
}
