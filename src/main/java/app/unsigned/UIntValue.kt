/*
 * Resolves the type of an unsigned int constant. It is kotlin.UInt when found through the module's
 * dependencies, otherwise an error type of kind NOT_FOUND_UNSIGNED_TYPE.
 */
package app.unsigned

import app.builtins.StandardNames
import app.descriptors.ModuleDescriptor
import app.descriptors.findClassAcrossModuleDependencies
import app.types.KotlinType
import app.types.error.ErrorUtils
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind

/**
 * A constant of type `kotlin.UInt`, kept as its signed `Int` value.
 */
class UIntValue(value: Int) : ConstantValue<Int>(value) {
    override fun getType(module: ModuleDescriptor): KotlinType =
        module.findClassAcrossModuleDependencies(StandardNames.FqNames.uInt)?.defaultType
            ?: ErrorUtils.createErrorType(ErrorTypeKind.NOT_FOUND_UNSIGNED_TYPE, "UInt")

    /**
     * Prints the signed stored value, so a stored -1 renders as -1.toUInt().
     */
    override fun toString(): String = "${value}.toUInt()"
}
