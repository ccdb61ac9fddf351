// Stands in for the crash-capture library (the vendor's build of xCrash). Its Java part is done
// here: init installs an uncaught-exception handler that writes a tombstone (*.java.xcrash, lines
// "name: value" and a "java stacktrace:" section) in the log folder, tells the Java callback its
// path, then hands the crash on to the handler it replaced. The native part (native crashes, ANR)
// needs the library's native code, which is absent: init then answers that it could not be loaded.
package xcrash;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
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

    /**
     * Each call here installs one more handler and replaces the log folder, while xCrash itself
     * acts only on its first init and returns 0 on any later call.
     */
    public static synchronized int init(Context context, InitParameters params) {
        if (context == null) return ERR_CONTEXT_IS_NULL;
        // A null app version stays null here and is written as "null" in the file name and the
        // log, where xCrash fills it in from the package's version name.
        if (params == null) params = new InitParameters();
        logDir = params.logDir != null
            ? params.logDir
            : new File(context.getFilesDir(), "tombstones").getAbsolutePath();
        if (params.enableJavaCrashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(new JavaCrashHandler(context.getApplicationContext(), params,
                Thread.getDefaultUncaughtExceptionHandler()));
        }
        return params.enableNativeCrashHandler || params.enableAnrHandler ? ERR_LOAD_LIBRARY_FAILED : 0;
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

    private static final class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
        private final Context context;
        private final InitParameters params;
        private final Thread.UncaughtExceptionHandler previous;
        private final Date startTime = new Date();

        JavaCrashHandler(Context context, InitParameters params, Thread.UncaughtExceptionHandler previous) {
            this.context = context;
            this.params = params;
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            StringWriter stack = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stack));
            String logPath = null;
            String emergency = null;
            try {
                logPath = writeTombstone(thread, stack.toString());
            } catch (Exception e) {
                // The report is handed over as text when no file could be written.
                emergency = stack.toString();
            }
            if (params.javaCallback != null) {
                try {
                    params.javaCallback.onCrash(logPath, emergency);
                } catch (Exception e) {
                    if (params.logger != null) params.logger.e("xcrash", "java callback failed", e);
                }
            }
            // The replaced handler is called whatever javaRethrow is set to; xCrash calls it only
            // when rethrow is on, and otherwise ends the process itself.
            if (previous != null) previous.uncaughtException(thread, throwable);
        }

        private String writeTombstone(Thread thread, String stack) throws Exception {
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
            Date now = new Date();
            File dir = new File(logDir);
            if (!dir.mkdirs() && !dir.isDirectory()) throw new IllegalStateException("no log folder " + dir);
            // Crashes in the same millisecond take the next free microsecond, each its own file.
            File file;
            long micros = now.getTime() * 1000;
            do {
                file = new File(dir, String.format(Locale.US, "tombstone_%020d_%s__%s.java.xcrash",
                    micros++, params.appVersion, context.getPackageName()));
            } while (!file.createNewFile());
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(process);
            try (Writer out = new FileWriter(file)) {
                out.write("Crash type: java\n");
                out.write("Start time: " + time.format(startTime) + "\n");
                out.write("Crash time: " + time.format(now) + "\n");
                out.write("App ID: " + context.getPackageName() + "\n");
                out.write("App version: " + params.appVersion + "\n");
                out.write("API level: " + Build.VERSION.SDK_INT + "\n");
                out.write("OS version: " + Build.VERSION.RELEASE + "\n");
                out.write("ABI: " + (Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "") + "\n");
                out.write("Model: " + Build.MODEL + "\n");
                out.write("Tag: " + params.customTag + "\n");
                out.write("pid: " + Process.myPid() + ", tid: " + Process.myTid() + ", name: " + thread.getName() + "\n");
                out.write("foreground: " + (process.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? "yes" : "no") + "\n");
                for (Map.Entry<String, String> key : keys().entrySet()) {
                    out.write(key.getKey() + ": " + key.getValue() + "\n");
                }
                out.write("java stacktrace:\n" + stack + "\n");
            }
            return file.getAbsolutePath();
        }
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
        /**
         * The native and ANR callbacks are kept but never called here, since no native crash or
         * ANR is caught.
         */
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
