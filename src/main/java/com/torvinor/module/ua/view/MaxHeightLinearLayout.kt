/*
 * LinearLayout that caps its height at the constructor's maxHeight by rewriting non-EXACTLY height
 * specs before the normal LinearLayout measure runs. Like the other views, it first checks the
 * m__m director.
 */
package com.torvinor.module.ua.view

import android.content.Context
import android.widget.LinearLayout
import com.torvinor.framework.utils.ComboLog
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 最大高度为[maxHeight]的LinearLayout
 */
class MaxHeightLinearLayout(
    context: Context,
    private val maxHeight: Int
) : LinearLayout(context) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val hotfixTmp = m__m
        if (hotfixTmp != null && hotfixTmp.isRedirect(0)) {
            hotfixTmp.invocationDispatch(
                0,
                this,
                arrayOf(widthMeasureSpec, heightMeasureSpec)
            )
            return
        }

        var newHeightMeasureSpec: Int = heightMeasureSpec
        try {
            val heightUser = MeasureSpec.getMode(newHeightMeasureSpec)
            val heightSize = MeasureSpec.getSize(newHeightMeasureSpec)
            // EXACTLY specs pass through unchanged, so a parent that fixes the height above
            // maxHeight still gets that height.
            if (heightUser != MeasureSpec.EXACTLY) {
                var newHeight: Int
                // E.g. with maxHeight 500: AT_MOST 800 becomes AT_MOST 500, AT_MOST 300 stays
                // AT_MOST 300, and UNSPECIFIED becomes AT_MOST 500.
                newHeight = if (heightUser == MeasureSpec.UNSPECIFIED) maxHeight else Math.min(heightSize, maxHeight)
                newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.AT_MOST)
            }
        } catch (e: Throwable) {
            // Any failure is only logged, and measuring goes ahead with the parent's spec unless
            // it was already replaced.
            ComboLog.d("MaxHeightLinearLayout", e)
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

}
