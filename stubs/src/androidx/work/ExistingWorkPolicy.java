// Stand-in for androidx.work:work-runtime (not served by this build's registries): only what the app calls.
package androidx.work;

public enum ExistingWorkPolicy {
    REPLACE,
    KEEP,
    APPEND,
    APPEND_OR_REPLACE
}
