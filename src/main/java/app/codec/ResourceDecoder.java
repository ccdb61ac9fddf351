/*
 * Contract for decoding a source of type T into a resource of type Z at a requested width and
 * height; handles lets a caller check a source and options first, and decode may return null.
 */
package app.codec;

import app.engine.QueueStateManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

//转换类 类型为T的转换为类型为Z的
public interface ResourceDecoder<T, Z> {

    boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

    @Nullable
    QueueStateManager<Z> decode(@NonNull T source, int width, int height, @NonNull Options options)
            throws IOException;

}
