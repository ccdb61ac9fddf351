// Stands in for the captcha vendor's version-3 client, which is not in the app: a started
// verification fails at once with "not available" (the listener's onFailed), so a login that the
// server sends to the captcha ends with the SDK's captcha-failed message.
package com.geetest.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GT3GeetestUtils {
    private GT3ConfigBean config;

    public GT3GeetestUtils(Context context) {
    }

    /** The client library's version; this stand-in names itself. */
    public static String getVersion() {
        return "stand-in";
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    /** Would show the captcha button dialog; here it reports the failure (on the main thread). */
    public void startCustomFlow() {
        fail();
    }

    /** Would start the verification after the button click; here it reports the failure. */
    public void getGeetest() {
        fail();
    }

    public void dismissGeetestDialog() {
    }

    public void destory() {
        config = null;
    }

    private void fail() {
        final GT3ConfigBean c = config;
        if (c == null || c.getListener() == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                c.getListener().onFailed(new GT3ErrorBean("-1", "captcha service not available"));
            }
        });
    }
}
