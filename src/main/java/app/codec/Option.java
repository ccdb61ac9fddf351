/*
 * A named, typed option: its key string identifies it, alongside an optional default value and an
 * updater that decides how the key bytes and the current value enter a cache-key digest. Equality
 * and hash use only the key, so two options with the same key but different defaults or updaters
 * count as the same map entry. The key's UTF-8 bytes are computed lazily and kept in a volatile
 * field.
 */
package app.codec;

import app.tools.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

public final class Option<T> {
    public final T defaultValue;
    /**
     * Filled on the first getKeyBytes call; two threads may both compute it, and since each uses
     * the same key and charset they store equal arrays.
     */
    @Nullable
    public volatile byte[] cachedKeyBytes;
    public final String key;

    @Nullable
    public T getDefaultValue() {
        return this.defaultValue;
    }

    public final CacheKeyUpdater<T> cacheKeyUpdater;

    /**
     * Shared no-op updater: options built with it add nothing to a digest, so their values never
     * change the cache key.
     */
    public static final CacheKeyUpdater<Object> EMPTY_UPDATER = new CacheKeyUpdater<Object>() {
        @Override public void update(@NonNull byte[] keyBytes, @NonNull Object value,
                                     @NonNull MessageDigest messageDigest) {
            // Do nothing.
        }
    };

    public Option(
            @NonNull String key, @Nullable T defaultValue, @NonNull CacheKeyUpdater<T> cacheKeyUpdater) {
        this.key = Preconditions.checkNotEmpty(key);
        this.defaultValue = defaultValue;
        this.cacheKeyUpdater = Preconditions.checkNotNull(cacheKeyUpdater);
    }


    //带转换器头 key value转换器 转换器即为如何转换
    @NonNull
    public static <T> Option<T> withUpdater(
            @NonNull String key, @NonNull CacheKeyUpdater<T> cacheKeyUpdater) {
        return new Option<T>(key, null, cacheKeyUpdater);
    }

    @NonNull
    public static <T> Option<T> withDefaultAndUpdater(
            @NonNull String key, @Nullable T defaultValue, @NonNull CacheKeyUpdater<T> updater){
        return new Option<T>(key, defaultValue, updater);
    }

    //不做任何处理的转换器
    @NonNull
    public static <T> CacheKeyUpdater<T> emptyUpdater() {
        // The cast works for any T because this updater ignores its arguments.
        return (CacheKeyUpdater<T>) EMPTY_UPDATER;
    }

    //key 转换为Option 默认转换器不做任何处理
    @NonNull
    public static <T> Option<T> withKey(@NonNull String key) {
        // The default is null, so Options.get returns null for an option made here that was never
        // set.
        return new Option<T>(key, null, Option.<T>emptyUpdater());
    }

    @NonNull
    public static<T> Option<T> withDefaultValue(@NonNull String key, @NonNull T defaultValue) {
        return new Option<T>(key, defaultValue, Option.<T>emptyUpdater());
    }
    //添加一个转换器 用于
    //key value转换为bytes MessageDigest
    public interface CacheKeyUpdater<T> {
        /**
         * Update the given {@link MessageDigest} with {@code keyBytes} and {@code value}.
         *
         * @param keyBytes       The bytes of the {@link Option} key.
         * @param value          The current value of the {@link Option}.
         * @param messageDigest  The {@link java.security.MessageDigest} to update.
         */
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }

    //获取key的bytes
    @NonNull
    public final byte[] getKeyBytes(){
        if (cachedKeyBytes == null) {
            cachedKeyBytes = key.getBytes(Key.CHARSET);
        }
        return cachedKeyBytes;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    //通过updater来进行keyValue的转换 最终保存到MessageDigest中
    // @see Options.updateDiskCacheKey
    public void updateDigest(@NonNull T value, @NonNull MessageDigest md){
        // Called from Options.updateDiskCacheKey for each stored pair; with the empty updater
        // nothing is written.
        cacheKeyUpdater.update(getKeyBytes(), value, md);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{"
                + "key='" + key + '\''
                + '}';
    }
}
