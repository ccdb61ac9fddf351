// Stand-in for androidx.collection:collection (not served by this build's registries): only what the app and Glide call.
package androidx.collection;

import java.util.Map;

/** A SimpleArrayMap that is also a java.util.Map's putAll target. */
public class ArrayMap<K, V> extends SimpleArrayMap<K, V> {
    public ArrayMap() {
    }

    public void putAll(Map<? extends K, ? extends V> map) {
        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) put(e.getKey(), e.getValue());
    }
}
