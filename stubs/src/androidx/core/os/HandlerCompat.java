// Stand-in for androidx.core:core (its AAR's resources don't link with aapt 1 against framework-res API 29): only what work-runtime calls.
package androidx.core.os;

import android.os.Handler;
import android.os.Looper;

public final class HandlerCompat {
    private HandlerCompat() {
    }

    /** A Handler whose messages are not held back by the looper's sync barriers. */
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
