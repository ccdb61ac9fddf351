/*
 * An encoder of QueueStateManager resources of type T that also reports an EncodeStrategy chosen
 * from the given Options.
 */
package app.codec;

import app.engine.QueueStateManager;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

public interface ResourceEncoder<T> extends Encoder2<QueueStateManager<T>> {
    @NonNull
    EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
