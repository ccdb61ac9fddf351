// Part of the stand-in for the hot-fix runtime library (see AbstractPatchSupervisor): the patch
// recorded as installed.
package com.landaren.hotfix.runtime.manager;

public class PatchInfo {
    private final String version;
    private final String baseVersion;

    public PatchInfo(String version, String baseVersion) {
        this.version = version;
        this.baseVersion = baseVersion;
    }

    public String getVersion() {
        return version;
    }

    public String getBaseVersion() {
        return baseVersion;
    }
}
