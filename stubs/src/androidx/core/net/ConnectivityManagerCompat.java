// Stand-in for androidx.core:core (its AAR's resources don't link with aapt 1 against framework-res API 29): only what work-runtime calls.
package androidx.core.net;

import android.net.ConnectivityManager;

public final class ConnectivityManagerCompat {
    private ConnectivityManagerCompat() {
    }

    public static boolean isActiveNetworkMetered(ConnectivityManager cm) {
        return cm.isActiveNetworkMetered();
    }
}
