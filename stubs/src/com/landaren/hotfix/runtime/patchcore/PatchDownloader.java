// Part of the stand-in for the hot-fix runtime library (see AbstractPatchSupervisor): downloads a
// patch file into the cache.
package com.landaren.hotfix.runtime.patchcore;

import com.landaren.hotfix.runtime.util.PatchLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class PatchDownloader {
    private PatchDownloader() {
    }

    /** The downloaded file, or null when the download failed. */
    public static File download(String url, File cacheDir, String fileName) {
        File file = new File(new File(cacheDir, "selronex_patch"), fileName);
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return file;
        } catch (IOException e) {
            PatchLogger.warn("patch download failed: " + e);
            file.delete();
            return null;
        }
    }
}
