// Part of the stand-in for the hot-fix runtime library (see AbstractPatchSupervisor): counts the
// requests for each patch version of an app version, so a patch that never installs is not
// asked for forever.
package com.landaren.hotfix.runtime.degrade;

import android.content.Context;
import android.content.SharedPreferences;

public class DegradeManager {
    private final SharedPreferences preferences;

    public DegradeManager(Context context, String versionCode) {
        this.preferences = context.getSharedPreferences("selronex_requests_" + versionCode, Context.MODE_PRIVATE);
    }

    /** Counts this request; true once there were more than [limit]. */
    public boolean isRequestLimited(String currentVersion, String patchVersion, int limit) {
        String key = currentVersion + "/" + patchVersion;
        int count = preferences.getInt(key, 0) + 1;
        preferences.edit().putInt(key, count).commit();
        return count > limit;
    }

    public void resetRequestCount(String currentVersion, String patchVersion) {
        preferences.edit().remove(currentVersion + "/" + patchVersion).commit();
    }
}
