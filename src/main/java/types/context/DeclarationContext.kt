/*
 * Ties an a_2 declaration to a receiver type, an optional TypeParameterDescriptor and an optional
 * parent, handing the receiver type and parent to EmptyArgs.
 */
package types.context

import kotlin.reflect.jvm.internal.impl.descriptors.a_2
import typeerasure.AbstractKotlinType
import parameters.TypeParameterDescriptor

class DeclarationContext(
    val declaration: a_2,
    receiverType: AbstractKotlinType,
    override val context: TypeParameterDescriptor?,
    parent: ContextParent?
) : EmptyArgs(receiverType, parent), MediaParams {
    /**
     * Unlike ClassContext, leaves the inherited type out of the printed form.
     */
    override fun toString(): String {
        return "Cxt { $declaration }"
    }
}
