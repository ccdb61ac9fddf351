/*
 * Static Android helpers that convert between dp and px, read screen, status bar and navigation
 * bar sizes, set system bar flags and colors, and adjust view backgrounds, alignment, outline
 * clipping and visibility. Some methods build on others: getVisibleNavigationBarHeight uses
 * isNavigationBarVisible and getNavigationBarHeight, getScreenRatio uses getScreenSize, and
 * getStatusBarHeightDp uses getStatusBarHeightPx and pxToDp. The only shared state is the two
 * status bar caches. Errors in the bar style, rotation, background and alignment helpers are
 * caught and sent to RecordService instead of being thrown.
 */
package app.display;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cmic.gen.sdk.view.f;
import com.veldavan.face.log.RecordService;

import lifecycle.ActivityStack;

//Window工具类
public class WindowUtils2 {
    /**
     * Both caches are filled lazily by the getters below, with 0 meaning not yet computed, so a
     * resource value of 0 is looked up again on every call; nothing in this class resets them.
     */
    public static int statusBarHeightDp;
    public static int statusBarHeightPx;
    /**
     * Rounds to nearest by adding 0.5 before the int cast, e.g. 10 dp at density 2.75 gives 27.5 +
     * 0.5, so 28; the cast truncates toward zero, so -10 dp at density 2 gives -19.5, so -19. A
     * null context gives 0.
     */
    public static int dpToPx(Context context, float f) {
        if (context == null) {
            return 0;
        }
        return (int) ((context.getResources().getDisplayMetrics().density * f) + 0.5f);
    }
    /**
     * Does nothing for a null window or decor view; a failure part way is recorded and leaves the
     * flags already applied in place.
     */
    public static void setSystemBarsStyle(Window window, boolean isFullscreenMode, boolean lightBars, boolean lightStatusBar, boolean hasLightNavbar) {
        boolean transparentBars = lightBars || hasLightNavbar;
        if (window != null) {
            try {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    // The fullscreen branch clears 67108864 and 134217728 and colors both bars
                    // from transparentBars; the other branch sets or clears 67108864 by
                    // lightStatusBar and takes the navigation color from lightBars alone, so there
                    // hasLightNavbar affects only the status bar color.
                    if (isFullscreenMode) {
                        window.addFlags(Integer.MIN_VALUE);
                        window.clearFlags(67108864);
                        window.clearFlags(134217728);
                        // 8208: light status bar and light navigation bar icons
                        decorView.setSystemUiVisibility((lightBars ? 8208 : 0) | (lightStatusBar ? 256 : 1280));
                        window.setStatusBarColor(transparentBars ? 0 : -16777216);
                        window.setNavigationBarColor(transparentBars ? 0 : -16777216);
                    } else {
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (!lightStatusBar) {
                            window.addFlags(67108864);
                        } else {
                            window.clearFlags(67108864);
                        }
                        window.addFlags(Integer.MIN_VALUE);
                        // From API 28 the attributes are read, passed to f.a with 1 and written
                        // back, since edits to the object from getAttributes apply only through
                        // setAttributes.
                        if (sdkInt >= 28) {
                            WindowManager.LayoutParams attributes = window.getAttributes();
                            f.a(attributes, 1);
                            window.setAttributes(attributes);
                        }
                        decorView.setSystemUiVisibility(lightStatusBar ? 4356 : 5380);
                        window.setStatusBarColor(transparentBars ? 0 : -16777216);
                        window.setNavigationBarColor(lightBars ? -1 : -16777216);
                    }
                }
            } catch (Throwable e) {
                RecordService.getInstance().recordException(e);
            }
        }
    }
    /**
     * Uses the system dimen navigation_bar_height when positive; if it exists but is zero or less,
     * falls back to the content view height minus the metrics height. A null activity or missing
     * dimen gives 0.
     */
    public static int getNavigationBarHeight(Activity activity) {
        int identifier;
        int navigationBarHeight = 0;
        if (activity != null && (identifier = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android")) > 0) {
            int dimensionPixelSize = activity.getResources().getDimensionPixelSize(identifier);
            if (dimensionPixelSize > 0) {
                return dimensionPixelSize;
            }
            int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
            int height = activity.getWindow().findViewById(android.R.id.content).getHeight();
            navigationBarHeight = height - screenHeight;
        }
        return navigationBarHeight;
    }
    /**
     * Returns the bar height only if the bar is not hidden by flag and fits between metrics and
     * real height: real 2400, metrics 2274 and bar 126 give 2400 ≤ 2400, so 126; metrics 2400
     * gives 2526 > 2400, so 0.
     */
    public static int getVisibleNavigationBarHeight(Activity activity) {
        if (activity != null && isNavigationBarVisible(activity)) {
            Display defaultDisplay = ((WindowManager) activity.getSystemService("window")).getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            int navigationBarHeight = getNavigationBarHeight(activity);
            if (displayMetrics.heightPixels + navigationBarHeight <= point.y) {
                return navigationBarHeight;
            }
        }
        return 0;
    }
    /**
     * A null configuration falls back to the one from AppManager's context; values are in dp, not
     * pixels.
     */
    public static Point getScreenSizeDp(Configuration configuration) {
        Point point = new Point();
        if (configuration == null) {
            configuration = core.AppManager.getInstance().getContext().getResources().getConfiguration();
        }
        point.x = configuration.screenWidthDp;
        point.y = configuration.screenHeightDp;
        return point;
    }
    /**
     * A null context yields 1 by 1 rather than 0, so ratios built on it stay finite.
     */
    public static Point getScreenSize(Context context) {
        if (context == null) {
            return new Point(1, 1);
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }
    /**
     * Height over width, e.g. 2400 / 1080 ≈ 2.22; zero width returns 1, and a null context also
     * ends at 1.
     */
    public static float getScreenRatio(Context context) {
        Point screenSize = getScreenSize(context);
        float height = screenSize.y;
        float width = screenSize.x;
        return width == 0.0f ? (float) 1 : height / width;
    }
    /**
     * Converts the cached pixel height, e.g. 84 px at density 2.75 gives 30.55 + 0.5, truncated to
     * 31. A null context returns the cached value, 0 if never filled.
     */
    public static int getStatusBarHeightDp(Context context) {
        if (context != null && statusBarHeightDp == 0) {
            statusBarHeightDp = pxToDp(context, (float) getStatusBarHeightPx(context));
        }
        return statusBarHeightDp;
    }
    public static int getStatusBarHeightPx(Context context) {
        if (context != null && statusBarHeightPx == 0) {
            statusBarHeightPx = context.getResources().getDimensionPixelSize(context.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        }
        return statusBarHeightPx;
    }
    /**
     * Expects rotation 0 when AppManager reports portrait and 1 when it reports landscape; any
     * other rotation counts as mismatched, e.g. 3 in landscape gives true. No current activity, or
     * a recorded failure, gives false.
     */
    public static boolean isRotationMismatched() {
        boolean isLandscape = core.AppManager.getInstance().isLandscape();
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        boolean mismatched = false;
        if (activity != null) {
            try {
                int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                return (rotation != 0 && !isLandscape) || (rotation != 1 && isLandscape);
            } catch (Throwable th) {
                RecordService.getInstance().recordEvent(4, "errMsg", Log.getStackTraceString(th));
                mismatched = false;
            }
        }
        return mismatched;
    }
    public static boolean isNavigationBarVisible(Activity activity) {
        // Visible means bit 2 of the decor view's system UI visibility is clear; a null activity
        // counts as not visible.
        if (activity != null && (activity.getWindow().getDecorView().getSystemUiVisibility() & 2) == 0) {
            return true;
        }
        return false;
    }
    public static int pxToDp(Context context, float px) {
        if (context == null) {
            return 0;
        }
        return (int) ((px / context.getResources().getDisplayMetrics().density) + 0.5f);
    }
    public static void setRoundedBackground(View view, int backgroundColor, float[] radii) {
        setRoundedBackgroundWithStroke(view, backgroundColor, radii, 0, -1);
    }
    /**
     * Acts only when the background is already a GradientDrawable. radii holds top-left,
     * top-right, bottom-right, bottom-left, each copied into the x and y slots of the eight values
     * setCornerRadii needs. A stroke is set only for positive width and color other than -1; a
     * radii shorter than four is caught after the color is applied.
     */
    public static void setRoundedBackgroundWithStroke(View view, int backgroundColor, float[] radii, int strokeWidth, int strokeColor) {
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            try {
                GradientDrawable gradientDrawable = (GradientDrawable) background;
                if (strokeWidth > 0 && strokeColor != -1) {
                    gradientDrawable.setStroke(strokeWidth, strokeColor);
                }
                gradientDrawable.setColor(backgroundColor);
                float topLeft = radii[0];
                float topRight = radii[1];
                float bottomRight = radii[2];
                float bottomLeft = radii[3];
                gradientDrawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
            } catch (Throwable e) {
                RecordService.getInstance().recordException(e);
            }
        }
    }
    /**
     * The opposite rule is removed before adding, so left and right are never set together. Null
     * views and non-RelativeLayout params are skipped, and a failure on one view is recorded
     * without stopping the loop.
     */
    public static void alignViews(boolean alignLeft, View... viewArr) {
        for (View view : viewArr) {
            if (view != null) {
                try {
                    if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        // 9: align parent left, 11: align parent right
                        layoutParams.removeRule(alignLeft ? 11 : 9);
                        layoutParams.addRule(alignLeft ? 9 : 11);
                        view.setLayoutParams(layoutParams);
                    }
                } catch (Throwable e) {
                    RecordService.getInstance().recordEvent(1, "setLayoutParamsErr", "errMsg", RecordService.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * A radius of 0 installs the provider but turns clipping off; a negative radius or null view
     * changes nothing.
     */
    public static void clipToRoundCorners(View view, final int radius) {
        if (view != null && radius >= 0) {
            view.setClipToOutline(radius > 0);
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Reads the size when the outline is requested, not when installed, so it
                    // follows the view's current bounds.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
        }
    }
    public static void setViewsVisibility(int visibility, View... views) {
        // Only 0, 4 and 8 pass; any other value is silently ignored, and null entries are skipped.
        if (visibility == 0 || visibility == 4 || visibility == 8) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(visibility);
                }
            }
        }
    }
}
