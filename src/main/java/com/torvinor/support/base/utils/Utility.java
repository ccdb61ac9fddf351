/*
 * Holds one static check for whether a string parses as a decimal int, with a director redirect at
 * slot 0.
 */
package com.torvinor.support.base.utils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.JvmStatic;

import com.landaRen.support.utils.LogUtils;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class Utility {
   public static RuntimeDirector m__m;
   @NotNull
   public static final Utility INSTANCE = new Utility();

   private Utility() {
   }

   @JvmStatic
   public static final boolean numberValid(@Nullable String value) {
      RuntimeDirector director = m__m;
      if (director != null && director.isRedirect(0)) {
         return (Boolean)director.invocationDispatch(0, null, new Object[]{value});
      } else {
         boolean valid;
         if (value == null) {
            valid = true;
         } else {
            try {
               Integer.parseInt(value);
               return true;
            } catch (NumberFormatException e) {
               LogUtils.d("Not the string of a number", e);
               valid = false;
            }
         }

         return valid;
      }
   }
}
