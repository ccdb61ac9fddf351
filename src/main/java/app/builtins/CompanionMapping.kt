/*
 * Checks whether a descriptor is a companion object nested in one of the mapped built-in classes.
 */
package app.builtins

import resolve.DescriptorUtils
import descriptorutil.classId
import descriptors.ClassDescriptor

fun CompanionObjectMapping.hasBuiltInCompanion(classDescriptor: ClassDescriptor): Boolean {
    if (!DescriptorUtils.isCompanionObject(classDescriptor)) return false
    return getMappedClassIds().contains(classDescriptor.classId?.outerClassId ?: return false)
}
