package com.landaRen.support.utils;

import android.util.Log;

/**
 * The SDK's logger: every level writes to logcat under one tag. A call with a tag puts it in
 * front of the message, a call with a throwable appends its stack trace. Null messages are
 * written as "null". Verbose and debug lines are dropped while {@link #setDebug} is off; info,
 * warning and error lines are always written.
 */
public class LogUtils {

    public static final String TAG = "ComboSDK";

    private static volatile boolean debug = true;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void v(String msg) {
        if (debug) Log.v(TAG, text(null, msg));
    }

    public static void v(String tag, String msg) {
        if (debug) Log.v(TAG, text(tag, msg));
    }

    public static void v(String msg, Throwable t) {
        if (debug) Log.v(TAG, text(null, msg), t);
    }

    public static void v(Throwable t) {
        if (debug) Log.v(TAG, "", t);
    }

    public static void d(String msg) {
        if (debug) Log.d(TAG, text(null, msg));
    }

    public static void d(String tag, String msg) {
        if (debug) Log.d(TAG, text(tag, msg));
    }

    public static void d(String msg, Throwable t) {
        if (debug) Log.d(TAG, text(null, msg), t);
    }

    public static void d(Throwable t) {
        if (debug) Log.d(TAG, "", t);
    }

    public static void i(String msg) {
        Log.i(TAG, text(null, msg));
    }

    public static void i(String tag, String msg) {
        Log.i(TAG, text(tag, msg));
    }

    public static void i(String msg, Throwable t) {
        Log.i(TAG, text(null, msg), t);
    }

    public static void i(Throwable t) {
        Log.i(TAG, "", t);
    }

    public static void w(String msg) {
        Log.w(TAG, text(null, msg));
    }

    public static void w(String tag, String msg) {
        Log.w(TAG, text(tag, msg));
    }

    public static void w(String msg, Throwable t) {
        Log.w(TAG, text(null, msg), t);
    }

    public static void w(Throwable t) {
        Log.w(TAG, t);
    }

    public static void e(String msg) {
        Log.e(TAG, text(null, msg));
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, text(tag, msg));
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, text(null, msg), t);
    }

    public static void e(Throwable t) {
        Log.e(TAG, "", t);
    }

    private static String text(String tag, String msg) {
        String body = msg == null ? "null" : msg;
        return tag == null || tag.isEmpty() ? body : "[" + tag + "] " + body;
    }
}
