// Stand-in for androidx.work:work-runtime (not served by this build's registries): only what the app calls.
package androidx.work.impl.model

interface SystemIdInfoDao {
    fun getSystemIdInfo(workSpecId: String, generation: Int): SystemIdInfo?

    fun removeSystemIdInfo(workSpecId: String, generation: Int)
}
