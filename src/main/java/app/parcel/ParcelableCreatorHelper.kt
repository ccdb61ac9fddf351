package app.parcel

import android.os.Parcelable

/**
 * Retrieves the [Parcelable.Creator] for a given [Parcelable] class [T].
 *
 * This helper function uses reflection to access the static `CREATOR` field
 * declared in [T].
 *
 * @throws IllegalAccessException If the `CREATOR` field is not accessible.
 * @throws NoSuchFieldException If the `CREATOR` field does not exist in [T].
 * @throws IllegalArgumentException If the `CREATOR` field is not a [Parcelable.Creator].
 * @return The corresponding [Parcelable.Creator] for type [T].
 *
 * @see Parcelable.Creator
 */
@Suppress("UNCHECKED_CAST", "NestedBlockDepth")
public inline fun <reified T : Parcelable> getCreator(): Parcelable.Creator<T> {
    // Searches T's own declared fields only, so a CREATOR inherited from a superclass throws
    // NoSuchFieldException.
    val creatorField = T::class.java.getDeclaredField("CREATOR")
    // The field is static, so it is read with a null receiver. A null value also throws, and the
    // generic argument is not verified.
    val creator = creatorField.get(null) as? Parcelable.Creator<T>
        ?: throw IllegalArgumentException(
            "Could not access CREATOR field in class ${T::class.simpleName}"
        )
    return creator
}
