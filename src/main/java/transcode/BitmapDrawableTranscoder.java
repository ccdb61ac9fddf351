/*
 * Turns a bitmap resource into a drawable resource bound to the given Resources by delegating to
 * Glide's LazyBitmapDrawableResource.
 */
package transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.Options;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
   public final Resources resources;

   /**
    * The pool argument is ignored; only resources is kept.
    */
   @Deprecated
   public BitmapDrawableTranscoder(@NonNull Resources resources, BitmapPool bitmapPool) {
      this(resources);
   }

   public BitmapDrawableTranscoder(@NonNull Context context) {
      this(context.getResources());
   }

   public BitmapDrawableTranscoder(@NonNull Resources resources) {
      // A null Resources fails here at construction rather than later during transcoding.
      this.resources = Preconditions.checkNotNull(resources);
   }

   @Override
   @Nullable
   public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> resource, @NonNull Options options) {
      return LazyBitmapDrawableResource.obtain(this.resources, resource);
   }
}
