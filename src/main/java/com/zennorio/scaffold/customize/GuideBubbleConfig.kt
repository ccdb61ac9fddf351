/*
 * Wraps a single BackgroundV2 and gives it a getter, destructuring, copy, equality, hashing and
 * text. Each method first reads the shared static m__m. If m__m is set and isRedirect answers true
 * for key "-4d8c3105" and that method's index, the method returns the result of
 * invocationDispatch, passing this and its arguments, and skips its own body. With m__m left null,
 * every method acts like a plain data class over background.
 */
package com.zennorio.scaffold.customize

import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

@Keep
class GuideBubbleConfig(
    @JvmField val background: BackgroundV2,
) {
    fun getBackground(): BackgroundV2 {
        // Copying the static into a local keeps the null check and the later calls on one object,
        // even if another thread reassigns m__m in between.
        val m__m = GuideBubbleConfig.m__m
        if (m__m != null && m__m.isRedirect("-4d8c3105", 0)) {
            // The dispatch result is cast with as, so a null or differently typed result throws
            // here instead of being returned.
            return m__m.invocationDispatch("-4d8c3105", 0, this, *EmptyArgs.EMPTY) as BackgroundV2
        }
        return background
    }

    operator fun component1(): BackgroundV2 {
        val m__m = GuideBubbleConfig.m__m
        if (m__m != null && m__m.isRedirect("-4d8c3105", 1)) {
            return m__m.invocationDispatch("-4d8c3105", 1, this, *EmptyArgs.EMPTY) as BackgroundV2
        }
        return background
    }

    fun copy(background: BackgroundV2 = this.background): GuideBubbleConfig {
        val m__m = GuideBubbleConfig.m__m
        if (m__m != null && m__m.isRedirect("-4d8c3105", 2)) {
            return m__m.invocationDispatch("-4d8c3105", 2, this, background) as GuideBubbleConfig
        }
        return GuideBubbleConfig(background)
    }

    override fun equals(other: Any?): Boolean {
        val m__m = GuideBubbleConfig.m__m
        if (m__m != null && m__m.isRedirect("-4d8c3105", 6)) {
            return (m__m.invocationDispatch("-4d8c3105", 6, this, other) as Boolean)
        }
        if (this === other) {
            return true
        }
        if (other !is GuideBubbleConfig) {
            return false
        }

        if (background != other.background) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val m__m = GuideBubbleConfig.m__m
        if (m__m != null && m__m.isRedirect("-4d8c3105", 5)) {
            return m__m.invocationDispatch("-4d8c3105", 5, this, *EmptyArgs.EMPTY) as Int
        }
        return background.hashCode()
    }

    override fun toString(): String {
        val m__m = GuideBubbleConfig.m__m
        if (m__m != null && m__m.isRedirect("-4d8c3105", 4)) {
            return m__m.invocationDispatch("-4d8c3105", 4, this, *EmptyArgs.EMPTY) as String
        }
        return "GuideBubbleConfig(background=${background})"
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
