/*
 * Holds a nullable list of font entries behind a getter and a setter, which defer to the static
 * director at slots 0 and 1.
 */
package com.torvinor.support.base.entity;

import util.EmptyArgs;

import org.jetbrains.annotations.Nullable;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.List;

public final class FontRootEntity {
   public static RuntimeDirector m__m;
   @Nullable
   public List<FontsEntity> fonts;

   @Nullable
   public final List<FontsEntity> getFonts() {
      RuntimeDirector director = m__m;
      if (director != null && director.isRedirect(0)) {
         return (List)director.invocationDispatch(0, this, EmptyArgs.EMPTY);
      } else {
         return this.fonts;
      }
   }

   public final void setFonts(@Nullable List<FontsEntity> fonts) {
      RuntimeDirector director = m__m;
      if (director != null && director.isRedirect(1)) {
         director.invocationDispatch(1, this, new Object[]{fonts});
      } else {
         this.fonts = fonts;
      }
   }
}
