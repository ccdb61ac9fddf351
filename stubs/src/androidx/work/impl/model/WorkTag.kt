// Stand-in for androidx.work:work-runtime (not served by this build's registries): only what the app calls.
package androidx.work.impl.model

/** One tag of a work spec. */
data class WorkTag(val tag: String, val workSpecId: String)
