/*
 * Reads the current display metrics to turn design sizes into pixels and to tell portrait from
 * landscape. Each method first defers to the static m__m when it reports a redirect for that
 * method's index. Otherwise it computes the answer from getDisplayMetrics directly.
 */
package com.torvinor.support.basewebview.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public class ScreenUtils {
    public static RuntimeDirector m__m;
    
    /**
     * Treats i as a length on a 720-pixel reference for the shorter screen side and scales it to
     * the real shorter side, truncating toward zero. On a 1080x1920 screen, i = 100 gives 100/720
     * × 1080 = 150, and i = 1 gives 1.5, which becomes 1.
     */
    public static int getPx(Context context, int i) {
        RuntimeDirector RuntimeDirector_m = ScreenUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(2)) {
            return ((Integer) RuntimeDirector_m.invocationDispatch(2, (Object) null, new Object[]{context, Integer.valueOf(i)})).intValue();
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) ((((float) i) / 720.0f) * ((float) Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels)));
    }

    public static boolean isLandscape(Context context) {
        RuntimeDirector RuntimeDirector_m = ScreenUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(1)) {
            return ((Boolean) RuntimeDirector_m.invocationDispatch(1, (Object) null, new Object[]{context})).booleanValue();
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Both comparisons are strict, so a square display counts as neither landscape nor
        // portrait.
        return displayMetrics.heightPixels < displayMetrics.widthPixels;
    }
    
    public static boolean isPortrait(Context context) {
        RuntimeDirector RuntimeDirector_m = ScreenUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(0)) {
            return ((Boolean) RuntimeDirector_m.invocationDispatch(0, (Object) null, new Object[]{context})).booleanValue();
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Uses the same metrics as isLandscape with the comparison reversed, so the two never
        // return true together.
        return displayMetrics.heightPixels > displayMetrics.widthPixels;
    }
}
