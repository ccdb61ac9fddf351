/*
 * Rewrites the height spec before the normal ScrollView measure, and a RuntimeDirector assigned to
 * m__m can replace the whole measure.
 */
package com.landaren.combo.views

import android.content.Context
import android.widget.ScrollView
import com.landaRen.support.utils.LogUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * ScrollView capped at maxHeight pixels. Shorter content keeps its own height.
 */
class MaxHeightScrollView(context: Context, @JvmField val maxHeight : Int) : ScrollView(context) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var hMeasureSpec = heightMeasureSpec

        // When redirected, super.onMeasure is skipped, so the dispatched call must set the
        // measured size.
        m__m?.let { m ->
            if (m.isRedirect(0)) {
                m.invocationDispatch(0, this, arrayOf(widthMeasureSpec, heightMeasureSpec))
                return
            }
        }

        try {
            //根据构造时传入的maxHeight构造出一个期望的测量规格
            hMeasureSpec = MeasureSpec.makeMeasureSpec(
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) maxHeight
                else minOf(maxHeight, MeasureSpec.getSize(heightMeasureSpec)), MeasureSpec.AT_MOST
            )
        } catch (e: Throwable) {
            // On failure the parent's spec passes through unchanged, with no cap.
            LogUtils.e("MaxHeightScrollView", e)
        }

        super.onMeasure(widthMeasureSpec, hMeasureSpec)
    }


    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
