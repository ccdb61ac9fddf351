package transcode;

import C0.v_2;

import A0.f;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Converts a Z resource into an R resource; implementations may return null when they cannot
 * convert.
 */
public interface ResourceTranscoder<Z, R> {
   @Nullable
   v_2<R> transcode(@NonNull v_2<Z> resource, @NonNull f options);
}
