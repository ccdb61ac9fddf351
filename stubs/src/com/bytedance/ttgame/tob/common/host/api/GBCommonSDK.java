// Stands in for the live-room cloud-game host SDK's entry point. The host is not available here:
// the game never runs inside it, init reports that it is not available and no service is given.
package com.bytedance.ttgame.tob.common.host.api;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;

public final class GBCommonSDK {
    private GBCommonSDK() {
    }

    public static void onCreate(Application application) {
    }

    public static void init(Activity activity, InitCallback callback, InitConfig config) {
        if (callback != null) {
            callback.onFailed(-1, "cloud game host not available");
        }
    }

    public static void setGameActivity(Activity activity) {
    }

    public static boolean isRunningCloud() {
        return false;
    }

    public static <T> T getService(Class<T> service) {
        return null;
    }
}
