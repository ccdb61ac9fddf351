// Stand-in for the AppsFlyer attribution SDK (an ad service that is not rebuilt here): no
// attribution service answers, so a start and every event are answered as failed, and nothing is sent.
package com.appsflyer;

import android.content.Context;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private static final String NOT_AVAILABLE = "attribution service not available";

    private boolean stopped;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        return this;
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        stopped = false;
        listener.onError(-1, NOT_AVAILABLE);
    }

    public void stop(boolean shouldStop, Context context) {
        stopped = shouldStop;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setCustomerUserId(String id) {
    }

    public void setConsentData(AppsFlyerConsent consent) {
    }

    public void setDebugLog(boolean debug) {
    }

    public void setMinTimeBetweenSessions(int seconds) {
    }

    public void updateServerUninstallToken(Context context, String token) {
    }

    public void logEvent(Context context, String eventName, Map<String, Object> values, AppsFlyerRequestListener listener) {
        listener.onError(-1, NOT_AVAILABLE);
    }
}
