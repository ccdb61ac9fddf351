/*
 * Handles an action code with a Bundle and an IntentCallback, returning a boolean.
 */
package callback;

import android.os.Bundle;

public interface ActionHandler {
    public boolean handle(int action, Bundle bundle, IntentCallback cb);
}
