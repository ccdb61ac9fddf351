/*
 * Resolves the type of an unsigned byte constant. It is kotlin.UByte when found through the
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
 * A constant of type `kotlin.UByte`, kept as its signed `Byte` value.
 */
class UByteValue(value: Byte) : ConstantValue<Byte>(value) {
    override fun getType(module: ModuleDescriptor): KotlinType =
        module.findClassAcrossModuleDependencies(StandardNames.FqNames.uByte)?.defaultType
            ?: ErrorUtils.createErrorType(ErrorTypeKind.NOT_FOUND_UNSIGNED_TYPE, "UByte")

    /**
     * Prints the signed stored value, so a stored -56 renders as -56.toUByte().
     */
    override fun toString(): String = "${value}.toUByte()"
}
