package transcode;

import C0.v_2;

import A0.f;

import L0.b_2;

import O0.c_2;

import W0.a_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public class GifDrawableBytesTranscoder implements ResourceTranscoder<c_2, byte[]> {
   @Override
   @Nullable
   public v_2<byte[]> transcode(@NonNull v_2<c_2> resource, @NonNull f options) {
      // Bytes come from the buffer returned by c(); unlike the bitmap path, the source is not
      // recycled here.
      ByteBuffer buffer = resource.get().c();
      return new b_2(a_2.e(buffer));
   }
}
