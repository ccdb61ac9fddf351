package com.landaRen.support.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC signatures of request parameters, as lower-case hex text.
 */
public class HMACUtils {

    /** HMAC-SHA256 of the UTF-8 data under the UTF-8 key; "" when data or key is null. */
    public static String sha256HMAC(String data, String key) {
        if (data == null || key == null) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] hash = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16));
                hex.append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            LogUtils.w("sha256HMAC", e);
            return "";
        }
    }
}
