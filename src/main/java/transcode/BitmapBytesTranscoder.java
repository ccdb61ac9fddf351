/*
 * Turns a bitmap resource into its compressed bytes using the chosen format and quality, JPEG at
 * quality 100 by default. The result is wrapped as a byte resource.
 */
package transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
   public final Bitmap.CompressFormat format;
   public final int quality;

   public BitmapBytesTranscoder() {
      this(Bitmap.CompressFormat.JPEG, 100);
   }

   public BitmapBytesTranscoder(@NonNull Bitmap.CompressFormat format, int quality) {
      this.format = format;
      this.quality = quality;
   }

   @Override
   @Nullable
   public Resource<byte[]> transcode(@NonNull Resource<Bitmap> resource, @NonNull Options options) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      resource.get().compress(this.format, this.quality, stream);
      // The source is recycled once compressed, so callers must not use the incoming resource
      // afterwards.
      resource.recycle();
      return new BytesResource(stream.toByteArray());
   }
}
