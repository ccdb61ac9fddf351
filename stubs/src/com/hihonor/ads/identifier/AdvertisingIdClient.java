// Stands in for the phone maker's advertising-id client library, which is not in the app: asking it
// for the id always fails with "not available", so the OAID loader records its error id.
package com.hihonor.ads.identifier;

import android.content.Context;

import java.io.IOException;

public final class AdvertisingIdClient {
    private AdvertisingIdClient() {
    }

    /** Always throws: the maker's identifier service is not available here. */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("advertising id service not available");
    }

    public static boolean isAdvertisingIdAvailable(Context context) {
        return false;
    }

    /** The answer the real client gives: the id and whether the user limited tracking. */
    public static final class Info {
        public final String id;
        public final boolean isLimit;

        public Info(String id, boolean isLimit) {
            this.id = id;
            this.isLimit = isLimit;
        }
    }
}
