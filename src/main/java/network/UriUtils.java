/*
 * Reports whether a possibly null Uri uses the "content" or "file" scheme, compared
 * case-sensitively; a null Uri or one without a scheme yields false.
 */
package network;

import android.net.Uri;

import androidx.annotation.Nullable;

public class UriUtils {

    @Nullable
    public static String getScheme(@Nullable Uri uri) {
        return (uri == null) ? null : uri.getScheme();
    }

    public static boolean isContentOrFile(@Nullable Uri uri) {
        String scheme = getScheme(uri);
        return "content".equals(scheme) || "file".equals(scheme);
    }
}
