/*
 * Returns true exactly when a BannerConfig is a MainActivity.BannerTip, unless a set
 * RuntimeDirector answers instead.
 */
package com.landaren.telsalia.playcenter.main

import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 判定事件列表中[MainActivity.BannerTip]类型对象谓词对象
 */
object TipsEventPredicate : (MainActivity.BannerConfig) -> Boolean {
    @JvmField
    var m__m: RuntimeDirector? = null

    override fun invoke(it: MainActivity.BannerConfig): Boolean {
        if (m__m?.isRedirect("3bda592d", 0) == true) {
            return m__m?.invocationDispatch("3bda592d", 0, this, it) as Boolean
        }
        // Other BannerConfig subtypes return false.
        return it is MainActivity.BannerTip
    }
}
