// Stand-in for the Douyin open SDK's API factory (the SDK is not available here): the key is kept,
// and the API it makes has no Douyin app to hand shares to.
package douyinapi;

import android.app.Activity;

public class DouyinApiFactory {
    private static DouyinConfig config;

    public static void init(DouyinConfig douyinConfig) {
        config = douyinConfig;
    }

    public static DouyinOpenApi create(Activity activity) {
        return new DouyinOpenApi();
    }
}
