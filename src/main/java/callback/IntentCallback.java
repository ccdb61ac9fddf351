package callback;

import android.content.Intent;
import callbackargs.EmptyArgs;
import callbackargs.GameCloudManager;

/**
 * Implementations receive requests, responses, and incoming Intents that could not be read.
 */
public interface IntentCallback {
    public void onReq(EmptyArgs request);

    public void onResp(GameCloudManager response);

    public void onErrorIntent(Intent intent);
}
