// Stand-in for androidx.core:core (its AAR's resources don't link with aapt 1 against framework-res API 29): only what the app calls.
package androidx.core.content;

import android.content.pm.PackageManager;

public final class PermissionChecker {
    public static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;

    private PermissionChecker() {
    }
}
