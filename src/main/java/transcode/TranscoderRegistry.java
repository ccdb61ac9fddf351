/*
 * Looks up transcoders by source and target class under the registry's lock. If the target already
 * accepts the source type, the identity transcoder is used. Otherwise registered entries are
 * scanned in insertion order, and the first match wins.
 */
package transcode;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
   public final List<TranscoderRegistry.TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

   @NonNull
   public synchronized <Z, R> ResourceTranscoder<Z, R> get(@NonNull Class<Z> resourceClass, @NonNull Class<R> transcodedClass) {
      // For example, asking for BitmapDrawable to Drawable returns the identity transcoder without
      // consulting any entry.
      if (transcodedClass.isAssignableFrom(resourceClass)) {
         return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
      }
      for (TranscoderRegistry.TranscoderEntry<?, ?> entry : this.transcoders) {
         if (entry.matches(resourceClass, transcodedClass)) {
            return (ResourceTranscoder<Z, R>) entry.transcoder;
         }
      }
      // get throws when nothing matches, while getTranscodeTypes returns an empty list.
      throw new IllegalArgumentException("No transcoder registered to transcode from " + resourceClass + " to " + transcodedClass);
   }

   @NonNull
   public synchronized <Z, R> List<Class<R>> getTranscodeTypes(@NonNull Class<Z> resourceClass, @NonNull Class<R> transcodedClass) {
      List<Class<R>> transcodeTypes = new ArrayList<>();
      if (transcodedClass.isAssignableFrom(resourceClass)) {
         transcodeTypes.add(transcodedClass);
         return transcodeTypes;
      }
      for (TranscoderRegistry.TranscoderEntry<?, ?> entry : this.transcoders) {
         // Duplicate result classes are listed once.
         if (entry.matches(resourceClass, transcodedClass) && !transcodeTypes.contains(entry.resultClass)) {
            transcodeTypes.add((Class<R>) entry.resultClass);
         }
      }
      return transcodeTypes;
   }

   public synchronized <Z, R> void register(@NonNull Class<Z> resourceClass, @NonNull Class<R> transcodedClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
      this.transcoders.add(new TranscoderRegistry.TranscoderEntry<>(resourceClass, transcodedClass, transcoder));
   }

   public static final class TranscoderEntry<Z, R> {
      public final Class<Z> sourceClass;
      public final Class<R> resultClass;
      public final ResourceTranscoder<Z, R> transcoder;

      public TranscoderEntry(@NonNull Class<Z> sourceClass, @NonNull Class<R> resultClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
         this.sourceClass = sourceClass;
         this.resultClass = resultClass;
         this.transcoder = transcoder;
      }

      public boolean matches(@NonNull Class<?> fromClass, @NonNull Class<?> toClass) {
         // For example, an entry from Drawable to byte[] matches a request from BitmapDrawable to
         // byte[]. It also matches a request to Object, since Object accepts byte[].
         return this.sourceClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(this.resultClass);
      }
   }
}
