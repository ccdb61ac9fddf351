// Stand-in for androidx.core:core (its AAR's resources don't link with aapt 1 against framework-res API 29): only what work-runtime calls.
package androidx.core.util;

public interface Consumer<T> {
    void accept(T t);
}
