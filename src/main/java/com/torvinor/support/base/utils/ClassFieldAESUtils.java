/*
 * Encrypts or decrypts, in place, each non-empty String field marked with the AESFiled annotation,
 * using AESUtils with the given context. Both methods look only at fields declared by the object's
 * own class, not at inherited ones. They return the same object they were given, or null for null
 * input.
 */
package com.torvinor.support.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.torvinor.support.base.annotations.AESFiled;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.lang.reflect.Field;

public class ClassFieldAESUtils {
   public static RuntimeDirector m__m;

   /**
    * An empty result from AESUtils aborts with a RuntimeException. Fields converted earlier in the
    * loop stay decrypted, so the object may be left partly converted.
    */
   public static <T> T decrypt(Context context, T target) throws Exception {
      RuntimeDirector director = m__m;
      if (director != null && director.isRedirect(1)) {
         return (T)director.invocationDispatch(1, null, new Object[]{context, target});
      } else if (target == null) {
         return null;
      } else {
         // getDeclaredFields includes private fields, and setAccessible lets them be read and
         // written.
         Field[] fields = target.getClass().getDeclaredFields();
         int count = fields.length;

         for(int i = 0; i < count; ++i) {
            Field field = fields[i];
            if (field.isAnnotationPresent(AESFiled.class)) {
               field.setAccessible(true);
               Object value = field.get(target);
               // Null values, non-String values and empty strings are skipped and left unchanged.
               if (value instanceof String) {
                  String text = (String)value;
                  if (!TextUtils.isEmpty(text)) {
                     final String decrypted = AESUtils.decrypt(context, text);
                     if (!TextUtils.isEmpty(decrypted)) {
                        field.set(target, decrypted);
                     } else {
                        throw new RuntimeException("decrypt failed");
                     }
                  }
               }
            }
         }

         return target;
      }
   }

   /**
    * Mirrors decrypt. Nothing marks a field as already converted, so a second call encrypts an
    * encrypted value again.
    */
   public static <T> T encrypt(Context context, T target) throws Exception {
      RuntimeDirector director = m__m;
      if (director != null && director.isRedirect(0)) {
         return (T)director.invocationDispatch(0, null, new Object[]{context, target});
      } else if (target == null) {
         return null;
      } else {
         Field[] fields = target.getClass().getDeclaredFields();
         int count = fields.length;

         for(int i = 0; i < count; ++i) {
            Field field = fields[i];
            if (field.isAnnotationPresent(AESFiled.class)) {
               field.setAccessible(true);
               Object value = field.get(target);
               if (value instanceof String) {
                  String text = (String)value;
                  if (!TextUtils.isEmpty(text)) {
                     final String encrypted = AESUtils.encrypt(context, text);
                     if (!TextUtils.isEmpty(encrypted)) {
                        field.set(target, encrypted);
                     } else {
                        throw new RuntimeException("encrypt failed");
                     }
                  }
               }
            }
         }

         return target;
      }
   }
}
