/*
 * Scroll view whose height can be pinned: assigning fixedHeight schedules a new layout, and
 * onMeasure then turns the parent's height spec into an EXACTLY spec no larger than that value.
 * The setter and onMeasure first check the shared m__m director and skip their own body when it
 * redirects their index.
 */
package com.torvinor.module.ua.view

import android.content.Context
import androidx.core.widget.NestedScrollView
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class FlexibleHeightScrollView(context: Context) : NestedScrollView(context) {

    var fixedHeight: Int? = null
        set(value) {
            val hotfixTmp = m__m
            if (hotfixTmp != null && hotfixTmp.isRedirect(0)) {
                hotfixTmp.invocationDispatch(0, this, arrayOf(value))
                return
            }

            // Assigning an equal value, including null again, skips requestLayout, so repeated
            // assignments cause no extra layout pass; assigning null brings back the default
            // measuring.
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val hotfixTmp = m__m
        if (hotfixTmp != null && hotfixTmp.isRedirect(1)) {
            hotfixTmp.invocationDispatch(1, this, arrayOf(widthMeasureSpec,heightMeasureSpec))
            return
        }

        if (fixedHeight == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            var mode = MeasureSpec.getMode(heightMeasureSpec)
            var size = MeasureSpec.getSize(heightMeasureSpec)
            var specHeight = 0
            // UNSPECIFIED carries no usable size, so fixedHeight is used as is; otherwise the
            // smaller value wins, e.g. AT_MOST 400 with fixedHeight 600 gives EXACTLY 400, and
            // EXACTLY 1000 gives EXACTLY 600.
            if (mode == MeasureSpec.UNSPECIFIED) {
                specHeight = fixedHeight!!
            } else {
                specHeight = size.coerceAtMost(fixedHeight!!)
            }
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(specHeight, MeasureSpec.EXACTLY)
            )
        }
    }

    companion object {
        /**
         * One static slot is shared by every instance; index 0 covers the setter and index 1
         * covers onMeasure.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }

}
