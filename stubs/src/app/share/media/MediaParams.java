// Stand-in for the Kuaishou open SDK's media parameters (the SDK is not available here): the files
// a media share request carries, read from and written to its bundle; content uris (granted to the
// Kuaishou app, which reads them) are not looked for on disk.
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
        if (skipFileCheck) return true;
        if (!isValid()) return false;
        for (String path : paths) {
            if (!path.startsWith("content://")) return false;
        }
        return true;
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
