// Stand-in for the Douyin open SDK's API object on the result page (the SDK is not available here):
// no Douyin app ever sends a response, so every intent is handed back as one the SDK cannot read.
package api;

import android.content.Intent;

import callback.IntentCallback;

public class ShareApi {
    public boolean handle(Intent intent, IntentCallback callback) {
        if (callback != null) {
            callback.onErrorIntent(intent);
        }
        return false;
    }
}
