/*
 * Resolves the type of an unsigned long constant. It is kotlin.ULong when found through the
 * module's dependencies, otherwise an error type of kind NOT_FOUND_UNSIGNED_TYPE.
 */
package app.unsigned

import app.builtins.StandardNames
import app.descriptors.ModuleDescriptor
import app.descriptors.findClassAcrossModuleDependencies
import app.types.KotlinType
import app.types.error.ErrorUtils
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind

/**
 * A constant of type `kotlin.ULong`, kept as its signed `Long` value.
 */
class ULongValue(value: Long) : ConstantValue<Long>(value) {
    override fun getType(module: ModuleDescriptor): KotlinType =
        module.findClassAcrossModuleDependencies(StandardNames.FqNames.uLong)?.defaultType
            ?: ErrorUtils.createErrorType(ErrorTypeKind.NOT_FOUND_UNSIGNED_TYPE, "ULong")

    /**
     * Prints the signed stored value, so a stored -1 renders as -1.toULong().
     */
    override fun toString(): String = "${value}.toULong()"
}
