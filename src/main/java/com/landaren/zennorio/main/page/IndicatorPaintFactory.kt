/*
 * Creates the anti-aliased Paint that HomeBannerIndicator lazily builds to draw its indicator
 * bitmaps, unless runtimeDirector redirects creation.
 */
package com.landaren.zennorio.main.page

import android.graphics.Paint
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

object IndicatorPaintFactory: (() -> Paint) {

    @JvmField
    var runtimeDirector: RuntimeDirector? = null

    override fun invoke(): Paint {
        val r = runtimeDirector
        if (r != null && r.isRedirect("6929b191", 0)) {
            return r.invocationDispatch("6929b191", 0, this, *EmptyArgs.EMPTY) as Paint
        }
        return Paint(Paint.ANTI_ALIAS_FLAG)
    }

}
