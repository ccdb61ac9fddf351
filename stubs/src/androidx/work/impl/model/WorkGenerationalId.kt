// Stand-in for androidx.work:work-runtime (not served by this build's registries): only what the app calls.
package androidx.work.impl.model

/** A work spec id with the generation of its spec. */
data class WorkGenerationalId(val workSpecId: String, val generation: Int)
