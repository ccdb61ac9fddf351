package com.landaren.telemetry.base;

/**
 * Names the library's private data directory (app_&lt;suffix&gt;) and its cache sub-directory.
 */
public class PathUtils {
    private static String sDataDirectorySuffix;
    private static String sCacheSubDirectory;

    public static void setPrivateDataDirectorySuffix(String suffix, String cacheSubDir) {
        sDataDirectorySuffix = suffix;
        sCacheSubDirectory = cacheSubDir;
    }
}
