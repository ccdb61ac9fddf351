/*
 * Carries one Boolean, stroke, in a value type whose getter, component1, copy, equals, hashCode
 * and toString each check the static m__m with key "-762a1b9c" before running their own body.
 * Unlike the other config classes here, its field is a primitive, so the members that are not
 * redirected compare and hash a plain flag.
 */
package com.zennorio.scaffold.customize

import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

@Keep
class LogoStartGameBtnConfig(
    @JvmField val stroke: Boolean,
) {
    fun getStroke(): Boolean {
        val m__m = LogoStartGameBtnConfig.m__m
        if (m__m != null && m__m.isRedirect("-762a1b9c", 0)) {
            return m__m.invocationDispatch("-762a1b9c", 0, this, *EmptyArgs.EMPTY) as Boolean
        }
        return stroke
    }

    operator fun component1(): Boolean {
        val m__m = LogoStartGameBtnConfig.m__m
        if (m__m != null && m__m.isRedirect("-762a1b9c", 1)) {
            // The dispatch result is cast to Boolean, so a null result fails the cast rather than
            // turning into false.
            return m__m.invocationDispatch("-762a1b9c", 1, this, *EmptyArgs.EMPTY) as Boolean
        }
        return stroke
    }

    fun copy(stroke: Boolean = this.stroke): LogoStartGameBtnConfig {
        val m__m = LogoStartGameBtnConfig.m__m
        if (m__m != null && m__m.isRedirect("-762a1b9c", 2)) {
            return m__m.invocationDispatch("-762a1b9c", 2, this, stroke) as LogoStartGameBtnConfig
        }
        return LogoStartGameBtnConfig(stroke)
    }

    override fun equals(other: Any?): Boolean {
        val m__m = LogoStartGameBtnConfig.m__m
        if (m__m != null && m__m.isRedirect("-762a1b9c", 6)) {
            return (m__m.invocationDispatch("-762a1b9c", 6, this, other) as Boolean)
        }

        if (this === other) {
            return true
        }

        if (other !is LogoStartGameBtnConfig) {
            return false
        }

        if (stroke != other.stroke) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val m__m = LogoStartGameBtnConfig.m__m
        if (m__m != null && m__m.isRedirect("-762a1b9c", 5)) {
            return m__m.invocationDispatch("-762a1b9c", 5, this, *EmptyArgs.EMPTY) as Int
        }
        // There are only two possible hashes: LogoStartGameBtnConfig(true) hashes to 1 and
        // LogoStartGameBtnConfig(false) to 0. This is consistent with equals, which compares
        // stroke alone.
        return if (stroke) 1 else 0
    }

    override fun toString(): String {
        val m__m = LogoStartGameBtnConfig.m__m
        if (m__m != null && m__m.isRedirect("-762a1b9c", 4)) {
            return m__m.invocationDispatch("-762a1b9c", 4, this, *EmptyArgs.EMPTY) as String
        }
        // Produces text such as LogoStartGameBtnConfig(stroke=true).
        return "LogoStartGameBtnConfig(stroke=${stroke})"
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
