/*
 * Chains several transformations into one: transform feeds each step's output into the next,
 * returns the last result and recycles intermediates along the way. The cache key is the digest
 * contributions of all steps in iteration order. Equality and hash follow the collection, so two
 * chains match only when their collections are equal.
 */
package app.codec;

import app.engine.QueueStateManager;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;

public class MultiTransformation<T> implements Transformation<T> {

    public final Collection<? extends Transformation<T>> transformations;

    /**
     * An empty collection is rejected here; a non-empty one is stored by reference as given.
     */
    public MultiTransformation(@NonNull Collection<? extends Transformation<T>> transformations) {
        if (transformations.isEmpty()) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one"
                    + " Transformation");
        }
        this.transformations = transformations;
    }

    @SafeVarargs
    public MultiTransformation(@NonNull Transformation<T>... transformationList) {
        this(Arrays.asList(transformationList));
    }


    //依次用全部Transformation转换资源
    @NonNull
    @Override
    public QueueStateManager<T> transform(@NonNull Context context, @NonNull QueueStateManager<T> resource, int outWidth,
            int outHeight) {
        QueueStateManager<T> previous = resource;

        QueueStateManager<T> transformed = null;
        // Example with steps A and B: A(resource) gives r1, then B(r1) gives r2; r1 is recycled
        // because it is neither resource nor r2, and r2 is returned.
        for (Transformation<T> transformation : transformations) {
            transformed = transformation.transform(context, previous, outWidth, outHeight);
            //回收既不是原始资源也不是本次结果的中间资源
            if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
                previous.recycle();
            }
            previous = transformed;
        }

        return transformed;
    }


    //保存Transformation 的digest
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Order matters: the same steps in another order produce a different digest.
        for (Transformation<T> transformation : transformations) {
            transformation.updateDiskCacheKey(messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MultiTransformation) {
            MultiTransformation<?> other = (MultiTransformation<?>) o;
            return transformations.equals(other.transformations);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return transformations.hashCode();
    }
}
