// Stand-in for the Kuaishou open SDK's extra request values (the SDK is not available here): the
// extras a request carries, written into its bundle.
package extras;

import android.os.Bundle;

public class Extras {
    public final Bundle values = new Bundle();

    public void writeTo(Bundle bundle) {
        bundle.putAll(values);
    }
}
