// Part of the stand-in for the hot-fix runtime library (see AbstractPatchSupervisor): how the
// runtime asks a supervisor for a patch.
package com.landaren.hotfix.runtime.manager;

import java.io.File;
import java.util.concurrent.Executor;

public interface PatchApi {
    /** Fetches the patch in the background; the callback runs on [executor], or the main thread when it is null. */
    void fetchPatch(Executor executor, PatchCallback callback);

    interface PatchCallback {
        void onFailure(int code, String message);

        /** The downloaded patch file; returns the install result (below 10 installed). */
        int onDownloaded(File file);
    }
}
