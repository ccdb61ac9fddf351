// Stand-in for the Kuaishou open SDK's request base (the SDK is not available here): a request
// names its command and writes it into the bundle handed to the Kuaishou app.
package base;

import android.os.Bundle;

import com.kwai.opensdk.sdk.constants.KwaiOpenSdkCmdEnum;

public abstract class BaseRequest2 {
    /** The API session the request is sent in, its name, and the Kuaishou apps that may take it. */
    public String sessionId;
    public String transaction;
    public String[] platformArray = new String[0];

    public void setPlatformArray(String[] platforms) {
        platformArray = platforms;
    }

    public abstract KwaiOpenSdkCmdEnum getCmd();

    public abstract String getCmdKey();

    public abstract boolean isReady();

    public void readBundle(Bundle bundle) {
    }

    public void writeBundle(Bundle bundle) {
        bundle.putString("kwai_command", getCmdKey());
        bundle.putString("kwai_session_id", sessionId);
        bundle.putString("kwai_transaction", transaction);
    }
}
