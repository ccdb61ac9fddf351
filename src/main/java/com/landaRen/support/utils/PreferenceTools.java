/*
 * Reads and writes key–value settings in private SharedPreferences files. Overloads without a
 * filename all use the fixed file held in the name constant. Overloads that take a filename
 * address that file instead, so the same key can hold different values in different files. Writers
 * that return boolean use commit and report whether the write reached storage, while clear and
 * remove return nothing and use apply. Each of the eighteen methods has its own distinct redirect
 * index on m__m, and when redirected it returns invocationDispatch's result in place of its own.
 */
package com.landaRen.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class PreferenceTools {

    public static RuntimeDirector m__m;
    /**
     * 默认使用的文件名
     */
    public static final String name = "mihoyo_sdk_preference";

    public static String getString(Context context, String key) {
        if (m__m != null && m__m.isRedirect(0)) {
            return (String) m__m.invocationDispatch(0, null, new Object[]{context, key});
        }
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // A missing key returns "", so an absent entry and a stored empty string look the same.
        return preferences.getString(key, "");
    }

    public static int getInt(Context context, String key) {
        if (m__m != null && m__m.isRedirect(1)) {
            return (int) m__m.invocationDispatch(1, null, new Object[]{context, key});
        }
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // A missing key gives -1, the same as a stored -1; use contaisKey when that difference
        // matters.
        return preferences.getInt(key, -1);
    }

    public static long getLong(Context context, String key) {
        if (m__m != null && m__m.isRedirect(2)) {
            return (long) m__m.invocationDispatch(2, null, new Object[]{context, key});
        }
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Same rule as getInt: an absent key reads as -1L.
        return preferences.getLong(key, -1L);
    }

    public static boolean getBoolean(Context context, String key) {
        if (m__m != null && m__m.isRedirect(3)) {
            return (boolean) m__m.invocationDispatch(3, null, new Object[]{context, key});
        }
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // An absent key reads as false, which cannot be told apart from a stored false.
        return preferences.getBoolean(key, false);
    }

    public static boolean saveString(Context context, String key, String value) {
        if (m__m != null && m__m.isRedirect(4)) {
            return (boolean) m__m.invocationDispatch(4, null, new Object[]{context, key, value});
        }
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(key, value);
        // commit writes synchronously on the calling thread and returns whether the write
        // succeeded.
        return ed.commit();
    }

    public static boolean saveInt(Context context, String key, int value) {
        // Redirect indexes do not follow member order (this one is 9); each method's number is
        // distinct from every other's.
        if (m__m != null && m__m.isRedirect(9)) {
            return (boolean) m__m.invocationDispatch(9, null, new Object[]{context, key, value});
        }
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putInt(key, value);
        return ed.commit();
    }

    public static boolean saveLong(Context context, String key, long value) {
        if (m__m != null && m__m.isRedirect(10)) {
            return (boolean) m__m.invocationDispatch(10, null, new Object[]{context, key, value});
        }
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putLong(key, value);

        return ed.commit();
    }

    public static boolean saveBoolean(Context context, String key, boolean value) {
        if (m__m != null && m__m.isRedirect(11)) {
            return (boolean) m__m.invocationDispatch(11, null, new Object[]{context, key, value});
        }
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putBoolean(key, value);

        return ed.commit();
    }

    public static void clear(Context context) {
        if (m__m != null && m__m.isRedirect(12)) {
            m__m.invocationDispatch(12, null, new Object[]{context});
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences.edit();
        ed.clear();
        // apply queues the write in the background, so there is no success value to return.
        ed.apply();
    }

    public static boolean removeString(Context context, String key) {
        if (m__m != null && m__m.isRedirect(7)) {
            return (boolean) m__m.invocationDispatch(7, null, new Object[]{context, key});
        }
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences.edit();
        ed.remove(key);
        return ed.commit();
    }

    /**
     * Deletes the key exactly as removeString does, but through apply, so the caller gets no
     * success result.
     */
    public static void remove(Context context, String key) {
        if (m__m != null && m__m.isRedirect(16)) {
            m__m.invocationDispatch(16, null, new Object[]{context, key});
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences.edit();
        ed.remove(key);
        ed.apply();
    }

    /**
     * Works like the three-argument saveString but on the given file instead of the default one.
     */
    public static boolean saveString(Context context, String filename, String key, String value) {
        if (m__m != null && m__m.isRedirect(5)) {
            return (boolean) m__m.invocationDispatch(5, null, new Object[]{context, filename, key, value});
        }
        SharedPreferences preferences = context.getSharedPreferences(filename,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor ed = preferences.edit();
        // putString returns the same editor, so the put and the commit can be chained.
        return ed.putString(key, value).commit();
    }

    public static String getString(Context context, String filename, String key) {
        if (m__m != null && m__m.isRedirect(8)) {
            return (String) m__m.invocationDispatch(8, null, new Object[]{context, filename, key});
        }
        SharedPreferences preferences = context.getSharedPreferences(filename,
                Context.MODE_PRIVATE);
        // Returns "" for a missing key, as the two-argument getString does.
        return preferences.getString(key, "");
    }

    public static boolean removeString(Context context, String filename, String key) {
        if (m__m != null && m__m.isRedirect(6)) {
            return (boolean) m__m.invocationDispatch(6, null, new Object[]{context, filename, key});
        }
        SharedPreferences preferences = context.getSharedPreferences(filename,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences.edit();
        return ed.remove(key).commit();
    }

    public static void clear(Context context, String filename) {
        if (m__m != null && m__m.isRedirect(13)) {
            m__m.invocationDispatch(13, null, new Object[]{context, filename});
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(filename,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences.edit();
        // Removes every key in the named file only; the default file is left untouched.
        ed.clear().apply();
    }

    public static boolean containsKey(Context context, String filename, String key) {
        if (m__m != null && m__m.isRedirect(15)) {
            return (boolean) m__m.invocationDispatch(15, null, new Object[]{context, filename, key});
        }
        SharedPreferences preferences = context.getSharedPreferences(filename,
                Context.MODE_PRIVATE);
        // Reports whether the key is present at all, which separates a stored -1 or "" from a
        // missing key.
        return preferences.contains(key);
    }

    public static void remove(Context context, String filename, String key) {
        if (m__m != null && m__m.isRedirect(17)) {
            m__m.invocationDispatch(17, null, new Object[]{context, filename, key});
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(filename,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key).apply();
    }

    /**
     * Performs the same check as containsKey, but always on the default file.
     */
    public static boolean contaisKey(Context context, String key) {
        if (m__m != null && m__m.isRedirect(14)) {
            return (boolean) m__m.invocationDispatch(14, null, new Object[]{context, key});
        }
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return preferences.contains(key);
    }
}
