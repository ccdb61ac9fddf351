// Stand-in for the Kuaishou open SDK's API object (the SDK is not available here): a request is
// handed to an installed Kuaishou app it names, and none is installed here, so nothing is sent.
package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import base.BaseRequest2;

import java.util.UUID;

public class KwaiOpenAPI {
    private static final String[][] APPS = {{"kwai_app", "com.smile.gifmaker"}, {"nebula_app", "com.kuaishou.nebula"}};

    private final String sessionId = UUID.randomUUID().toString();

    public KwaiOpenAPI(Context context) {
    }

    public String getOpenAPISessionId() {
        return sessionId;
    }

    public boolean isAppSupportEditMedia(Activity activity, BaseRequest2 request) {
        return launchIntent(activity, request) != null;
    }

    /** False when no Kuaishou app the request names is installed or the request is not ready. */
    public boolean sendReq(BaseRequest2 request, Activity activity) {
        Intent launch = launchIntent(activity, request);
        if (launch == null || !request.isReady()) return false;
        Bundle bundle = new Bundle();
        request.writeBundle(bundle);
        activity.startActivity(launch.putExtras(bundle));
        return true;
    }

    private static Intent launchIntent(Activity activity, BaseRequest2 request) {
        for (String platform : request.platformArray) {
            for (String[] app : APPS) {
                if (!app[0].equals(platform)) continue;
                Intent launch = activity.getPackageManager().getLaunchIntentForPackage(app[1]);
                if (launch != null) return launch;
            }
        }
        return null;
    }
}
