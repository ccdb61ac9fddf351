// Stand-in for the Weibo SDK's API factory (the SDK is not available here).
package weiboapi;

import android.app.Activity;

public class WeiboSdkHelper {
    public static WeiboApi create(Activity activity) {
        return new WeiboApi();
    }
}
