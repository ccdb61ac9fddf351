package transcode;

import C0.v_2;

import A0.f;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
   /**
    * One shared instance; it holds no state, so casting it to any Z is sound.
    */
   public static final UnitTranscoder<?> IDENTITY = new UnitTranscoder<>();

   public static <Z> ResourceTranscoder<Z, Z> get() {
      return (ResourceTranscoder<Z, Z>) IDENTITY;
   }

   @Override
   @Nullable
   public v_2<Z> transcode(@NonNull v_2<Z> resource, @NonNull f options) {
      // Returns the same resource object, with no copy.
      return resource;
   }
}
