/*
 * Holds one Background and is the item type inside HomeNews and HomePage, whose equality and
 * hashes defer to it. Its members follow the same pattern as those classes. Each checks the static
 * m__m with key "3d883e64" and the member's index, returns the dispatched result if redirected,
 * and otherwise works on background directly.
 */
package com.zennorio.scaffold.customize

import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

@Keep
class ItemConfig(
    @JvmField val background: Background,
) {
    fun getBackground(): Background {
        val m__m = ItemConfig.m__m
        if (m__m != null && m__m.isRedirect("3d883e64", 0)) {
            return m__m.invocationDispatch("3d883e64", 0, this, *EmptyArgs.EMPTY) as Background
        }
        return background
    }

    operator fun component1(): Background {
        val m__m = ItemConfig.m__m
        if (m__m != null && m__m.isRedirect("3d883e64", 1)) {
            return m__m.invocationDispatch("3d883e64", 1, this, *EmptyArgs.EMPTY) as Background
        }
        return background
    }

    fun copy(background: Background = this.background): ItemConfig {
        val m__m = ItemConfig.m__m
        if (m__m != null && m__m.isRedirect("3d883e64", 2)) {
            return m__m.invocationDispatch("3d883e64", 2, this, background) as ItemConfig
        }
        return ItemConfig(background)
    }

    override fun equals(other: Any?): Boolean {
        val m__m = ItemConfig.m__m
        if (m__m != null && m__m.isRedirect("3d883e64", 6)) {
            return (m__m.invocationDispatch("3d883e64", 6, this, other) as Boolean)
        }

        if (this === other) {
            return true
        }
        if (other !is ItemConfig) {
            return false
        }

        // Background equality decides the result, so two ItemConfig objects built from equal
        // backgrounds are equal even when they are different instances.
        if (background != other.background) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val m__m = ItemConfig.m__m
        if (m__m != null && m__m.isRedirect("3d883e64", 5)) {
            return m__m.invocationDispatch("3d883e64", 5, this, *EmptyArgs.EMPTY) as Int
        }

        // The hash equals background's hash, so it agrees with equals above while neither member
        // is redirected.
        return background.hashCode()
    }

    override fun toString(): String {
        val m__m = ItemConfig.m__m
        if (m__m != null && m__m.isRedirect("3d883e64", 4)) {
            return m__m.invocationDispatch("3d883e64", 4, this, *EmptyArgs.EMPTY) as String
        }
        return "ItemConfig(background=${background})"
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
