/*
 * Describes a class through its ClassDescriptor, taking its type from the descriptor's default
 * type.
 */
package types.context

import typeerasure.KotlinType
import descriptors.ClassDescriptor

open class ClassTypeInfo(final override val classDescriptor: ClassDescriptor, original: ClassTypeInfo?) : TypeInfo,
    ClassifierInfo {

    override val type: KotlinType get() = classDescriptor.defaultType
    /**
     * Falls back to this instance when no original is given, so original is never null.
     */
    val original = original ?: this
    val descriptor: ClassDescriptor = classDescriptor

    /**
     * Equality and hashing use only the class descriptor, so two infos with different originals
     * still compare equal.
     */
    override fun equals(other: Any?): Boolean = classDescriptor == (other as? ClassTypeInfo)?.classDescriptor

    override fun hashCode(): Int = classDescriptor.hashCode()

    override fun toString(): String {
        return "Class{" + type + "}"
    }
}
