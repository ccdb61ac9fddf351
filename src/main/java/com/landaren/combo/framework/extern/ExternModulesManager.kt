/*
 * Singleton that manages extern modules and dispatchers by delegating storage and loading to a
 * ModulesManagerImpl, and hands each module a context wrapper over one shared
 * ComboExternContextImpl. The modules, dispatchers, comboModules and loadModule methods forward to
 * that manager, while loadComboModules and loadDispatchers supply the name maps from
 * ModulesManagerImpl.factory. Every method first checks runtimeDirector, a field on the object
 * itself rather than on a companion, and returns the redirected result, cast to the declared type,
 * when its index is redirected.
 */
package com.landaren.combo.framework.extern

import com.landaren.combo.extern.api.IComboExternDispatcher
import com.landaren.combo.extern.api.IComboExternInterface
import com.landaren.combo.extern.impl.ComboExternContextWrapper
import com.landaren.combo.framework.base.IModuleFactoryAdapter
import com.landaren.combo.framework.base.IModulesManagerInterface
import com.landaren.combo.framework.base.ModulesManagerImpl
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.util.concurrent.ConcurrentHashMap
import util.EmptyArgs

internal object ExternModulesManager :
    IModulesManagerInterface<IComboExternInterface, IComboExternDispatcher>,
    IModuleFactoryAdapter {

    /**
     * Created on first use and then shared, so every wrapper from buildContext and the value from
     * getComboExternContext point to the same package config and channel id.
     */
    private val externContextImpl: ComboExternContextImpl by lazy { ComboExternContextImpl() }

    fun buildContext(moduleName: String): ComboExternContextWrapper {
        var runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return runtimeDirector.invocationDispatch(
                2, this,
                arrayOf(moduleName)
            ) as ComboExternContextWrapper
        }
        // A new wrapper is made on each call, pairing the shared context with the given module
        // name; two calls with the same name still give distinct wrappers.
        return ComboExternContextWrapper(externContextImpl, moduleName)
    }

    /**
     * Passes this object, which implements IModuleFactoryAdapter, as the manager's constructor
     * argument.
     */
    private val mInstance = ModulesManagerImpl<IComboExternInterface, IComboExternDispatcher>(this)

    override fun modules(): ConcurrentHashMap<String, IComboExternInterface> {
        var runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
            // The cast checks only the map class; entry types are not verified, so a wrong entry
            // type fails later, where an entry is used.
            return runtimeDirector.invocationDispatch(
                6,
                this,
                EmptyArgs.args
            ) as ConcurrentHashMap<String, IComboExternInterface>
        }
        return mInstance.modules()
    }

    override fun dispatchers(): ConcurrentHashMap<String, IComboExternDispatcher> {
        var runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
            return runtimeDirector.invocationDispatch(
                5,
                this,
                EmptyArgs.args
            ) as ConcurrentHashMap<String, IComboExternDispatcher>
        }
        return mInstance.dispatchers()
    }

    override fun comboModules(): Collection<IComboExternInterface> {
        var runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            return runtimeDirector.invocationDispatch(
                4,
                this,
                EmptyArgs.args
            ) as Collection<IComboExternInterface>
        }
        return mInstance.comboModules()
    }

    override fun loadModule(moduleName: String): IComboExternInterface? {
        var runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return runtimeDirector.invocationDispatch(
                3, this,
                arrayOf(moduleName)
            ) as IComboExternInterface?
        }
        // May be null, and the nullable cast above lets a redirect return null as well.
        return mInstance.loadModule(moduleName)
    }

    fun getComboExternContext(): ComboExternContextImpl {
        var runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return runtimeDirector.invocationDispatch(
                1,
                this,
                EmptyArgs.args
            ) as ComboExternContextImpl
        }
        return externContextImpl
    }

    override fun loadDispatchers(): Map<String, String> {
        var runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(8)) {
            return runtimeDirector.invocationDispatch(
                8,
                this,
                EmptyArgs.args
            ) as Map<String, String>
        }
        // Reads from the factory held statically on ModulesManagerImpl, not from mInstance, so the
        // map does not depend on this manager's state.
        return ModulesManagerImpl.factory.loadExternDispatchers()
    }

    override fun loadComboModules(): Map<String, String> {
        var runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
            return runtimeDirector.invocationDispatch(
                7,
                this,
                EmptyArgs.args
            ) as Map<String, String>
        }
        return ModulesManagerImpl.factory.loadExternModules()
    }

    @JvmField
    var runtimeDirector: RuntimeDirector? = null

}
