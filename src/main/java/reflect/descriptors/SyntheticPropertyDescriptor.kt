/*
 * Creates a property descriptor for an owner from a getter method, an optional setter and an
 * overridden property, and passes all of them to the MediaParams constructor.
 */
package reflect.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.g_2
import vb.M_2
import vb.b_2

/**
 * The superclass gets only whether a setter exists, not the setter itself. The name comes from
 * overriddenProperty, and visibility and source come from the getter.
 */
class SyntheticPropertyDescriptor(
    ownerDescriptor: b_2,
    val getterMethod: g_2,
    val setter: g_2?,
    val overriddenProperty: M_2
) : MediaParams(
    ownerDescriptor,
    wb.f.h0.b(),
    getterMethod.q(),
    getterMethod.visibility,
    setter != null,
    overriddenProperty.name,
    getterMethod.source,
    null,
    CallableMemberDescriptor.Kind.DECLARATION,
    false,
    null
)
