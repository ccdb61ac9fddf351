package app.codec;

import app.engine.QueueStateManager;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * As a Key, each transformation feeds the disk cache digest and must keep equals and hashCode
 * consistent with it.
 */
public interface Transformation<T> extends Key {
    /**
     * Returns a resource containing the transformed data.
     *
     * @param resource  The resource that should be transformed.
     * @param outWidth  The ideal width of the transformed resource.
     * @param outHeight The ideal height of the transformed resource.
     */
    @NonNull
    QueueStateManager<T> transform(
            @NonNull Context context, @NonNull QueueStateManager<T> resource, int outWidth, int outHeight);
}
