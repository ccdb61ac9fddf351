/*
 * Each getter pairs one interface with one fixed route path and asks ARouter to build and navigate
 * to it, while the generic getService takes the path from the caller and checks the type through a
 * reified parameter. Nothing is cached here, so every call repeats the ARouter lookup. Exceptions
 * are printed to the stack trace output and never rethrown.
 */
package app.service

import com.landaren.zennorio.commonlib.arouter.ServiceProvider
import com.landaren.zennorio.commonlib.web.UniWebViewRouterService
import com.landaren.zennorio.interfaces.ComboCompact
import com.landaren.zennorio.interfaces.IPatchService
import com.landaren.zennorio.interfaces.pay.PayService
import com.landaren.zennorio.interfaces.player.IPlayerService
import com.landaren.zennorio.interfaces.router.RouterService
import com.landaren.zennorio.interfaces.sdkholder.SdkHolderService
import com.landaren.zennorio.interfaces.snapshot.ISnapshotPollerService
import com.landaren.zennorio.interfaces.wolf.WolfService
import com.landaren.telsalia.torvinor.sdkholder.ITorviNorHolder
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Every getter resolves a route path through ARouter and returns null when the lookup
 * throws or yields the wrong type. Callers must handle null on every call.
 */
object ServiceLoader2 {
    fun getTorviNorHolder(): ITorviNorHolder? {
        var serviceProvider: ITorviNorHolder? = null
        try {
            // navigation() returns an untyped object, so the result is type-checked before it is
            // kept; the route path must match the one the providing module registers with ARouter.
            val navigated = ARouter.getInstance()
                .build("/ITorviNorHolder/combosdkholder").navigation()
            // The `is` check smart-casts the result; any other type, or null, leaves
            // serviceProvider at its null default.
            if (navigated is ITorviNorHolder) {
                serviceProvider = navigated
            }
        } catch (exception: Exception) {
            // Only Exception is caught, so an Error still propagates out of the getter.
            exception.printStackTrace()
        }
        return serviceProvider
    }

    fun getComboCompact(): ComboCompact? {
        var serviceProvider: ComboCompact? = null
        try {
            val navigated = ARouter.getInstance()
                .build("/ComboCompact/combo").navigation()
            if (navigated is ComboCompact) {
                serviceProvider = navigated
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return serviceProvider
    }

    fun getPatchService(): IPatchService? {
        var serviceProvider: IPatchService? = null
        try {
            val navigated = ARouter.getInstance()
                .build("/IPatchService/patch").navigation()
            if (navigated is IPatchService) {
                serviceProvider = navigated
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return serviceProvider
    }

    /**
     * A null return here cannot tell a missing route from a thrown exception; only the printed
     * stack trace separates the two.
     */
    fun getPayService(): PayService? {
        var serviceProvider: PayService? = null
        try {
            val navigated = ARouter.getInstance()
                .build("/PayService/pay").navigation()
            if (navigated is PayService) {
                serviceProvider = navigated
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return serviceProvider
    }

    fun getPlayerService(): IPlayerService? {
        var serviceProvider: IPlayerService? = null
        try {
            val navigated = ARouter.getInstance()
                .build("/IPlayerService/player").navigation()
            if (navigated is IPlayerService) {
                serviceProvider = navigated
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return serviceProvider
    }

    fun getRouterService(): RouterService? {
        var serviceProvider: RouterService? = null
        try {
            val navigated = ARouter.getInstance()
                .build("/RouterService/router").navigation()
            if (navigated is RouterService) {
                serviceProvider = navigated
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return serviceProvider
    }

    fun getSdkHolderService(): SdkHolderService? {
        var serviceProvider: SdkHolderService? = null
        try {
            // Each call builds a new Postcard for the path; the resolved object is not stored
            // here, so callers wanting reuse must hold on to the returned instance.
            val navigated = ARouter.getInstance()
                .build("/SdkHolderService/sdkholder").navigation()
            if (navigated is SdkHolderService) {
                serviceProvider = navigated
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return serviceProvider
    }

    /**
     * Being inline with a reified T lets `as? T` test the real type at each call site; an
     * unreified generic T could not be checked at runtime this way. T is bounded by
     * ServiceProvider, so only such types can be requested.
     */
    inline fun <reified T : ServiceProvider> getService(path: String): T? {
        var serviceProvider: T? = null
        try {
            val navigated = ARouter.getInstance()
                .build(path).navigation()
            // Example: if path resolves to an object that is not a T, `as? T` gives null instead
            // of throwing ClassCastException; a null navigation result also gives null.
            serviceProvider = navigated as? T
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return serviceProvider
    }

    fun getSnapshotPollerService(): ISnapshotPollerService? {
        var serviceProvider: ISnapshotPollerService? = null
        try {
            val navigated = ARouter.getInstance()
                .build("/ISnapshotPollerService/poller").navigation()
            // Checked the same way as the other typed getters, so an object registered at the
            // poller path under another interface is ignored.
            if (navigated is ISnapshotPollerService) {
                serviceProvider = navigated
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return serviceProvider
    }

    fun getUniWebViewRouterService(): UniWebViewRouterService? {
        var serviceProvider: UniWebViewRouterService? = null
        try {
            val navigated = ARouter.getInstance()
                .build("/UniWebViewRouterService/uniwebview").navigation()
            if (navigated is UniWebViewRouterService) {
                serviceProvider = navigated
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return serviceProvider
    }

    fun getWolfService(): WolfService? {
        var serviceProvider: WolfService? = null
        try {
            val navigated = ARouter.getInstance()
                .build("/WolfService/wolf").navigation()
            // As in every getter, the `is` test runs only after navigation() returns; an exception
            // thrown inside navigation() skips it and goes straight to the catch.
            if (navigated is WolfService) {
                serviceProvider = navigated
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return serviceProvider
    }
}
