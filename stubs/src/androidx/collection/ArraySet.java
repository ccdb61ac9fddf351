// Stand-in for androidx.collection:collection (not served by this build's registries): only what the app calls.
package androidx.collection;

import java.util.LinkedHashSet;

/** A set that keeps insertion order (android.util.ArraySet is final, so it is not subclassed). */
public final class ArraySet<E> extends LinkedHashSet<E> {
    public ArraySet() {
    }
}
