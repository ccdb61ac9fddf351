/*
 * Picks the channel account module once, when channelImpl is initialized. A redirect on index 0
 * returns the module directly. Otherwise a missing "jar_name" config value selects MDKCNModule,
 * and any other value names a class that is loaded by reflection.
 */
@file:JvmName("AccountModuleKt")

package com.landaren.combo.account

import com.landaren.combo.config.ConfigCenter
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.lang.reflect.Method
import util.EmptyArgs

private var runtimeDirector: RuntimeDirector? = null

val channelImpl: BaseChannelAccountModule = instantiateChannelModule()

private fun instantiateChannelModule(): BaseChannelAccountModule {
    runtimeDirector?.takeIf {
        it.isRedirect(0)
    }?.run {
        return invocationDispatch(0, null,EmptyArgs.EMPTY) as BaseChannelAccountModule
    }
    return when (val jarName = ConfigCenter.runtimeConfig().extensionValue("jar_name")) {
        null -> {
            MDKCNModule
        }
        else -> {
            // Errors from the class lookup, from getMethod or invoke, or from the cast escape
            // channelImpl's initializer.
            val c = Class.forName(jarName)
            val method: Method = c.getMethod("getInstance")
            method.invoke(c) as BaseChannelAccountModule
        }
    }
}
