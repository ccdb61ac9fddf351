/*
 * Carries the device's available memory and its low-memory threshold, both in megabytes as
 * produced by MemTools.getSysMemInfo, or both -1 when that sampling failed. Destructuring, copy,
 * toString, hashCode and equals are written out by hand. Each of these members, and each getter,
 * checks the static runtimeDirector for its own index from 0 to 7. If that index is redirected,
 * the member returns the cast result of invocationDispatch and skips its own code.
 */
package com.landaRen.sdk.inner.utils

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class SysMemInfo(sysAvailMem: Int, lowMemRuntimeMemLimit: Int) {
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

    /**
     * Taken from ActivityManager.MemoryInfo.availMem, divided down to megabytes.
     */
    val sysAvailMem: Int = sysAvailMem
        get() {
            // The local copy lets the null-safe check smart-cast before dispatch.
            val runtimeDirector = runtimeDirector
            if (runtimeDirector?.isRedirect(0) == true) {
                return runtimeDirector.invocationDispatch(0, this, EmptyArgs.args) as Int
            }
            return field
        }

    /**
     * Taken from ActivityManager.MemoryInfo.threshold in the same units, or -1 together with
     * sysAvailMem.
     */
    val lowMemRuntimeMemLimit: Int = lowMemRuntimeMemLimit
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
        return sysAvailMem
    }

    operator fun component2(): Int {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(3) == true) {
            return runtimeDirector.invocationDispatch(3, this, EmptyArgs.args) as Int
        }
        return lowMemRuntimeMemLimit
    }

    /**
     * The defaults go through the getters, so any redirected getter value becomes the copied
     * value.
     */
    fun copy(
        sysAvailMem: Int = this.sysAvailMem,
        lowMemRuntimeMemLimit: Int = this.lowMemRuntimeMemLimit
    ): SysMemInfo {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(4) == true) {
            return runtimeDirector.invocationDispatch(
                4, this, arrayOf<Any?>(sysAvailMem, lowMemRuntimeMemLimit)
            ) as SysMemInfo
        }
        return SysMemInfo(sysAvailMem, lowMemRuntimeMemLimit)
    }

    override fun toString(): String {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(5) == true) {
            return runtimeDirector.invocationDispatch(5, this, EmptyArgs.args) as String
        }
        return "SysMemInfo(sysAvailMem=$sysAvailMem, lowMemRuntimeMemLimit=$lowMemRuntimeMemLimit)"
    }

    override fun hashCode(): Int {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(6) == true) {
            return runtimeDirector.invocationDispatch(6, this, EmptyArgs.args) as Int
        }
        // For 2048 and 256 this gives 2048*31+256 = 63744. The arithmetic wraps silently on Int
        // overflow.
        return sysAvailMem * 31 + lowMemRuntimeMemLimit
    }

    override fun equals(other: Any?): Boolean {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(7) == true) {
            return runtimeDirector.invocationDispatch(7, this, arrayOf<Any?>(other)) as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is SysMemInfo) {
            return false
        }
        // sysAvailMem is compared first and the limit second, both read through their possibly
        // redirected getters.
        if (sysAvailMem != other.sysAvailMem) {
            return false
        }
        return lowMemRuntimeMemLimit == other.lowMemRuntimeMemLimit
    }
}
