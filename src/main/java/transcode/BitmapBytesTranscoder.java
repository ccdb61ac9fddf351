package transcode;

import C0.v_2;

import A0.f;

import L0.b_2;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

/**
 * Compresses a bitmap into encoded bytes with a fixed format and quality.
 */
public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
   public final Bitmap.CompressFormat format;
   public final int quality;

   public BitmapBytesTranscoder() {
      // Defaults to JPEG at quality 100.
      this(Bitmap.CompressFormat.JPEG, 100);
   }

   public BitmapBytesTranscoder(@NonNull Bitmap.CompressFormat format, int quality) {
      this.format = format;
      this.quality = quality;
   }

   @Override
   @Nullable
   public v_2<byte[]> transcode(@NonNull v_2<Bitmap> resource, @NonNull f options) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      resource.get().compress(this.format, this.quality, stream);
      // The source resource is recycled only after its bytes are copied out, so callers must not
      // reuse it afterwards.
      resource.recycle();
      return new b_2(stream.toByteArray());
   }
}
