// Stand-in for the Douyin open SDK's API factory used by the result page (the SDK is not available
// here).
package factory;

import android.app.Activity;

import api.ShareApi;

public class LifecycleObserverListener {
    public static ShareApi createApi(Activity activity) {
        return new ShareApi();
    }
}
