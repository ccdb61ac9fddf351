package com.landaRen.support.utils;

import android.text.TextUtils;

/**
 * Helpers for images handed over as Base64 data URIs ("data:image/png;base64,...").
 */
public class ImageUtils {

    private static final String DATA_IMAGE_PREFIX = "data:image/";

    /** True for a data URI of an image carrying Base64 data. */
    public static boolean isBase64Image(String path) {
        if (TextUtils.isEmpty(path) || !path.startsWith(DATA_IMAGE_PREFIX)) {
            return false;
        }
        int comma = path.indexOf(',');
        return comma > 0 && path.substring(0, comma).endsWith(";base64");
    }

    /** The image format named in the data URI ("png", "jpeg", ...), or null when none is named. */
    public static String getBase64ImageFormat(String path) {
        if (!isBase64Image(path)) {
            return null;
        }
        int end = path.indexOf(';');
        String format = path.substring(DATA_IMAGE_PREFIX.length(), end);
        return format.isEmpty() ? null : format;
    }
}
