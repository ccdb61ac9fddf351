package callback;

import android.content.Intent;
import callbackargs.EmptyArgs;
import callbackargs.GameCloudManager;

/**
 * Implementations receive results, a manager on request, and incoming Intents.
 */
public interface IntentCallback {
    public void setOnResult(EmptyArgs args);

    public void setOnRequest(GameCloudManager manager);

    public void handleIntent(Intent intent);
}
