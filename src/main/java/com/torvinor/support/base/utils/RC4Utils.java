package com.torvinor.support.base.utils;

/**
 * RC4 helpers on top of the native routines in CryptoUtils. A failure gives "" instead of
 * throwing.
 */
public class RC4Utils {
   public static String encrypt(String text) {
      return CryptoUtils.RC4Encrypt(text);
   }
}
