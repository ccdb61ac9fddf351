/*
 * Defines a pluggable way to create package view descriptors. The default singleton builds a
 * PackageViewDescriptorImpl from the module, the qualified name and the storage manager. The
 * companion key lets an implementation be registered or looked up by type.
 */
package descriptors

import model.FactoryKey
import model.PackageViewDescriptor
import name.FqName
import storage.StorageManager2

interface PackageViewDescriptorFactory {

    fun createPackageViewDescriptor(
        module: ModuleDescriptor,
        fqName: FqName,
        storageManager: StorageManager2
    ): PackageViewDescriptor

    object DefaultPackageViewDescriptorFactory : PackageViewDescriptorFactory {

        override fun createPackageViewDescriptor(
            module: ModuleDescriptor,
            fqName: FqName,
            storageManager: StorageManager2
        ): PackageViewDescriptor {
            return PackageViewDescriptorImpl(module, fqName, storageManager)
        }

    }

    companion object {

        /**
         * The key's type parameter ties any looked-up value to this interface.
         */
        val factoryKey = FactoryKey<PackageViewDescriptorFactory>("PackageViewDescriptorFactory")
    }
}
