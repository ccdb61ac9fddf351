/*
 * Pairs two Bias values, detail and simple, in a two-field value type with getters, two
 * destructuring components, copy, equality, hash and text. Each member checks the static m__m
 * under key "5972aa47" with its own index and returns the dispatched result when redirected. With
 * two fields, the indices are 0 and 1 for the getters, 2 and 3 for the components, 4 for copy, 6
 * for toString, 7 for hashCode and 8 for equals. They therefore do not match the indices in the
 * single-field classes.
 */
package com.zennorio.scaffold.customize

import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

@Keep
class NetStatusViewConfig(
    @JvmField val detail: Bias,
    @JvmField val simple: Bias,
) {
    fun getDetail(): Bias {
        val m__m = NetStatusViewConfig.m__m
        if (m__m != null && m__m.isRedirect("5972aa47", 0)) {
            return m__m.invocationDispatch("5972aa47", 0, this, *EmptyArgs.EMPTY) as Bias
        }
        return detail
    }

    fun getSimple(): Bias {
        val m__m = NetStatusViewConfig.m__m
        if (m__m != null && m__m.isRedirect("5972aa47", 1)) {
            return m__m.invocationDispatch("5972aa47", 1, this, *EmptyArgs.EMPTY) as Bias
        }
        return simple
    }

    operator fun component1(): Bias {
        val m__m = NetStatusViewConfig.m__m
        if (m__m != null && m__m.isRedirect("5972aa47", 2)) {
            return m__m.invocationDispatch("5972aa47", 2, this, *EmptyArgs.EMPTY) as Bias
        }
        return detail
    }

    operator fun component2(): Bias {
        val m__m = NetStatusViewConfig.m__m
        if (m__m != null && m__m.isRedirect("5972aa47", 3)) {
            return m__m.invocationDispatch("5972aa47", 3, this, *EmptyArgs.EMPTY) as Bias
        }
        return simple
    }

    fun copy(detail: Bias = this.detail, simple: Bias = this.simple): NetStatusViewConfig {
        val m__m = NetStatusViewConfig.m__m
        if (m__m != null && m__m.isRedirect("5972aa47", 4)) {
            // A redirected copy passes both Bias arguments in declaration order, detail then
            // simple, after any defaults are resolved.
            return m__m.invocationDispatch("5972aa47", 4, this, detail, simple) as NetStatusViewConfig
        }
        return NetStatusViewConfig(detail, simple)
    }

    override fun equals(other: Any?): Boolean {
        val m__m = NetStatusViewConfig.m__m
        if (m__m != null && m__m.isRedirect("5972aa47", 8)) {
            return (m__m.invocationDispatch("5972aa47", 8, this, other) as Boolean)
        }

        if (this === other) {
            return true
        }

        if (other !is NetStatusViewConfig) {
            return false
        }

        // Fields are compared in order and the first mismatch returns false, so simple is only
        // compared when detail matches.
        if (detail != other.detail) {
            return false
        }

        if (simple != other.simple) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val m__m = NetStatusViewConfig.m__m
        if (m__m != null && m__m.isRedirect("5972aa47", 7)) {
            return m__m.invocationDispatch("5972aa47", 7, this, *EmptyArgs.EMPTY) as Int
        }

        var result = detail.hashCode()
        // Multiplying by 31 makes field order matter. If detail hashes to 2 and simple to 5, the
        // result is 31*2+5 = 67, while swapping them gives 31*5+2 = 157. Int arithmetic wraps on
        // overflow.
        result = 31 * result + simple.hashCode()
        return result
    }

    override fun toString(): String {
        val m__m = NetStatusViewConfig.m__m
        if (m__m != null && m__m.isRedirect("5972aa47", 6)) {
            return m__m.invocationDispatch("5972aa47", 6, this, *EmptyArgs.EMPTY) as String
        }

        return "NetStatusViewConfig(detail=${detail}, simple=${simple})"
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
