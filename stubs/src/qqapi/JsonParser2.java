// Stand-in for the QQ open SDK's entry object (the SDK is not available here): it is ready only
// when the QQ app is on the device, which it never is here, so every share stops at "not
// installed"; a share that is still asked for is answered with an error.
package qqapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class JsonParser2 {
    private static final String[] QQ_PACKAGES = {"com.tencent.mobileqq", "com.tencent.tim", "com.tencent.minihd.qq"};

    private final String appId;
    private final String authority;

    private JsonParser2(String appId, String authority) {
        this.appId = appId;
        this.authority = authority;
    }

    public static JsonParser2 create(String appId, Context context, String authority) {
        return new JsonParser2(appId, authority);
    }

    public boolean isReady(Activity activity) {
        for (String pkg : QQ_PACKAGES) {
            try {
                activity.getPackageManager().getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
                // try the next one
            }
        }
        return false;
    }

    public void shareDefault(Activity activity, Bundle params, QqCallback listener) {
        notInstalled(listener);
    }

    public void shareAlt(Activity activity, Bundle params, QqCallback listener) {
        notInstalled(listener);
    }

    public void shareThird(Activity activity, Bundle params, QqCallback listener) {
        notInstalled(listener);
    }

    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data, QqCallback listener) {
        return false;
    }

    private static void notInstalled(QqCallback listener) {
        if (listener != null) {
            listener.onError(new LifecycleObserverListener(-6, "QQ is not installed", null));
        }
    }
}
