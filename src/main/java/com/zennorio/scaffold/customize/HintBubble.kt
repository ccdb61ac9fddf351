/*
 * Wraps a single SimpleBackground in a value type whose getter, component1, copy, equals, hashCode
 * and toString can each be rerouted through the static m__m under key "21e6c22". Without a
 * redirect, both equality and hash come from background alone, so two HintBubble objects with
 * equal backgrounds count as equal.
 */
package com.zennorio.scaffold.customize

import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

@Keep
class HintBubble(
    @JvmField val background: SimpleBackground,
) {
    fun getBackground(): SimpleBackground {
        val m__m = HintBubble.m__m
        if (m__m != null && m__m.isRedirect("21e6c22", 0)) {
            return m__m.invocationDispatch("21e6c22", 0, this, *EmptyArgs.EMPTY) as SimpleBackground
        }
        return background
    }

    operator fun component1(): SimpleBackground {
        val m__m = HintBubble.m__m
        if (m__m != null && m__m.isRedirect("21e6c22", 1)) {
            return m__m.invocationDispatch("21e6c22", 1, this, *EmptyArgs.EMPTY) as SimpleBackground
        }
        return background
    }

    /**
     * Default arguments are filled in before the body runs, so a redirected copy hands
     * invocationDispatch the resolved background, which is the current one when the caller passed
     * none.
     */
    fun copy(background: SimpleBackground = this.background): HintBubble {
        val m__m = HintBubble.m__m
        if (m__m != null && m__m.isRedirect("21e6c22", 2)) {
            return m__m.invocationDispatch("21e6c22", 2, this, background) as HintBubble
        }
        return HintBubble(background)
    }

    override fun equals(other: Any?): Boolean {
        val m__m = HintBubble.m__m
        if (m__m != null && m__m.isRedirect("21e6c22", 6)) {
            return (m__m.invocationDispatch("21e6c22", 6, this, other) as Boolean)
        }

        if (this === other) {
            return true
        }
        if (other !is HintBubble) {
            return false
        }

        if (background != other.background) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val m__m = HintBubble.m__m
        if (m__m != null && m__m.isRedirect("21e6c22", 5)) {
            return m__m.invocationDispatch("21e6c22", 5, this, *EmptyArgs.EMPTY) as Int
        }

        return background.hashCode()
    }

    override fun toString(): String {
        val m__m = HintBubble.m__m
        if (m__m != null && m__m.isRedirect("21e6c22", 4)) {
            return m__m.invocationDispatch("21e6c22", 4, this, *EmptyArgs.EMPTY) as String
        }

        return "HintBubble(background=${background})"
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
