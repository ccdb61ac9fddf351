/*
 * Maps each Option to a value and serves as a cache key: get falls back to the option's default
 * when unset, set and remove return this for chaining, and updateDiskCacheKey feeds every stored
 * pair through its option's updater into the digest. Equality and hash follow the map contents.
 */
package app.codec;

import app.tools.KeyValueArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.security.MessageDigest;

//某key对应的值
public final class Options implements Key{

    public final ArrayMap<Option<?>, Object> values = new KeyValueArrayMap<>();

    /**
     * The casts let a value stored under a wildcard Option reach that option's typed updater; they
     * rely on set having stored a T for that option.
     */
    public static <T> void updateDigest(@NonNull Option<T> option, @NonNull Object value,
                                         @NonNull MessageDigest digest){
        ((Option<T>) option).updateDigest((T)value, digest);
    }

    //将值保存到MessageDigest
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest){
        for (int i = 0; i < values.size(); i++) {
            updateDigest(values.keyAt(i), values.valueAt(i), messageDigest);
        }
    }
    //可能会获取默认值
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(@NonNull Option<T> option){
        // containsKey decides rather than a null check, so any stored value wins; an unset option
        // yields its default, null for one made with withKey.
        return values.containsKey(option) ? (T)values.get(option) : option.getDefaultValue();
    }

    public void putAll(@NonNull Options options){
        values.putAll((androidx.collection.SimpleArrayMap<Option<?>, Object>) options.values);
    }

    public Options remove(@NonNull Option<?> option){
        values.remove(option);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    //put
    @NonNull
    public <T> Options set(@NonNull Option<T> option, @NonNull T t){
        values.put(option, t);
        return this;
    }


    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{"
                + "values=" + values
                + '}';
    }
}
