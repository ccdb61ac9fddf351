package com.landaRen.support.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen sizes and the design-unit scale of the SDK's views. Layouts are designed for a screen
 * whose shorter side is {@link #DESIGN_SHORT_SIDE} units; a design size is scaled by the real
 * shorter side, so 80 units on a 1080 px short side give 120 px. The screen size is read once
 * and kept until {@link #resetCache} (called when an SDK activity is created).
 */
public class ScreenUtils {

    public static final float DESIGN_SHORT_SIDE = 720f;

    /** Dialog widths and heights, in design units. */
    private static final float LAYOUT_WIDTH = 640f;
    private static final float HORIZONTAL_LAYOUT_WIDTH = 800f;
    private static final float LAYOUT_HEIGHT = 600f;
    private static final float SMALL_HEIGHT = 440f;

    private static int cachedWidth;
    private static int cachedHeight;

    public static synchronized void resetCache() {
        cachedWidth = 0;
        cachedHeight = 0;
    }

    private static synchronized void ensureSize(Context context) {
        if (cachedWidth > 0 && cachedHeight > 0) {
            return;
        }
        int width = 0;
        int height = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            width = point.x;
            height = point.y;
        }
        if (width <= 0 || height <= 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        cachedWidth = width;
        cachedHeight = height;
    }

    /** The whole screen's width in px, system bars included. */
    public static int getScreenWidth(Context context) {
        ensureSize(context);
        return cachedWidth;
    }

    /** The whole screen's height in px, system bars included. */
    public static int getScreenHeight(Context context) {
        ensureSize(context);
        return cachedHeight;
    }

    /** The shorter side of the screen in px. */
    public static int getMinScreenPx(Context context) {
        ensureSize(context);
        return Math.min(cachedWidth, cachedHeight);
    }

    public static boolean isPortrait(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels > metrics.widthPixels;
    }

    /** Design units to px, truncated. */
    public static int getDesignPx(Context context, float designSize) {
        return (int) (designSize * getMinScreenPx(context) / DESIGN_SHORT_SIDE);
    }

    public static int getDesignPx(Context context, int designSize) {
        return getDesignPx(context, (float) designSize);
    }

    /** Design units to px, rounded; a non-zero size never becomes 0 px. */
    public static int getRealPx(Context context, int designSize) {
        float px = designSize * getMinScreenPx(context) / DESIGN_SHORT_SIDE;
        int rounded = Math.round(px);
        if (rounded == 0 && designSize != 0) {
            return designSize > 0 ? 1 : -1;
        }
        return rounded;
    }

    /** Design units to px against a 720 px short side, the older helper's scale. */
    public static int getPx(Context context, int designSize) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (designSize / DESIGN_SHORT_SIDE * Math.min(metrics.widthPixels, metrics.heightPixels));
    }

    /** Width of a dialog in portrait, never wider than the screen. */
    public static int getLayoutWidth(Context context) {
        return Math.min(getDesignPx(context, LAYOUT_WIDTH), getScreenWidth(context));
    }

    /** Width of a dialog in landscape, never wider than the screen. */
    public static int getHorizenLayoutWidth(Context context) {
        return Math.min(getDesignPx(context, HORIZONTAL_LAYOUT_WIDTH), getScreenWidth(context));
    }

    public static int getLayoutHeight(Context context) {
        return Math.min(getDesignPx(context, LAYOUT_HEIGHT), getScreenHeight(context));
    }

    public static int getSmallHeight(Context context) {
        return Math.min(getDesignPx(context, SMALL_HEIGHT), getScreenHeight(context));
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimension(context, "navigation_bar_height");
    }

    /** Whether the device shows an on-screen navigation bar. */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasBar = id > 0 && res.getBoolean(id);
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            Point real = new Point();
            Point usable = new Point();
            display.getRealSize(real);
            display.getSize(usable);
            hasBar = hasBar || real.y != usable.y || real.x != usable.x;
        }
        return hasBar;
    }

    private static int systemDimension(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
