/*
 * Event wrapping a non-null RedDotResp, whose getter, component1, copy, equals, hashCode and
 * toString each check the companion's m__m first. A set m__m whose isRedirect accepts the id and
 * the member's index supplies the return value through invocationDispatch, cast to the member's
 * type. Otherwise the member gives ordinary value behaviour based on redDotResp.
 */
package app.event

import app.util.AppEvent
import com.landaren.zennorio.bean.RedDotResp
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class RedDotEvent (
    redDotResp: RedDotResp
): AppEvent {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * The type is non-null, so a dispatched result of null would fail the cast to RedDotResp and
     * throw.
     */
    val redDotResp: RedDotResp = redDotResp
        get() {
            val m__m = m__m
            if (m__m != null && m__m.isRedirect("-3029f304", 0)) {
                return m__m.invocationDispatch("-3029f304", 0, this, *EmptyArgs.EMPTY) as RedDotResp
            }
            return field
        }

    operator fun component1(): RedDotResp {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect("-3029f304", 1)) {
            return m__m.invocationDispatch("-3029f304", 1, this, *EmptyArgs.EMPTY) as RedDotResp
        }
        return redDotResp
    }

    /**
     * Passes redDotResp as the dispatch argument, so a redirect sees the value the caller chose,
     * including the default read through the getter.
     */
    fun copy(redDotResp: RedDotResp = this.redDotResp): RedDotEvent {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect("-3029f304", 2)) {
            return m__m.invocationDispatch("-3029f304", 2, this, redDotResp) as RedDotEvent
        }
        return RedDotEvent(redDotResp)
    }

    override fun equals(other: Any?): Boolean {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect("-3029f304", 6)) {
            return (m__m.invocationDispatch(
                "-3029f304", 6, this, other
            ) as java.lang.Boolean).booleanValue()
        }
        if (this === other) return true
        // The is check also returns false for null, so no separate null test is needed.
        if (other !is RedDotEvent) return false

        if (redDotResp != other.redDotResp) return false

        return true
    }

    override fun hashCode(): Int {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect("-3029f304", 5)) {
            return m__m.invocationDispatch("-3029f304", 5, this, *EmptyArgs.EMPTY) as Int
        }
        // Delegates to redDotResp, so two events with equal responses hash alike, as equals
        // requires.
        return redDotResp.hashCode()
    }

    override fun toString(): String {
        val m__m = m__m
        if (m__m != null && m__m.isRedirect("-3029f304", 4)) {
            return m__m.invocationDispatch("-3029f304", 4, this, *EmptyArgs.EMPTY) as String
        }
        return "RedDotEvent(redDotResp=$redDotResp)"
    }
}
