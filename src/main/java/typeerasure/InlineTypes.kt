/*
 * Finds the type that an inline class type stands for, following underlying types through nested
 * inline classes. Visited type constructors are recorded so that a cycle yields null. A
 * constructor with an underlying property uses that property's type, other inline classes use
 * their substituted underlying type, and any other type is returned unchanged. Nullability of the
 * outer type is carried onto the result.
 */
package typeerasure

import typesystem.KotlinTypeMarker
import typesystem.SimpleTypeMarker
import typesystem.TypeConstructorMarker

fun TypeSystemContext.findUnderlyingType(inlineClassType: KotlinTypeMarker): KotlinTypeMarker? {
    // Each lookup starts with its own visited set.
    return findUnderlyingTypeVisited(inlineClassType, HashSet())
}

// Already visited type constructors yield null to stop recursive expansion.
private fun TypeSystemContext.findUnderlyingTypeVisited(
    kotlinType: KotlinTypeMarker,
    set: HashSet<TypeConstructorMarker>
): KotlinTypeMarker? {
    val constructor = kotlinType.typeConstructor()
    if (!set.add(constructor)) return null
    val underlyingProperty = constructor.getUnderlyingProperty()
    return if (underlyingProperty != null) {
        val underlyingType = underlyingProperty.getUnderlyingType()
        val expandedType = findUnderlyingTypeVisited(underlyingType, set) ?: return null
        // This is true when the underlying type's constructor is an inline class, or when the
        // underlying type is a primitive simple type.
        val underlyingIsPrimitiveOrInline = !(!underlyingType.typeConstructor().isInlineClass() && (underlyingType !is SimpleTypeMarker || !underlyingType.isPrimitiveType()))

        // Example: a nullable type wrapping Int expands to primitive Int, so the underlying type
        // made nullable is returned instead of the bare primitive.
        if (expandedType is SimpleTypeMarker
            && expandedType.isPrimitiveType()
            && kotlinType.isNullableType()
            && underlyingIsPrimitiveOrInline) {
            underlyingType.makeNullable()
        } else if(!expandedType.isNullableType() && kotlinType.hasNullableUnderlying()) {
            expandedType.makeNullable()
        }
        else {
            expandedType
        }
    } else if (constructor.isInlineClass()) {
        val underlyingType = kotlinType.getSubstitutedUnderlyingType() ?: return null
        val expandedType = findUnderlyingTypeVisited(underlyingType, set) ?: return null

        if (kotlinType.isNullableType()) {
            // A nullable inline type whose expansion is already nullable or primitive is kept as
            // it is. Otherwise the expansion is made nullable.
            return if (expandedType.isNullableType() || expandedType is SimpleTypeMarker && expandedType.isPrimitiveType()) kotlinType else expandedType.makeNullable()
        } else {
            expandedType
        }
    } else kotlinType
}
