/*
 * Wraps native AES and RC4 string ciphers from the astrolabe-crypto library with Base64 handling
 * on both sides. Encryption Base64-encodes the plaintext before the native call and returns the
 * native result as line-wrapped Base64; decryption strips newlines, passes the text to native code
 * and Base64-decodes its result into a UTF-8 string. Each cipher has a variant that returns an
 * empty string on any Throwable and a Throwing variant that lets errors reach the caller.
 */
package com.landaren.astrolabe.crypto;

import android.util.Base64;

public class CryptoUtils {
    static {
        try {
            // A failed load is only printed, so the class still initializes; each later native
            // call then throws UnsatisfiedLinkError, which the non-throwing methods turn into an
            // empty string.
            System.loadLibrary("astrolabe-crypto");
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private static native String AESEncryptNative(String str);

    private static native String AESDecryptNative(String str);

    public static native String SaltSignNative(String str, String str2);

    private static native String RC4EncryptNative(String str);

    private static native String RC4DecryptNative(String str);

    public static String decryptAES(String str) {
        try {
            // Newlines are stripped first so that line-wrapped output from encryptAES decodes.
            return new String(Base64.decode(AESDecryptNative(str.replace("\n", "")).getBytes(), Base64.NO_WRAP), "UTF-8");
        } catch (Throwable th) {
            th.printStackTrace();
            // Any failure, including a null str whose replace call throws, ends here, so an empty
            // result cannot be told apart from an empty plaintext.
            return "";
        }
    }

    /**
     * Same pipeline as decryptAES, but encoding, Base64 and native errors propagate to the caller.
     */
    public static String decryptAESThrowing(String str) throws Throwable {
        return new String(Base64.decode(AESDecryptNative(str.replace("\n", "")).getBytes(), Base64.NO_WRAP), "UTF-8");
    }

    /**
     * str.getBytes() uses the platform default charset, which is UTF-8 on Android, matching the
     * UTF-8 decoding used on the way back.
     */
    public static String encryptAES(String str) {
        try {
            // Input reaches native code as unwrapped Base64. The result is re-encoded with DEFAULT,
            // which inserts line breaks.
            return Base64.encodeToString(Base64.decode(AESEncryptNative(Base64.encodeToString(str.getBytes(), Base64.NO_WRAP)).getBytes(), Base64.NO_WRAP), Base64.DEFAULT);
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    /**
     * Declares no checked exception, yet native and Base64 errors still propagate as unchecked
     * throwables.
     */
    public static String encryptAESThrowing(String str) {
        return Base64.encodeToString(Base64.decode(AESEncryptNative(Base64.encodeToString(str.getBytes(), Base64.NO_WRAP)).getBytes(), Base64.NO_WRAP), Base64.DEFAULT);
    }

    public static String decryptRC4(String str) {
        try {
            return new String(Base64.decode(RC4DecryptNative(str.replace("\n", "")).getBytes(), Base64.NO_WRAP), "UTF-8");
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    public static String decryptRC4Throwing(String str) throws Throwable {
        return new String(Base64.decode(RC4DecryptNative(str.replace("\n", "")).getBytes(), Base64.NO_WRAP), "UTF-8");
    }

    /**
     * Mirrors encryptAES with the RC4 routine, so its output likewise contains DEFAULT line
     * breaks.
     */
    public static String encryptRC4(String str) {
        try {
            return Base64.encodeToString(Base64.decode(RC4EncryptNative(Base64.encodeToString(str.getBytes(), Base64.NO_WRAP)).getBytes(), Base64.NO_WRAP), Base64.DEFAULT);
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    public static String encryptRC4Throwing(String str) {
        return Base64.encodeToString(Base64.decode(RC4EncryptNative(Base64.encodeToString(str.getBytes(), Base64.NO_WRAP)).getBytes(), Base64.NO_WRAP), Base64.DEFAULT);
    }
}
