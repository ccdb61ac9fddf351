// Part of the stand-in for the hot-fix runtime library (see AbstractPatchSupervisor): what a patch
// file says of itself. The stand-in's patch file is a properties text with "version" (the patch
// version) and "baseVersion" (the app version it is made for).
package com.landaren.hotfix.runtime.patch;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PatchMetaInfo {
    private final String version;
    private final String baseVersion;

    public PatchMetaInfo(String version, String baseVersion) {
        this.version = version;
        this.baseVersion = baseVersion;
    }

    /** The meta info the file holds, or null when it is no patch file. */
    public static PatchMetaInfo read(File file) {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
        String version = properties.getProperty("version");
        String baseVersion = properties.getProperty("baseVersion");
        return version == null || baseVersion == null ? null : new PatchMetaInfo(version, baseVersion);
    }

    public String version() {
        return version;
    }

    public String baseVersion() {
        return baseVersion;
    }
}
