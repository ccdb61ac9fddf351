/*
 * Singleton entry point for module and dispatcher lookup that delegates to one ModulesManagerImpl
 * built with itself as the factory adapter. Building mInstance makes the impl's init call back
 * into loadComboModules and loadDispatchers on this object. Those two read their name-to-class
 * maps from the shared factory in ModulesManagerImpl's companion, not from mInstance, so they work
 * while mInstance is still being built. Every public method first checks whether m__m redirects
 * its index (0 to 5) and, if so, returns the dispatched result cast to the declared type.
 */
package com.landaren.combo.framework

import com.landaren.combo.base.IComboDispatcher
import com.landaren.combo.framework.base.IModuleFactoryAdapter
import com.landaren.combo.framework.base.IModulesManagerInterface
import com.landaren.combo.framework.base.ModulesManagerImpl
import com.landaren.combo.interf.IComboModuleInterfaceRoot
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs
import java.util.concurrent.ConcurrentHashMap

object ModulesManager : IModulesManagerInterface<IComboModuleInterfaceRoot, IComboDispatcher>,
    IModuleFactoryAdapter {

    // Hotfix patch hook
    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * Initialised after m__m, which is still null at this point, so the load calls made during
     * construction cannot be redirected.
     */
    @JvmField
    val mInstance: ModulesManagerImpl<IComboModuleInterfaceRoot, IComboDispatcher> =
        ModulesManagerImpl(
            this
        )

    override fun comboModules(): Collection<IComboModuleInterfaceRoot> {
        m__m?.let {
            if (it.isRedirect(1)){
                 return it.invocationDispatch(1,this, EmptyArgs.args) as Collection<IComboModuleInterfaceRoot>
             }
        }
        return mInstance.comboModules()
    }

    override fun dispatchers(): ConcurrentHashMap<String, IComboDispatcher> {
        m__m?.let {
            if (it.isRedirect(2)){
                 return it.invocationDispatch(2,this, EmptyArgs.args) as ConcurrentHashMap<String, IComboDispatcher>
             }
        }
        return mInstance.dispatchers()
    }

    /**
     * Map of module key to class name; each class is later resolved by reflection in
     * ModulesManagerImpl's init.
     */
    override fun loadComboModules(): Map<String, String> {
        m__m?.let {
            if (it.isRedirect(4)){
                 return it.invocationDispatch(4,this, EmptyArgs.args) as Map<String, String>
             }
        }
        return ModulesManagerImpl.factory.loadComboModules()
    }

    override fun loadDispatchers(): Map<String, String> {
        m__m?.let {
            if (it.isRedirect(5)){
                 return it.invocationDispatch(5,this, EmptyArgs.args) as Map<String, String>
             }
        }
        return ModulesManagerImpl.factory.loadDispatchers()
    }

    override fun modules(): ConcurrentHashMap<String, IComboModuleInterfaceRoot> {
        m__m?.let {
            if (it.isRedirect(3)){
                 return it.invocationDispatch(3,this, EmptyArgs.args) as ConcurrentHashMap<String, IComboModuleInterfaceRoot>
             }
        }
        return mInstance.modules()
    }

    /**
     * Returns null when nothing is stored under moduleName, including when that module's class
     * failed to load at startup.
     */
    override fun loadModule(moduleName: String): IComboModuleInterfaceRoot? {
        m__m?.let {
            if (it.isRedirect(0)){
                 return it.invocationDispatch(0,this, arrayOf(moduleName)) as IComboModuleInterfaceRoot?
             }
        }
        return mInstance.loadModule(moduleName)
    }

}
