// Stand-in for androidx.work:work-runtime (not served by this build's registries): only what the app calls.
package androidx.work.impl.model

/** The system id (alarm or job id) given to one generation of a work spec. */
data class SystemIdInfo(val workSpecId: String, val generation: Int, val systemId: Int)
