/*
 * Builds absolute paths to the app's private storage directories. Each path ends in the platform
 * file separator, so callers can append a file name directly. Each method first offers the call to
 * m__m through its own redirect index.
 */
package com.landaRen.support.utils;

import android.content.Context;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.io.File;

public class PathUtils {

    public static RuntimeDirector m__m;
    /**
     * 获得/data/data下对应的包下文件的绝对路径
     */
    static public String getDataFilePath(Context context) {
        if (m__m != null && m__m.isRedirect(0)) {
            return (String) m__m.invocationDispatch(0, null, new Object[]{context});
        }
        return context.getFilesDir().getAbsolutePath() + File.separator;

    }

    /**
     * 获得/data/data下对应的包下缓存文件的绝对路径
     */
    public static String getDataCachePath(Context context) {
        if (m__m != null && m__m.isRedirect(1)) {
            return (String) m__m.invocationDispatch(1, null, new Object[]{context});
        }
        return context.getCacheDir().getAbsolutePath() + File.separator;

    }

    public static String getDataPath(Context context, String name, int mode) {
        if (m__m != null && m__m.isRedirect(2)) {
            return (String) m__m.invocationDispatch(2, null, new Object[]{context, name, mode});
        }
        // getDir creates the named directory if it does not exist yet, using the given mode.
        return context.getDir(name, mode).getAbsolutePath() + File.separator;
    }
}
