// Stand-in for androidx.lifecycle:lifecycle-livedata-core (not served by this build's registries): only what the app calls.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
