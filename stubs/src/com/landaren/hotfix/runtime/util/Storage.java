// Part of the stand-in for the hot-fix runtime library (see AbstractPatchSupervisor): the
// runtime's own preferences, one file per supervisor id. Missing values read as "" or 0.
package com.landaren.hotfix.runtime.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Storage {
    private final SharedPreferences preferences;

    private Storage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static Storage create(Context context, String id) {
        return new Storage(context.getSharedPreferences("selronex_" + id, Context.MODE_PRIVATE));
    }

    public String read(String key) {
        return preferences.getString(key, "");
    }

    public void write(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public String readField(String key, String field) {
        return read(key + "." + field);
    }

    public void writeField(String key, String field, String value) {
        write(key + "." + field, value);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }
}
