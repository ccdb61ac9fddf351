// Stand-in for the Kuaishou open SDK's bundle helper (the SDK is not available here): a string of a
// bundle, null without a bundle.
package network;

import android.os.Bundle;

public final class BundleReader {
    private BundleReader() {
    }

    public static String getString(Bundle bundle, String key) {
        return bundle == null ? null : bundle.getString(key);
    }
}
