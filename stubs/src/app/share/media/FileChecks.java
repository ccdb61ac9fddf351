// Stand-in for the Kuaishou open SDK's file type checks (the SDK is not available here): a path is
// a picture or a video by its extension.
package app.share.media;

import java.util.Locale;

final class FileChecks {
    private FileChecks() {
    }

    static boolean isPicture(String path) {
        return hasExtension(path, ".jpg", ".jpeg", ".png", ".webp", ".gif");
    }

    static boolean isVideo(String path) {
        return hasExtension(path, ".mp4", ".mov", ".3gp", ".mkv", ".webm");
    }

    private static boolean hasExtension(String path, String... extensions) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
