// Stand-in for the Kuaishou open SDK's request base (the SDK is not available here): a request
// names its command and writes it into the bundle handed to the Kuaishou app.
package base;

import android.os.Bundle;

import com.kwai.opensdk.sdk.constants.KwaiOpenSdkCmdEnum;

public abstract class BaseRequest2 {
    public abstract KwaiOpenSdkCmdEnum getCmd();

    public abstract String getCmdKey();

    public abstract boolean isReady();

    public void readBundle(Bundle bundle) {
    }

    public void writeBundle(Bundle bundle) {
        bundle.putString("kwai_command", getCmdKey());
    }
}
