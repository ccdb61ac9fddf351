// Stand-in for androidx.lifecycle:lifecycle-runtime (not served by this build's registries): only what the app calls.
package androidx.lifecycle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** A Lifecycle whose state is moved by its owner; observers are brought step by step to the current state. */
public class LifecycleRegistry extends Lifecycle {
    private final WeakReference<LifecycleOwner> owner;
    private final Map<LifecycleObserver, ObserverWithState> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner provider) {
        owner = new WeakReference<>(provider);
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        State initial = state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED;
        ObserverWithState entry = new ObserverWithState(observer, initial);
        synchronized (observers) {
            if (observers.containsKey(observer)) return;
            observers.put(observer, entry);
        }
        LifecycleOwner lifecycleOwner = owner.get();
        if (lifecycleOwner == null) return;
        while (entry.state.compareTo(state) < 0 && isStillObserved(observer, entry)) {
            entry.dispatch(lifecycleOwner, Event.upFrom(entry.state));
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void setCurrentState(State next) {
        moveTo(next);
    }

    public void handleLifecycleEvent(Event event) {
        moveTo(event.getTargetState());
    }

    private boolean isStillObserved(LifecycleObserver observer, ObserverWithState entry) {
        synchronized (observers) {
            return observers.get(observer) == entry;
        }
    }

    private void moveTo(State next) {
        if (state == next) return;
        state = next;
        LifecycleOwner lifecycleOwner = owner.get();
        if (lifecycleOwner == null) return;
        ArrayList<Map.Entry<LifecycleObserver, ObserverWithState>> snapshot;
        synchronized (observers) {
            snapshot = new ArrayList<>(observers.entrySet());
        }
        // Going down, the newest observers hear first; going up, the oldest.
        boolean down = snapshot.isEmpty() || next.compareTo(snapshot.get(0).getValue().state) < 0;
        if (down) {
            for (int i = snapshot.size() - 1; i >= 0; i--) {
                Map.Entry<LifecycleObserver, ObserverWithState> e = snapshot.get(i);
                ObserverWithState o = e.getValue();
                while (o.state.compareTo(state) > 0 && isStillObserved(e.getKey(), o)) {
                    o.dispatch(lifecycleOwner, Event.downFrom(o.state));
                }
            }
        } else {
            for (Map.Entry<LifecycleObserver, ObserverWithState> e : snapshot) {
                ObserverWithState o = e.getValue();
                while (o.state.compareTo(state) < 0 && isStillObserved(e.getKey(), o)) {
                    o.dispatch(lifecycleOwner, Event.upFrom(o.state));
                }
            }
        }
    }

    private static final class ObserverWithState {
        State state;
        final LifecycleEventObserver observer;

        ObserverWithState(LifecycleObserver observer, State initial) {
            this.observer = Lifecycling.lifecycleEventObserver(observer);
            this.state = initial;
        }

        void dispatch(LifecycleOwner owner, Event event) {
            if (event == null) {
                throw new IllegalStateException("no event from " + state);
            }
            state = event.getTargetState();
            observer.onStateChanged(owner, event);
        }
    }
}
