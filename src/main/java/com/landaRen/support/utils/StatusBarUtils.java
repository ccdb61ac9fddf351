package com.landaRen.support.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Makes the status bar transparent so the window's content is drawn under it.
 */
public class StatusBarUtils {

    /** Transparent status bar for the activity's window. */
    public static void setTransparent(Activity activity) {
        if (activity == null) {
            return;
        }
        setTransparent(activity.getWindow());
    }

    /** Transparent status bar for the window (a dialog's or an activity's); null does nothing. */
    public static void setTransparent(Window window) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
