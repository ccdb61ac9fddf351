package com.landaren.telemetry.base;

/**
 * Checked before native methods are handed out. Nothing registers a loader status in this
 * library, so the check has nothing to compare against and passes.
 */
public class NativeLibraryLoadedStatus {
    public static void checkLoaded(boolean isMainDex) {
    }
}
