// Stand-in for androidx.core:core (not served by this build's registries): only what the app calls.
package androidx.core.content;

import android.content.pm.PackageManager;

public final class PermissionChecker {
    public static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;

    private PermissionChecker() {
    }
}
