package app.enums

import Fa.W_2
import kotlin.enums.EnumEntries

/**
 * Returns an [EnumEntries] view over the enum entries defined by [entriesProvider].
 *
 * @see enumEntries
 */
@W_2
@SinceKotlin("1.8")
public fun <E : Enum<E>> createEnumEntries(entriesProvider: () -> Array<E>): EnumEntries<E> =
    EnumEntryList(entriesProvider())

/**
 * Returns an [EnumEntries] view over the specified enum [entries].
 *
 * @see createEnumEntries
 */
@W_2
@SinceKotlin("1.8")
public fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntryList(entries)
