/*
 * Turns a drawable resource into bytes by picking a delegate at run time. BitmapDrawables go
 * through the bitmap transcoder and GifDrawables through the GIF transcoder; any other drawable
 * yields null.
 */
package transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.Options;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
   public final BitmapPool bitmapPool;
   public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
   public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

   public DrawableBytesTranscoder(@NonNull BitmapPool bitmapPool, @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder, @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
      this.bitmapPool = bitmapPool;
      this.bitmapTranscoder = bitmapTranscoder;
      this.gifTranscoder = gifTranscoder;
   }

   @NonNull
   public static Resource<GifDrawable> castToGifResource(@NonNull Resource<Drawable> resource) {
      // Unchecked double cast; valid only because transcode calls it after confirming the drawable
      // is a GifDrawable.
      return (Resource<GifDrawable>) (Resource) resource;
   }

   @Override
   @Nullable
   public Resource<byte[]> transcode(@NonNull Resource<Drawable> resource, @NonNull Options options) {
      Drawable drawable = resource.get();
      if (drawable instanceof BitmapDrawable) {
         // The bitmap is wrapped in a new BitmapResource tied to the pool. That wrapper, not the
         // incoming drawable resource, is what the bitmap transcoder receives.
         return this.bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable)drawable).getBitmap(), this.bitmapPool), options);
      } else {
         // For example, a plain ColorDrawable matches neither check and gives null.
         return drawable instanceof GifDrawable ? this.gifTranscoder.transcode(castToGifResource(resource), options) : null;
      }
   }
}
