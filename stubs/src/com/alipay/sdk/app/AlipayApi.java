// Stand-in for the Alipay SDK's AlipayApi, which is not available here. Registering the
// merchant's app id does nothing.
package com.alipay.sdk.app;

import android.content.Context;

public final class AlipayApi {

    private AlipayApi() {
    }

    public static void registerApp(Context context, String appId) {
    }
}
