package com.torvinor.support.base.utils;

import android.content.Context;

/**
 * AES helpers on top of the native routines in CryptoUtils. Like CryptoUtils, a failure (for
 * example the native library not loaded) gives "" instead of throwing.
 */
public class AESUtils {
   public static String encrypt(String text) {
      return CryptoUtils.AESEncrypt(text);
   }

   public static String decrypt(String text) {
      return CryptoUtils.AESDecrypt(text);
   }

   public static String encrypt(Context context, String text) {
      return encrypt(text);
   }

   public static String decrypt(Context context, String text) {
      return decrypt(text);
   }
}
