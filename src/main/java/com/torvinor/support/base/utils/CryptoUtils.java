/*
 * Java front end for a native library that provides AES and RC4 string transforms. init must load
 * the library first; otherwise the native calls throw and each wrapper returns an empty string.
 * Encrypt wrappers pass Base64 text to native code and re-wrap its Base64 output. Decrypt wrappers
 * strip newlines, hand the text to native code and decode its Base64 result as UTF-8.
 */
package com.torvinor.support.base.utils;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

import com.getkeepsafe.relinker.ReLinker;

public class CryptoUtils {
   private static native String AESDecryptNative(String data);

   private static native String AESEncryptNative(String data);

   /**
    * Newlines are removed because the encrypt side's final flag 0 (DEFAULT) wraps lines, while
    * native input uses flag 2 (NO_WRAP). Any failure, including null input, gives an empty string.
    */
   public static String AESDecrypt(String text) {
      try {
         byte[] bytes = Base64.decode(AESDecryptNative(text.replace("\n", "")).getBytes(), 2);
         return new String(bytes, StandardCharsets.UTF_8);
      } catch (Throwable e) {
         e.printStackTrace();
         return "";
      }
   }

   public static String AESEncrypt(String text) {
      try {
         // Input bytes use the platform default charset. The native result is decoded and
         // re-encoded to switch from unwrapped to line-wrapped Base64.
         String encoded = Base64.encodeToString(text.getBytes(), 2);
         return Base64.encodeToString(Base64.decode(AESEncryptNative(encoded).getBytes(), 2), 0);
      } catch (Throwable e) {
         e.printStackTrace();
         return "";
      }
   }

   private static native String RC4DecryptNative(String data);

   private static native String RC4EncryptNative(String data);

   public static String RC4Decrypt(String text) {
      try {
         byte[] bytes = Base64.decode(RC4DecryptNative(text.replace("\n", "")).getBytes(), 2);
         return new String(bytes, StandardCharsets.UTF_8);
      } catch (Throwable e) {
         e.printStackTrace();
         return "";
      }
   }

   public static String RC4Encrypt(String text) {
      try {
         String encoded = Base64.encodeToString(text.getBytes(), 2);
         return Base64.encodeToString(Base64.decode(RC4EncryptNative(encoded).getBytes(), 2), 0);
      } catch (Throwable e) {
         e.printStackTrace();
         return "";
      }
   }

   /**
    * With a context, ReLinker loads the library and logs its progress under the ReLinker tag. Load
    * failures are only printed, so the caller carries on.
    */
   public static void init(Context context) {
      ReLinker.Logger logCallback = new ReLinker.Logger() {
         @Override
         public void log(String message) {
            Log.i("ReLinker", message);
         }
      };

      try {
         // Without a context, fall back to the plain system loader
         if (context != null) {
            ReLinker.log(logCallback).loadLibrary(context, "MHYComboCrypto");
         } else {
            System.loadLibrary("MHYComboCrypto");
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }
}
