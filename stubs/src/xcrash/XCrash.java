// Stands in for the crash-capture library (the vendor's build of xCrash, whose handlers need its
// native library). init answers that the native library could not be loaded, so no handler is
// installed; keys given to the reports are kept only in memory.
package xcrash;

import android.content.Context;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class XCrash {
    /** init: no context. */
    public static final int ERR_CONTEXT_IS_NULL = -1;
    /** init: the native library could not be loaded. */
    public static final int ERR_LOAD_LIBRARY_FAILED = -2;

    private static final Map<String, String> KEYS = new LinkedHashMap<>();
    private static String logDir;

    private XCrash() {
    }

    public static synchronized int init(Context context, InitParameters params) {
        if (context == null) return ERR_CONTEXT_IS_NULL;
        logDir = params != null && params.logDir != null
            ? params.logDir
            : new File(context.getFilesDir(), "tombstones").getAbsolutePath();
        return ERR_LOAD_LIBRARY_FAILED;
    }

    /** The folder the crash logs are in; null before init. */
    public static String getLogDir() {
        return logDir;
    }

    /** A custom key the caller accepted, for the next reports. */
    public static synchronized void setCustomKey(String key, String value) {
        if (key != null) KEYS.put(key, value);
    }

    /** A common key written into every report. */
    public static synchronized void setKeyData(String key, String value) {
        if (key != null) KEYS.put(key, value);
    }

    static synchronized Map<String, String> keys() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(KEYS));
    }

    public static class InitParameters {
        String appVersion;
        String logDir;
        String customTag;
        ILogger logger;
        boolean enableJavaCrashHandler = true;
        boolean enableNativeCrashHandler = true;
        boolean enableAnrHandler = true;
        boolean javaRethrow = true;
        boolean nativeRethrow = true;
        boolean anrCheckProcessState = true;
        ICrashCallback javaCallback;
        ICrashCallback nativeCallback;
        ICrashCallback anrCallback;

        public InitParameters setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public InitParameters setLogDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        public InitParameters setCustomTag(String customTag) {
            this.customTag = customTag;
            return this;
        }

        public InitParameters setLogger(ILogger logger) {
            this.logger = logger;
            return this;
        }

        public InitParameters enableJavaCrashHandler() {
            enableJavaCrashHandler = true;
            return this;
        }

        public InitParameters disableJavaCrashHandler() {
            enableJavaCrashHandler = false;
            return this;
        }

        public InitParameters enableNativeCrashHandler() {
            enableNativeCrashHandler = true;
            return this;
        }

        public InitParameters disableNativeCrashHandler() {
            enableNativeCrashHandler = false;
            return this;
        }

        public InitParameters enableAnrCrashHandler() {
            enableAnrHandler = true;
            return this;
        }

        public InitParameters disableAnrCrashHandler() {
            enableAnrHandler = false;
            return this;
        }

        public InitParameters setJavaRethrow(boolean rethrow) {
            javaRethrow = rethrow;
            return this;
        }

        public InitParameters setNativeRethrow(boolean rethrow) {
            nativeRethrow = rethrow;
            return this;
        }

        public InitParameters setAnrCheckProcessState(boolean check) {
            anrCheckProcessState = check;
            return this;
        }

        public InitParameters setJavaCallback(ICrashCallback callback) {
            javaCallback = callback;
            return this;
        }

        public InitParameters setNativeCallback(ICrashCallback callback) {
            nativeCallback = callback;
            return this;
        }

        public InitParameters setAnrCallback(ICrashCallback callback) {
            anrCallback = callback;
            return this;
        }
    }
}
