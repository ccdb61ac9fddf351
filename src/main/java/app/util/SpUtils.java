/*
 * Reads, writes, removes and clears SharedPreferences values in MODE_PRIVATE, using the prefsName
 * file unless a method takes an explicit file argument. Each method first asks the RuntimeDirector
 * in m__m, with this class's key string and its own index from 0 to 16, whether to redirect. On a
 * redirect it returns invocationDispatch's result cast and unboxed to its own type and skips the
 * body. Getters without a default return "", -1 or false for a missing key. Writers returning
 * boolean use commit() and report whether the write reached storage; the void methods putInt4 and
 * clearAll use apply().
 */
package app.util;

import android.content.Context;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

/**
 * SharedPreferences utils
 */

public final class SpUtils {

    /**
     * This is the default file for every method without a file argument. It is mutable, so
     * reassigning it moves all of those reads and writes.
     */
    public static String prefsName = "cloud_android_sp";

    public static RuntimeDirector m__m;

    /**
     * A stored "" and a missing key both return "", and contains2 tells them apart. A key that
     * holds a non-String value makes getString throw ClassCastException.
     */
    public static final String getString2(Context context, String key) {
        RuntimeDirector runtimeDirector = SpUtils.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("7687a100", 0)) {
            return (String) runtimeDirector.invocationDispatch("7687a100", 0, null, context, key);
        }
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Prefer this over getInt2 when -1 is a valid stored value, because getInt2 cannot tell a
     * stored -1 from a missing key.
     */
    public static final int getIntOrDefault(Context context, String key, int defValue) {
        RuntimeDirector runtimeDirector = SpUtils.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("7687a100", 1)) {
            return ((Integer) runtimeDirector.invocationDispatch("7687a100", 1, null, context, key, defValue)).intValue();
        }
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    /**
     * A missing key gives -1, so a counter that was never written reads as -1, not 0.
     */
    public static final int getInt2(Context context, String key) {
        RuntimeDirector runtimeDirector = SpUtils.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("7687a100", 2)) {
            return ((Integer) runtimeDirector.invocationDispatch("7687a100", 2, null, context, key)).intValue();
        }
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, -1);
    }

    /**
     * The int literal -1 widens to -1L as the default; as with getInt2, a stored -1 looks the same
     * as a missing key.
     */
    public static final long getLong2(Context context, String key) {
        RuntimeDirector runtimeDirector = SpUtils.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("7687a100", 3)) {
            return ((Long) runtimeDirector.invocationDispatch("7687a100", 3, null, context, key)).longValue();
        }
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong(key, -1);
    }

    /**
     * A missing key gives false, the same as a stored false.
     */
    public static final boolean getBoolean2(Context context, String key) {
        RuntimeDirector runtimeDirector = SpUtils.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("7687a100", 4)) {
            return ((Boolean) runtimeDirector.invocationDispatch("7687a100", 4, null, context, key)).booleanValue();
        }
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * Use this when a missing key must read as true, which getBoolean2 cannot do.
     */
    public static final boolean getBooleanOrDefault(Context context, String key, boolean defValue) {
        RuntimeDirector runtimeDirector = SpUtils.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("7687a100", 5)) {
            return ((Boolean) runtimeDirector.invocationDispatch("7687a100", 5, null, context, key, Boolean.valueOf(defValue))).booleanValue();
        }
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    /**
     * A null value removes the key, because Editor.putString treats null as a removal. commit()
     * writes synchronously on the calling thread and returns false if the write fails.
     */
    public static boolean putString4(Context context, String key, String value) {
        RuntimeDirector runtimeDirector = SpUtils.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("7687a100", 6)) {
            return ((Boolean) runtimeDirector.invocationDispatch("7687a100", 6, null, context, key, value)).booleanValue();
        }
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * Writes to the named file and ignores prefsName. getStringFromFile and removeFromFile with
     * the same file name reach this data; the other methods here never read it.
     */
    public static boolean putStringInFile(Context context, String file, String key, String value) {
        RuntimeDirector runtimeDirector = SpUtils.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("7687a100", 7)) {
            return ((Boolean) runtimeDirector.invocationDispatch("7687a100", 7, null, context, file, key, value)).booleanValue();
        }
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * Affects only the given file; removing a key from the prefsName file needs remove3.
     */
    public static boolean removeFromFile(Context context, String file, String key) {
        RuntimeDirector runtimeDirector = SpUtils.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("7687a100", 8)) {
            return ((Boolean) runtimeDirector.invocationDispatch("7687a100", 8, null, context, file, key)).booleanValue();
        }
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    public static boolean remove3(Context context, String key) {
        RuntimeDirector runtimeDirector = SpUtils.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("7687a100", 9)) {
            return ((Boolean) runtimeDirector.invocationDispatch("7687a100", 9, null, context, key)).booleanValue();
        }
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    /**
     * A missing key and a file that was never written both read as "", since getSharedPreferences
     * hands back an empty store for a new name.
     */
    public static final String getStringFromFile(Context context, String file, String key) {
        RuntimeDirector runtimeDirector = SpUtils.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("7687a100", 10)) {
            return (String) runtimeDirector.invocationDispatch("7687a100", 10, null, context, file, key);
        }
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * The same write as putInt4, but with commit(): it blocks until the value is written and
     * returns the outcome, while putInt4 returns at once.
     */
    public static boolean putIntCommit(Context context, String key, int value) {
        RuntimeDirector runtimeDirector = SpUtils.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("7687a100", 11)) {
            return ((Boolean) runtimeDirector.invocationDispatch("7687a100", 11, null, context, key, Integer.valueOf(value))).booleanValue();
        }
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    /**
     * apply() updates the in-memory value at once, so an immediate getInt2 sees it. The disk write
     * runs later, and its failure is not reported.
     */
    public static void putInt4(Context context, String key, int value) {
        RuntimeDirector runtimeDirector = SpUtils.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("7687a100", 12)) {
            runtimeDirector.invocationDispatch("7687a100", 12, null, context, key, Integer.valueOf(value));
        } else {
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
        }
    }

    /**
     * A value written here must be read with getLong2; getInt2 on the same key throws
     * ClassCastException because the stored type is long.
     */
    public static boolean putLong3(Context context, String key, long value) {
        RuntimeDirector runtimeDirector = SpUtils.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("7687a100", 13)) {
            return ((Boolean) runtimeDirector.invocationDispatch("7687a100", 13, null, context, key, Long.valueOf(value))).booleanValue();
        }
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public static boolean putBoolean3(Context context, String key, boolean value) {
        RuntimeDirector runtimeDirector = SpUtils.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("7687a100", 14)) {
            return ((Boolean) runtimeDirector.invocationDispatch("7687a100", 14, null, context, key, Boolean.valueOf(value))).booleanValue();
        }
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /**
     * Empties only the prefsName file; files written through putStringInFile keep their keys.
     * Because apply() is used, the cleared state reaches disk later and failures go unreported.
     */
    public static void clearAll(Context context) {
        RuntimeDirector runtimeDirector = SpUtils.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("7687a100", 15)) {
            runtimeDirector.invocationDispatch("7687a100", 15, null, context);
        } else {
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    /**
     * True for any stored value, including "", -1 or false, which the getters without a default
     * cannot tell apart from a missing key.
     */
    public static boolean contains2(Context context, String key) {
        RuntimeDirector runtimeDirector = SpUtils.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("7687a100", 16)) {
            return ((Boolean) runtimeDirector.invocationDispatch("7687a100", 16, null, context, key)).booleanValue();
        }
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).contains(key);
    }
}
