/*
 * Forwards content change notices to an IdentifierClient, passing along the id and name fixed at
 * construction, or logs an error when no client is set.
 */
package identifier;

import android.database.ContentObserver;
import android.util.Log;

public class IdentifierObserver extends ContentObserver {

    public static final String TAG = "VMS_IDLG_SDK_Observer";
    public IdentifierClient client;
    public int identifierId;
    public String identifierName;

    public IdentifierObserver(IdentifierClient client, int identifierId, String identifierName) {
        // A null Handler means onChange runs directly on whichever thread delivers the change.
        super(null);
        this.client = client;
        this.identifierId = identifierId;
        this.identifierName = identifierName;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Reads the field once so that the null check and the call use the same reference.
        IdentifierClient client = this.client;
        if (client != null) {
            client.onIdChanged(identifierId, identifierName);
        } else {
            Log.e("VMS_IDLG_SDK_Observer", "mIdentifierIdClient is null");
        }
    }
}
