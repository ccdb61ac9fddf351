/*
 * Holds the module's key-value resource map and fills it once from the config_ua.json asset of the
 * current SDK activity. Reads and writes of the map, and the load itself, each check the shared
 * RuntimeDirector first and hand off to invocationDispatch under index 0, 1 or 2 when redirected.
 * Callers should run loadConfig before relying on gameResource, which otherwise stays empty.
 */
package com.torvinor.module.ua

import com.torvinor.framework.base.SDKConfig
import com.torvinor.framework.utils.ComboLog
import com.torvinor.support.base.Tools
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.io.IOException
import java.util.LinkedHashMap

object Resources {
    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * Starts as an empty LinkedHashMap, so it is never null. The map loaded from JSON replaces it
     * rather than being merged into it.
     */
    var gameResource: Map<String, String> = LinkedHashMap()
        get() {
            val arguments = arrayOfNulls<Any>(0)
            val invocationDispatch = m__m
            if (invocationDispatch == null || !invocationDispatch.isRedirect(0)) {
                return field
            }
            @Suppress("UNCHECKED_CAST")
            return invocationDispatch.invocationDispatch(0, this, arguments) as Map<String, String>
        }
        set(value) {
            val arguments = arrayOfNulls<Any>(1)
            arguments[0] = value
            val invocationDispatch = m__m
            if (invocationDispatch == null || !invocationDispatch.isRedirect(1)) {
                field = value
            } else {
                invocationDispatch.invocationDispatch(1, this, arguments)
            }
        }

    fun loadConfig() {
        val arguments = arrayOfNulls<Any>(0)
        val invocationDispatch = m__m
        if (invocationDispatch == null || !invocationDispatch.isRedirect(2)) {
            try {
                // Loads only while the map is empty, so repeated calls after one successful load
                // do not read the file again. This check goes through the getter, so a redirected
                // getter decides what counts as empty.
                if (gameResource.isNullOrEmpty()) {
                    gameResource = Tools.getConfigMapJson(SDKConfig.getInstance().activity, "config_ua.json").toMap()
                }
            } catch (e: IOException) {
                ComboLog.d("Fail to load UI resources", e)
            }
        } else {
            invocationDispatch.invocationDispatch(2, this, arguments)
        }
    }

}
