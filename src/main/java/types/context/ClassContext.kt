/*
 * Ties a ClassDescriptor to a receiver type, an optional TypeParameterDescriptor and an optional
 * parent, handing the receiver type and parent to EmptyArgs.
 */
package types.context

import typeerasure.AbstractKotlinType
import descriptors.ClassDescriptor
import parameters.TypeParameterDescriptor

class ClassContext(
    val classDescriptor: ClassDescriptor,
    receiverType: AbstractKotlinType,
    override val context: TypeParameterDescriptor?,
    parent: ContextParent?
) : EmptyArgs(receiverType, parent), MediaParams {
    /**
     * Prints the inherited type before the class descriptor.
     */
    override fun toString(): String {
        return "$type: Ctx { $classDescriptor }"
    }
}
