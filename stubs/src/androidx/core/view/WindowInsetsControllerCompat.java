// Stand-in for androidx.core:core (its AAR's resources don't link with aapt 1 against framework-res API 29): only what the app calls.
package androidx.core.view;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

/** Works through the platform WindowInsetsController of the window (API 30 and above). */
public final class WindowInsetsControllerCompat {
    public static final int BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE;

    private final Window window;
    private final View view;

    public WindowInsetsControllerCompat(Window window, View view) {
        this.window = window;
        this.view = view;
    }

    /**
     * Only the API 30 platform controller is used; where none is found, the methods here do
     * nothing or give 0 or false, while the library falls back to older system UI flags.
     */
    private WindowInsetsController controller() {
        WindowInsetsController c = window != null ? window.getInsetsController() : null;
        if (c == null && view != null) c = view.getWindowInsetsController();
        return c;
    }

    public void hide(int types) {
        WindowInsetsController c = controller();
        if (c != null) c.hide(types);
    }

    public void show(int types) {
        WindowInsetsController c = controller();
        if (c != null) c.show(types);
    }

    public int getSystemBarsBehavior() {
        WindowInsetsController c = controller();
        return c != null ? c.getSystemBarsBehavior() : 0;
    }

    public void setSystemBarsBehavior(int behavior) {
        WindowInsetsController c = controller();
        if (c != null) c.setSystemBarsBehavior(behavior);
    }

    public boolean isAppearanceLightStatusBars() {
        WindowInsetsController c = controller();
        return c != null && (c.getSystemBarsAppearance() & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) != 0;
    }

    public void setAppearanceLightStatusBars(boolean light) {
        WindowInsetsController c = controller();
        if (c != null) {
            c.setSystemBarsAppearance(light ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        }
    }
}
