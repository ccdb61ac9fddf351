// Stand-in for androidx.core:core (its AAR's resources don't link here): only what work-runtime calls.
package androidx.core.util;

public interface Consumer<T> {
    void accept(T t);
}
