// Stand-in for androidx.exifinterface:exifinterface (not served by this build's registries): only what Glide calls.
package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

/** Reads EXIF tags through the platform android.media.ExifInterface. */
public class ExifInterface {
    public static final String TAG_ORIENTATION = android.media.ExifInterface.TAG_ORIENTATION;
    public static final int ORIENTATION_NORMAL = android.media.ExifInterface.ORIENTATION_NORMAL;

    private final android.media.ExifInterface exif;

    public ExifInterface(InputStream inputStream) throws IOException {
        exif = new android.media.ExifInterface(inputStream);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
