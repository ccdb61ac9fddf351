// Stand-in for the Kuaishou open SDK's launcher base (the SDK is not available here): the launcher
// of a command; there is no Kuaishou app to launch.
package base;

import android.os.Bundle;

import com.kwai.opensdk.sdk.constants.KwaiOpenSdkCmdEnum;

public abstract class BaseLauncher {
    public abstract KwaiOpenSdkCmdEnum getCmd();

    public abstract boolean isReady();

    public void readBundle(Bundle bundle) {
    }
}
