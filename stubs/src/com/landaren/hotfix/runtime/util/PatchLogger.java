// Part of the stand-in for the hot-fix runtime library (see AbstractPatchSupervisor): its log.
package com.landaren.hotfix.runtime.util;

import android.util.Log;

public final class PatchLogger {
    private static final String TAG = "Selronex";

    private PatchLogger() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
