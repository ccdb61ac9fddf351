/*
 * Passes a resource through unchanged, as the fallback when no conversion is needed.
 */
package transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
   /**
    * One shared instance serves every type, since transcode never touches the contents.
    */
   public static final UnitTranscoder<?> IDENTITY = new UnitTranscoder<>();

   public static <Z> ResourceTranscoder<Z, Z> get() {
      return (ResourceTranscoder<Z, Z>) IDENTITY;
   }

   @Override
   @Nullable
   public Resource<Z> transcode(@NonNull Resource<Z> resource, @NonNull Options options) {
      return resource;
   }
}
