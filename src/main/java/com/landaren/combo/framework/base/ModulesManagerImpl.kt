/*
 * Builds two registries at construction, holding module and dispatcher singletons keyed by name
 * and resolved by reflection from class names given by an IModuleFactoryAdapter. For each entry,
 * the class is loaded through the companion's class loader and its static INSTANCE field, the
 * field Kotlin generates for an object declaration, is read. Entries whose class cannot be loaded
 * are skipped. The companion lazily resolves the class loader and a factory created from a fixed
 * class name, and each step can be redirected by its own director. The query methods return the
 * live maps or a values view, so callers share this state.
 */
package com.landaren.combo.framework.base

import com.landaRen.support.utils.LogUtils
import com.landaren.combo.base.IComboModuleFactory
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs
import java.util.concurrent.ConcurrentHashMap

class ModulesManagerImpl<Module, Dispatch>(factoryAdapter: IModuleFactoryAdapter) :
    IModulesManagerInterface<Module, Dispatch> {

    @JvmField
    val mModules = ConcurrentHashMap<String, Module>()
    @JvmField
    val mDispatchers = ConcurrentHashMap<String, Dispatch>()

    companion object {

        // Hotfix patch hooks for the class, its companion and the lazy initializers
        @JvmField
        var m__m: RuntimeDirector? = null
        @JvmField
        var companionRuntimeDirector: RuntimeDirector? = null
        @JvmField
        var classLoaderRuntimeDirector: RuntimeDirector? = null
        @JvmField
        var factoryRuntimeDirector: RuntimeDirector? = null

        // Computed once on first access from the companion's own class loader; a null loader
        // raises RuntimeException instead of being cached.
        private val classLoaderLazy by lazy {
            classLoaderRuntimeDirector?.let {
                if (it.isRedirect(0)){
                     return@lazy it.invocationDispatch(0,this, EmptyArgs.args) as ClassLoader
                 }
            }
            javaClass.classLoader
                ?: throw RuntimeException("cannot found classloader when load support Modules.")
        }

        internal val classLoader: ClassLoader
            get() {
                companionRuntimeDirector?.let {
                    if (it.isRedirect(0)){
                         return it.invocationDispatch(0,this, EmptyArgs.args) as ClassLoader
                     }
                }
                return classLoaderLazy
            }

        // On first use the class is loaded and created through its no-arg constructor; if that
        // throws, lazy stores nothing and the next access tries again.
        private val factoryLazy by lazy {
            factoryRuntimeDirector?.let {
                if (it.isRedirect(0)){
                     return@lazy it.invocationDispatch(0,this, EmptyArgs.args) as IComboModuleFactory
                 }
            }
            classLoader.loadClass("com.landaren.combo.ComboModuleFactoryImpl").newInstance() as IComboModuleFactory
        }

        // Static so that ModulesManager can read the maps before or while an instance is being
        // constructed.
        val factory: IComboModuleFactory
            get() {
                companionRuntimeDirector?.let {
                    if (it.isRedirect(1)){
                         return it.invocationDispatch(1,this, EmptyArgs.args) as IComboModuleFactory
                     }
                }
                return factoryLazy
            }
    }

    /**
     * Only class-loading errors become null; a class without a public static INSTANCE field makes
     * getField throw, and that escapes the constructor. The cast is unchecked, so a wrong type
     * shows up only where the caller uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> reflectObjectInstanceByClassName(
        loader: ClassLoader,
        className: String
    ): T? {
        m__m?.let {
            if (it.isRedirect(4)){
                 return it.invocationDispatch(4,this, arrayOf(loader, className)) as T?
             }
        }
        val clazz = try {
            loader.loadClass(className)
        } catch (e: Exception) {
            return null
        }
        LogUtils.v("combo reflect class: $className")
        return clazz.getField("INSTANCE").get(null) as T?
    }

    /**
     * Runs after mModules and mDispatchers are initialised. For example, an entry "login" to some
     * object class stores that object's INSTANCE under "login". Null results are skipped because
     * ConcurrentHashMap rejects null values.
     */
    init {
        factoryAdapter.loadComboModules().entries.forEach {
            val instance = reflectObjectInstanceByClassName<Module>(classLoader, it.value)
            if (instance != null) {
                mModules[it.key] = instance
            }
        }

        factoryAdapter.loadDispatchers().entries.forEach {
            val instance = reflectObjectInstanceByClassName<Dispatch>(classLoader, it.value)
            if (instance != null) {
                mDispatchers[it.key] = instance
            }
        }
    }

    /**
     * values is a live view, so later changes to mModules show up in a collection already
     * returned.
     */
    override fun comboModules(): Collection<Module> {
        m__m?.let {
            if (it.isRedirect(1)){
                 return it.invocationDispatch(1,this, EmptyArgs.args) as Collection<Module>
             }
        }
        return mModules.values
    }

    override fun dispatchers(): ConcurrentHashMap<String, Dispatch> {
        m__m?.let {
            if (it.isRedirect(2)){
                 return it.invocationDispatch(2,this, EmptyArgs.args) as ConcurrentHashMap<String, Dispatch>
             }
        }
        return mDispatchers
    }

    override fun loadModule(moduleName: String): Module? {
        m__m?.let {
            if (it.isRedirect(0)){
                 return it.invocationDispatch(0,this, arrayOf(moduleName)) as Module?
             }
        }
        return mModules[moduleName]
    }

    /**
     * Returns the map itself, not a copy; entries a caller adds or removes change what loadModule
     * finds.
     */
    override fun modules(): ConcurrentHashMap<String, Module> {
        m__m?.let {
            if (it.isRedirect(3)){
                 return it.invocationDispatch(3,this, EmptyArgs.args) as ConcurrentHashMap<String, Module>
             }
        }
        return mModules
    }


}
