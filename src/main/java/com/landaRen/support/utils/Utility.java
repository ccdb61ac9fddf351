package com.landaRen.support.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Small helpers for resources handed over by path or URL.
 */
public class Utility {

    /** True for an http or https URL. */
    public static boolean isNetworkResource(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * Decodes the Base64 data of a data URI (or plain Base64 text) into the file at filePath,
     * creating its folder; false when the data does not decode or the file cannot be written.
     */
    public static boolean convertBase64ToFile(String base64, String filePath) {
        if (TextUtils.isEmpty(base64) || TextUtils.isEmpty(filePath)) {
            return false;
        }
        int comma = base64.indexOf(',');
        String data = comma >= 0 ? base64.substring(comma + 1) : base64;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            File file = new File(filePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return false;
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return true;
        } catch (Exception e) {
            LogUtils.d("convertBase64ToFile failed: " + e.getMessage());
            return false;
        }
    }
}
