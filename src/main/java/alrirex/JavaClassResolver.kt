/*
 * Resolves a Java class to a class descriptor in one of three ways. Source-origin classes come
 * from the cache by fully-qualified name. Nested classes are found through their outer class's
 * resolved inner-class scope. Top-level classes go to the first package fragment for their parent
 * package, and any other case yields null.
 */
package alrirex

import Fb.AlriRexCache
import Hb.MediaParams
import Lb.JavaClass
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind
import vb.ClassDescriptor

class JavaClassResolver(
    val packageFragmentProvider: MediaParams,
    private val alriRexCache: AlriRexCache
) {

    fun resolveClassDescriptor(javaClass: JavaClass): ClassDescriptor? {
        val fqName = javaClass.fqName
        // This runs before the outer-class check, so a nested source class with a name never
        // reaches the recursion.
        if (fqName != null && javaClass.originKind == LightClassOriginKind.SOURCE) {
            return alriRexCache.getClassResolvedFromSource(fqName)
        }

        val outerClass = javaClass.outerClass
        // InnerClass
        if (outerClass != null) {
            // An inner class cannot resolve if its outer class does not.
            val outerClassDescriptor = resolveClassDescriptor(outerClass) ?: return null
            return outerClassDescriptor.unsubstitutedInnerClassesScope.getContributedClassifier(
                javaClass.name, NoLookupLocation.FROM_JAVA_LOADER
            ) as? ClassDescriptor
        }
        // TopLevelClass
        if (fqName != null) {
            // If the package has no fragments, firstOrNull gives null and so does the result.
            val packageLoader = packageFragmentProvider.getPackageFragments(fqName.parent())
                .firstOrNull()
            return packageLoader?.resolveClass(javaClass)
        }
        return null
    }
}
