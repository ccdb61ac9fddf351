/*
 * A read-only list over a fixed enum array; it is serialized through EnumEntriesSerialized, which
 * writeReplace returns.
 */
package app.enums

import java.io.Serializable
import kotlin.collections.AbstractList
import kotlin.enums.EnumEntries

/**
 * Entry list for enum instances.
 */
@SinceKotlin("1.8")
class EnumEntryList<T : Enum<T>>(val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int
        get() = entries.size

    override fun get(index: Int): T {
        AbstractList.checkElementIndex(index, entries.size)
        return entries[index]
    }

    /**
     * Uses the ordinal as the position, so the array must be in ordinal order: an entry with
     * ordinal 2 is found only if entries[2] is that same entry.
     */
    override operator fun contains(element: T): Boolean =
        entries.getOrNull(element.ordinal) == element

    override fun indexOf(element: T): Int =
        element.ordinal.let { ordinal -> if (entries.getOrNull(ordinal) == element) ordinal else -1 }

    /**
     * Each enum entry can appear at most once, so the last index equals the first.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)

    private fun writeReplace(): Any = EnumEntriesSerialized(entries)
}
