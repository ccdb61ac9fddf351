// Stand-in for androidx.collection:collection (not served by this build's registries): only what the app and Glide call.
package androidx.collection;

import java.util.ArrayList;
import java.util.Objects;

/** A map kept as two parallel lists, with index access (keyAt, valueAt, setValueAt, removeAt). */
public class SimpleArrayMap<K, V> {
    final ArrayList<K> keys = new ArrayList<>();
    final ArrayList<V> values = new ArrayList<>();

    public SimpleArrayMap() {
    }

    public int indexOfKey(Object key) {
        for (int i = 0; i < keys.size(); i++) {
            if (Objects.equals(keys.get(i), key)) return i;
        }
        return -1;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public V get(Object key) {
        int i = indexOfKey(key);
        return i >= 0 ? values.get(i) : null;
    }

    public K keyAt(int index) {
        return keys.get(index);
    }

    public V valueAt(int index) {
        return values.get(index);
    }

    public V setValueAt(int index, V value) {
        return values.set(index, value);
    }

    public V put(K key, V value) {
        int i = indexOfKey(key);
        if (i >= 0) return values.set(i, value);
        keys.add(key);
        values.add(value);
        return null;
    }

    public void putAll(SimpleArrayMap<? extends K, ? extends V> other) {
        for (int i = 0; i < other.size(); i++) put(other.keyAt(i), other.valueAt(i));
    }

    public V remove(Object key) {
        int i = indexOfKey(key);
        return i >= 0 ? removeAt(i) : null;
    }

    public V removeAt(int index) {
        keys.remove(index);
        return values.remove(index);
    }

    public int size() {
        return keys.size();
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    public void clear() {
        keys.clear();
        values.clear();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof SimpleArrayMap)) return false;
        SimpleArrayMap<?, ?> other = (SimpleArrayMap<?, ?>) object;
        if (size() != other.size()) return false;
        for (int i = 0; i < size(); i++) {
            int j = other.indexOfKey(keys.get(i));
            if (j < 0 || !Objects.equals(values.get(i), other.valueAt(j))) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        for (int i = 0; i < size(); i++) {
            result += Objects.hashCode(keys.get(i)) ^ Objects.hashCode(values.get(i));
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < size(); i++) {
            if (i > 0) b.append(", ");
            b.append(keys.get(i)).append('=').append(values.get(i));
        }
        return b.append('}').toString();
    }
}
