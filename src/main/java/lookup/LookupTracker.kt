/*
 * Declares a contract for recording a name looked up at a file position inside a named scope of a
 * given kind, plus an implementation that does nothing.
 */
package lookup

import kotlin.reflect.jvm.internal.impl.incremental.components.ScopeKind

interface LookupTracker {

    val isEnabled: Boolean

    fun record(filePath: String, position: Position, scopeFqName: String, scopeKind: ScopeKind, name: String)

    /**
     * Always reports itself disabled and discards every record call.
     */
    object NullLookupTracker : LookupTracker {
        override val isEnabled: Boolean
            get() = false

        override fun record(filePath: String, position: Position, scopeFqName: String, scopeKind: ScopeKind, name: String) {
        }
    }
}
