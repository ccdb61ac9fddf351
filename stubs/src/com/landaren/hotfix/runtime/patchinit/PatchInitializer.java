// Part of the stand-in for the hot-fix runtime library (see AbstractPatchSupervisor): the token
// the patch server's requests carry.
package com.landaren.hotfix.runtime.patchinit;

public final class PatchInitializer {
    private static String token = "";

    private PatchInitializer() {
    }

    public static void setToken(String token) {
        PatchInitializer.token = token == null ? "" : token;
    }

    public static String getToken() {
        return token;
    }
}
