// Part of the stand-in for the hot-fix runtime library (see AbstractPatchSupervisor): the patch
// server's answer to a patch request (its "data" object, snake_case names).
package com.landaren.hotfix.runtime.patch.entity;

public class PatchResult {
    public int patchStrategyId;
    /** 1 install the patch, 2 uninstall it. */
    public int patchAction;
    public String patchVersion;
    public String downloadUrl;
    public String fileName;
    public String md5;
}
