package transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.util.ByteBufferUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
   @Override
   @Nullable
   public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> resource, @NonNull Options options) {
      // Bytes come from the buffer returned by getBuffer(); unlike the bitmap path, the source is not
      // recycled here.
      ByteBuffer buffer = resource.get().getBuffer();
      return new BytesResource(ByteBufferUtil.toBytes(buffer));
   }
}
