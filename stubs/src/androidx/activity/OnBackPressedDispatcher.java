// Stand-in for androidx.activity:activity (its classes build on androidx.core and savedstate, which stay stand-ins): only what the app calls.
package androidx.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands a back press to the most recently added enabled callback, or to the fallback when there is none. */
public final class OnBackPressedDispatcher {
    private final Runnable fallback;
    private final CopyOnWriteArrayList<OnBackPressedCallback> callbacks = new CopyOnWriteArrayList<>();

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public OnBackPressedDispatcher() {
        this(null);
    }

    public void addCallback(OnBackPressedCallback callback) {
        callbacks.add(callback);
        callback.removers.add(() -> callbacks.remove(callback));
    }

    /** Adds the callback while the owner is not destroyed; it takes part only while the owner is STARTED. */
    public void addCallback(LifecycleOwner owner, OnBackPressedCallback callback) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) return;
        LifecycleEventObserver observer = new LifecycleEventObserver() {
            private Runnable added;

            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_START) {
                    if (added == null) {
                        callbacks.add(callback);
                        added = () -> callbacks.remove(callback);
                        callback.removers.add(added);
                    }
                } else if (event == Lifecycle.Event.ON_STOP) {
                    if (added != null) {
                        callbacks.remove(callback);
                        callback.removers.remove(added);
                        added = null;
                    }
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    lifecycle.removeObserver(this);
                    if (added != null) {
                        callbacks.remove(callback);
                        callback.removers.remove(added);
                        added = null;
                    }
                }
            }
        };
        callback.removers.add(() -> lifecycle.removeObserver(observer));
        lifecycle.addObserver(observer);
    }

    public boolean hasEnabledCallbacks() {
        for (OnBackPressedCallback c : callbacks) {
            if (c.isEnabled()) return true;
        }
        return false;
    }

    public void onBackPressed() {
        ArrayList<OnBackPressedCallback> list = new ArrayList<>(callbacks);
        for (int i = list.size() - 1; i >= 0; i--) {
            OnBackPressedCallback c = list.get(i);
            if (c.isEnabled()) {
                c.handleOnBackPressed();
                return;
            }
        }
        if (fallback != null) fallback.run();
    }
}
