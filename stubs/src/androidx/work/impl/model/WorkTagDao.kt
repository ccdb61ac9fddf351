// Stand-in for androidx.work:work-runtime (not served by this build's registries): only what the app calls.
package androidx.work.impl.model

interface WorkTagDao {
    fun insert(workTag: WorkTag)
}
