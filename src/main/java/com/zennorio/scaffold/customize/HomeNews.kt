/*
 * Holds one ItemConfig and exposes it through data-class style members, each guarded by the static
 * m__m under key "2f2a5a41". A redirected call returns what invocationDispatch gives; otherwise
 * the plain body uses item only.
 */
package com.zennorio.scaffold.customize

import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * 首页公告区配置
 */
@Keep
class HomeNews(
    @JvmField val item: ItemConfig,
) {
    /**
     * Each member passes a fixed index to isRedirect and invocationDispatch: 0 for this getter, 1
     * for component1, 2 for copy, 4 for toString, 5 for hashCode and 6 for equals. The index is
     * all that tells m__m which member is calling, so a shared index would leave the two members
     * indistinguishable.
     */
    fun getItem(): ItemConfig {
        val m__m = HomeNews.m__m
        if (m__m != null && m__m.isRedirect("2f2a5a41", 0)) {
            return m__m.invocationDispatch("2f2a5a41", 0, this, *EmptyArgs.EMPTY) as ItemConfig
        }
        return item
    }

    operator fun component1(): ItemConfig {
        val m__m = HomeNews.m__m
        if (m__m != null && m__m.isRedirect("2f2a5a41", 1)) {
            return m__m.invocationDispatch("2f2a5a41", 1, this, *EmptyArgs.EMPTY) as ItemConfig
        }
        return item
    }

    fun copy(item: ItemConfig = this.item): HomeNews {
        val m__m = HomeNews.m__m
        if (m__m != null && m__m.isRedirect("2f2a5a41", 2)) {
            return m__m.invocationDispatch("2f2a5a41", 2, this, item) as HomeNews
        }
        return HomeNews(item)
    }

    override fun equals(other: Any?): Boolean {
        val m__m = HomeNews.m__m
        // When redirected, equals skips even the identity and type checks, so its answer rests
        // wholly on invocationDispatch.
        if (m__m != null && m__m.isRedirect("2f2a5a41", 6)) {
            return (m__m.invocationDispatch("2f2a5a41", 6, this, other) as Boolean)
        }

        if (this === other) {
            return true
        }
        if (other !is HomeNews) {
            return false
        }

        // Comparing item calls ItemConfig.equals, which in turn compares backgrounds, so HomeNews
        // equality reaches down to Background.
        if (item != other.item) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val m__m = HomeNews.m__m
        if (m__m != null && m__m.isRedirect("2f2a5a41", 5)) {
            return m__m.invocationDispatch("2f2a5a41", 5, this, *EmptyArgs.EMPTY) as Int
        }

        return item.hashCode()
    }

    override fun toString(): String {
        val m__m = HomeNews.m__m
        if (m__m != null && m__m.isRedirect("2f2a5a41", 4)) {
            return m__m.invocationDispatch("2f2a5a41", 4, this, *EmptyArgs.EMPTY) as String
        }

        return "HomeNews(item=${item})"
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
