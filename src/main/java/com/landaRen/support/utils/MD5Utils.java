/*
 * Turns text or bytes into an MD5 digest written as lower-case hex; the text form encodes it as
 * UTF-8 and passes it to the byte form, and both return "" rather than throwing.
 */
package com.landaRen.support.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 digests as lower-case hex text.
 */
public class MD5Utils {

    /** The MD5 of the text's UTF-8 bytes; "" for null text. */
    public static String toMD5(String text) {
        if (text == null) {
            return "";
        }
        return toMD5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String toMD5(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(bytes);
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Each byte becomes two hex digits, high half first; masking with 0xF drops the
                // sign bits, so byte -1 gives "ff", not a negative digit.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16));
                hex.append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            // A failing digest is logged and reported as "".
            LogUtils.w("bytes2MD5", e);
            return "";
        }
    }
}
