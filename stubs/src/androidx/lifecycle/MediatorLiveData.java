// Stand-in for androidx.lifecycle:lifecycle-livedata (not served by this build's registries): only what the app calls.
package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

/** A MutableLiveData that observes other LiveData sources while it has active observers itself. */
public class MediatorLiveData<T> extends MutableLiveData<T> {
    private final Map<LiveData<?>, Source<?>> sources = new LinkedHashMap<>();

    public <S> void addSource(LiveData<S> source, Observer<? super S> onChanged) {
        Source<S> entry = new Source<>(source, onChanged);
        Source<?> existing = sources.get(source);
        if (existing != null) {
            if (existing.observer != onChanged) {
                throw new IllegalArgumentException("This source was already added with the different observer");
            }
            return;
        }
        sources.put(source, entry);
        if (hasActiveObservers()) entry.plug();
    }

    public <S> void removeSource(LiveData<S> toRemove) {
        Source<?> entry = sources.remove(toRemove);
        if (entry != null) entry.unplug();
    }

    @Override
    protected void onActive() {
        for (Source<?> s : sources.values()) s.plug();
    }

    @Override
    protected void onInactive() {
        for (Source<?> s : sources.values()) s.unplug();
    }

    private static final class Source<V> implements Observer<V> {
        final LiveData<V> liveData;
        final Observer<? super V> observer;

        Source(LiveData<V> liveData, Observer<? super V> observer) {
            this.liveData = liveData;
            this.observer = observer;
        }

        void plug() {
            liveData.observeForever(this);
        }

        void unplug() {
            liveData.removeObserver(this);
        }

        @Override
        public void onChanged(V v) {
            observer.onChanged(v);
        }
    }
}
