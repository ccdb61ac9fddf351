// Stand-in for the Kuaishou open SDK's media parameters (the SDK is not available here): the files
// a media share request carries, read from and written to its bundle.
package app.share.media;

import android.os.Bundle;

import java.util.ArrayList;

public class MediaParams {
    public ArrayList<String> paths;
    public boolean skipFileCheck;

    public boolean isValid() {
        return paths != null && !paths.isEmpty();
    }

    public boolean skipFileCheck() {
        return skipFileCheck;
    }

    public static final class MediaParamsReader {
        private MediaParamsReader() {
        }

        public static MediaParams fromBundle(Bundle bundle) {
            MediaParams params = new MediaParams();
            params.paths = bundle.getStringArrayList("mediaPaths");
            params.skipFileCheck = bundle.getBoolean("skipFileCheck");
            return params;
        }

        public static Bundle toBundle(MediaParams params) {
            Bundle bundle = new Bundle();
            if (params != null) {
                bundle.putStringArrayList("mediaPaths", params.paths);
                bundle.putBoolean("skipFileCheck", params.skipFileCheck);
            }
            return bundle;
        }
    }
}
