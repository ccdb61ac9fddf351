/*
 * Holds two integer memory figures, pss and javaHeap, which MemTools.getAppMemInfo fills in
 * megabytes or sets both to -1 on failure, and gives them value behaviour by hand: destructuring,
 * copy, toString, hashCode and equals. Every member first reads the shared static runtimeDirector.
 * When it is set and isRedirect returns true for that member's own index, 0 to 7, the cast result
 * of invocationDispatch replaces the local logic.
 */
package com.landaRen.sdk.inner.utils

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class AppMemInfo(pss: Int = 0, javaHeap: Int = 0) {
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

    val pss: Int = pss
        get() {
            // Read into a local so Kotlin can smart-cast it after the null-safe check, which a
            // mutable static var would not allow.
            val runtimeDirector = runtimeDirector
            if (runtimeDirector?.isRedirect(0) == true) {
                return runtimeDirector.invocationDispatch(0, this, EmptyArgs.args) as Int
            }
            return field
        }

    val javaHeap: Int = javaHeap
        get() {
            val runtimeDirector = runtimeDirector
            if (runtimeDirector?.isRedirect(1) == true) {
                return runtimeDirector.invocationDispatch(1, this, EmptyArgs.args) as Int
            }
            return field
        }

    operator fun component1(): Int {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(2) == true) {
            return runtimeDirector.invocationDispatch(2, this, EmptyArgs.args) as Int
        }
        return pss
    }

    operator fun component2(): Int {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(3) == true) {
            return runtimeDirector.invocationDispatch(3, this, EmptyArgs.args) as Int
        }
        return javaHeap
    }

    /**
     * The defaults are read through the getters, so a redirected getter also supplies the default
     * value for the copy.
     */
    fun copy(pss: Int = this.pss, javaHeap: Int = this.javaHeap): AppMemInfo {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(4) == true) {
            return runtimeDirector.invocationDispatch(4, this, arrayOf<Any?>(pss, javaHeap)) as AppMemInfo
        }
        return AppMemInfo(pss, javaHeap)
    }

    override fun toString(): String {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(5) == true) {
            return runtimeDirector.invocationDispatch(5, this, EmptyArgs.args) as String
        }
        return "AppMemInfo(pss=$pss, javaHeap=$javaHeap)"
    }

    override fun hashCode(): Int {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(6) == true) {
            return runtimeDirector.invocationDispatch(6, this, EmptyArgs.args) as Int
        }
        // For pss 100 and javaHeap 20 this gives 100*31+20 = 3120. Large values wrap around on Int
        // overflow.
        return pss * 31 + javaHeap
    }

    override fun equals(other: Any?): Boolean {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(7) == true) {
            return runtimeDirector.invocationDispatch(7, this, arrayOf<Any?>(other)) as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is AppMemInfo) {
            return false
        }
        // Both sides are read through their getters, so a redirected getter also changes the
        // result of equality.
        if (pss != other.pss) {
            return false
        }
        return javaHeap == other.javaHeap
    }
}
