package transcode;

import C0.v_2;

import K0.h_2;

import D0.e_2;

import O0.c_2;

import A0.f;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Routes a drawable to the matching byte transcoder by its runtime type.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
   public final e_2 bitmapPool;
   public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
   public final ResourceTranscoder<c_2, byte[]> gifTranscoder;

   public DrawableBytesTranscoder(@NonNull e_2 bitmapPool, @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder, @NonNull ResourceTranscoder<c_2, byte[]> gifTranscoder) {
      this.bitmapPool = bitmapPool;
      this.bitmapTranscoder = bitmapTranscoder;
      this.gifTranscoder = gifTranscoder;
   }

   @NonNull
   public static v_2<c_2> castToGifResource(@NonNull v_2<Drawable> resource) {
      // Unchecked double cast; valid only because transcode calls it after confirming the drawable
      // is a c_2.
      return (v_2<c_2>) (v_2) resource;
   }

   @Override
   @Nullable
   public v_2<byte[]> transcode(@NonNull v_2<Drawable> resource, @NonNull f options) {
      Drawable drawable = resource.get();
      // BitmapDrawable is checked first; its bitmap is rewrapped with the pool and handed to the
      // bitmap transcoder.
      if (drawable instanceof BitmapDrawable) {
         return this.bitmapTranscoder.transcode(h_2.d(((BitmapDrawable)drawable).getBitmap(), this.bitmapPool), options);
      } else {
         // Any other drawable type yields null, so callers must handle a null result.
         return drawable instanceof c_2 ? this.gifTranscoder.transcode(castToGifResource(resource), options) : null;
      }
   }
}
