/*
 * Holds only the enum's class when serialized; on reading, readResolve rebuilds the entries from
 * that class's constants.
 */
package app.enums

import java.io.Serializable

class EnumEntriesSerialized<E : Enum<E>>(entries: Array<E>) : Serializable {
    private val entryClass: Class<E> = entries::class.java.componentType!! as Class<E>

    private fun readResolve(): Any =
        enumEntries(entryClass.enumConstants)

    companion object {
        private const val serialVersionUID: Long = 0
    }
}
