/*
 * Holds the settings used while erasing a type: how the type is used, the type parameters already
 * visited, and an optional default type. withTypeParameter returns a copy with one more visited
 * parameter.
 */
package typeerasure

import descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeUsage

open class ErasureTypeAttributes(
        open val howThisTypeIsUsed: TypeUsage,
        open val visitedTypeParameters: Set<ModuleDescriptor>?,
        open val defaultType: ErasedType?
) {
    open fun withTypeParameter(typeParameter: ModuleDescriptor) : ErasureTypeAttributes {
        return ErasureTypeAttributes(
                howThisTypeIsUsed = howThisTypeIsUsed,
                visitedTypeParameters = this.visitedTypeParameters?.plus(typeParameter) ?: setOf(typeParameter),
                defaultType = defaultType
        )
    }

    /**
     * visitedTypeParameters is left out, so attributes that differ only in visited parameters are
     * equal. hashCode uses the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        return other is ErasureTypeAttributes && other.defaultType == defaultType && other.howThisTypeIsUsed == howThisTypeIsUsed
    }

    override fun hashCode(): Int {
        var result: Int = defaultType?.hashCode() ?: 0
        result += 31 * result + howThisTypeIsUsed.hashCode()
        return result
    }
}
