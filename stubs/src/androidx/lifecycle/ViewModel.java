// Stand-in for androidx.lifecycle:lifecycle-viewmodel (not served by this build's registries): only what the app calls.
package androidx.lifecycle;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class ViewModel {
    // Objects kept with the view model (its coroutine scope); closed when it is cleared.
    private final Map<String, Object> bag = new HashMap<>();
    private volatile boolean cleared;

    protected void onCleared() {
    }

    final void clear() {
        cleared = true;
        synchronized (bag) {
            for (Object o : bag.values()) {
                if (o instanceof Closeable) {
                    try {
                        ((Closeable) o).close();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        onCleared();
    }

    @SuppressWarnings("unchecked")
    <T> T setTagIfAbsent(String key, T value) {
        T previous;
        synchronized (bag) {
            previous = (T) bag.get(key);
            if (previous == null) bag.put(key, value);
        }
        T result = previous == null ? value : previous;
        if (cleared && result instanceof Closeable) {
            try {
                ((Closeable) result).close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    <T> T getTag(String key) {
        synchronized (bag) {
            return (T) bag.get(key);
        }
    }
}
