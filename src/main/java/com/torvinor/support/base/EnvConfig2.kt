/*
 * Holds a process-wide env code and builds request header maps from a base header plus caller
 * extras. Each getter, setter and method asks m__m first and returns the dispatched value when its
 * index is redirected.
 */
package com.torvinor.support.base

import util.EmptyArgs

import com.landaren.hotfix.runtime.patch.RuntimeDirector

object EnvConfig2 {
    var env = "0"
        set(value) {
            m__m?.let {
                if (it.isRedirect(0)) {
                    it.invocationDispatch(0, this, arrayOf<Any?>(value))
                    return
                }
            }
            field = value
        }
        get() {
            m__m?.let {
                if (it.isRedirect(1)) {
                    return it.invocationDispatch(1, this, EmptyArgs.EMPTY) as String
                }
            }
            return field
        }

    val isDev: Boolean
        get() {
            m__m?.let {
                if (it.isRedirect(2)) {
                    return it.invocationDispatch(2, this, EmptyArgs.EMPTY) as Boolean
                }
            }
            // Only codes "1", "3", "6" and "7" count as dev; the default "0" gives false.
            return "1" == env || "3" == env || "6" == env || "7" == env
        }

    fun getHeader(ext: Map<String, String>): Map<String, String> {
        m__m?.let {
            if (it.isRedirect(3)) {
                return it.invocationDispatch(3, this, arrayOf<Any?>(ext)) as Map<String, String>
            }
        }
        // Caller entries overwrite base entries with the same key, e.g. base {} plus {"a": "b"}
        // gives {"a": "b"}.
        val map: MutableMap<String, String> = header.toMutableMap()
        map.putAll(ext)
        return map
    }

    val header: Map<String, String>

        get() {
            m__m?.let {
                if (it.isRedirect(4)) {
                    return it.invocationDispatch(4, this, EmptyArgs.EMPTY) as Map<String, String>
                }
            }
            // Without a redirect, a new empty map is returned on each call.
            return HashMap()
        }

    @JvmField
    var m__m: RuntimeDirector? = null
}
