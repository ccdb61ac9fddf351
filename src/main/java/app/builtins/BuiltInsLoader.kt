/*
 * Declares the service that builds a package fragment provider for built-in declarations, plus a
 * lazily resolved singleton implementation. On first access, instance asks ServiceLoader, using
 * the interface's own class loader, and keeps the first registered implementation. Later accesses
 * reuse that implementation.
 */
package app.builtins

import java.util.ServiceLoader
import storage.StorageManager
import descriptors.ModuleDescriptorImpl
import descriptors.PackageFragmentProvider
import deserialization.AdditionalClassPartsProvider
import deserialization.ClassDescriptorFactory
import deserialization.PlatformDependentDeclarationFilter

/**
 * The implementation is looked up through [ServiceLoader]; a class implementing this
 * interface has to be registered as a service under META-INF/services.
 */
interface BuiltInsLoader {
    companion object {
        /**
         * PUBLICATION mode lets concurrent first callers each run the lookup, but only one result
         * is kept. If no implementation is registered, error throws IllegalStateException, and
         * lazy retries and throws again on the next access.
         */
        val instance by lazy(LazyThreadSafetyMode.PUBLICATION) {
            ServiceLoader
                .load(BuiltInsLoader::class.java, BuiltInsLoader::class.java.classLoader)
                .firstOrNull() ?: error(
                "No BuiltInsLoader implementation was found. " +
                        "Please ensure that the META-INF/services/ is not stripped from your application " +
                        "and that the Java virtual machine is not running under a security manager"
            )
        }
    }

    fun createPackageFragmentProvider(
        storageManager: StorageManager,
        module: ModuleDescriptorImpl,
        classDescriptorFactories: Iterable<ClassDescriptorFactory>,
        platformDependentDeclarationFilter: PlatformDependentDeclarationFilter,
        additionalClassPartsProvider: AdditionalClassPartsProvider,
        isFallback: Boolean
    ): PackageFragmentProvider
}
