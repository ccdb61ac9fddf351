/*
 * Holds a fixed set of top-level class ids: the number primitives plus the string, _boolean and
 * _enum class names.
 */
package app.builtins

import names.ClassId
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType

object CompanionObjectMapping {

    /**
     * LinkedHashSet keeps the number types first and drops any duplicates.
     */
    val classIds: Set<ClassId> =
        (PrimitiveType.NUMBER_TYPES.map(BuiltInNames::primitiveFqName) +
                BuiltInNames.ClassNames.string.toSafe() +
                BuiltInNames.ClassNames._boolean.toSafe() +
                BuiltInNames.ClassNames._enum.toSafe()).mapTo(LinkedHashSet<ClassId>()) { ClassId.topLevel(it) }

    fun getMappedClassIds(): Set<ClassId> = classIds
}
