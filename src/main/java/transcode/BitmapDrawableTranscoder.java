package transcode;

import C0.v_2;

import K0.D_2;

import W0.m_2;

import D0.e_2;

import A0.f;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Wraps bitmaps as drawables bound to one Resources instance.
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
   public final Resources resources;

   /**
    * The pool argument is ignored; this simply delegates to the Resources constructor.
    */
   @Deprecated
   public BitmapDrawableTranscoder(@NonNull Resources resources, e_2 bitmapPool) {
      this(resources);
   }

   /**
    * Only the context's Resources are kept, not the context itself.
    */
   public BitmapDrawableTranscoder(@NonNull Context context) {
      this(context.getResources());
   }

   public BitmapDrawableTranscoder(@NonNull Resources resources) {
      this.resources = m_2.e(resources);
   }

   @Override
   @Nullable
   public v_2<BitmapDrawable> transcode(@NonNull v_2<Bitmap> resource, @NonNull f options) {
      return D_2.d(this.resources, resource);
   }
}
