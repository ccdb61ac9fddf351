// Stand-in for the Kuaishou open SDK's extras reader (the SDK is not available here): a bundle
// carries no extras the stand-in knows of.
package extras;

import android.os.Bundle;

public final class ExtrasReader {
    private ExtrasReader() {
    }

    public static Extras fromBundle(Bundle bundle) {
        return null;
    }
}
