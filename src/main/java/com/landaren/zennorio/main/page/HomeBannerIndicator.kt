/*
 * Draws a banner page indicator as a row of bitmaps, one per page, with the current page shown by
 * a different image from the rest. onMeasure and onDraw share the same layout math: each bitmap is
 * centered on a slot, the slots are spaced by the average of the two bitmap widths plus the
 * configured gap, and every bitmap is bottom-aligned to the taller one. The two bitmaps and the
 * paint are created lazily on first read and then reused. Each getter and override first asks the
 * static runtimeDirector whether to redirect, and if so uses the dispatched result instead of its
 * own body.
 */
package com.landaren.zennorio.main.page

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import app.R
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.youth.banner.indicator.BaseIndicator
import kotlin.math.max
import util.EmptyArgs

class HomeBannerIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : BaseIndicator(context, attrs, defStyleAttr) {

    companion object {
        // Hotfix hook: when set and redirecting, calls go to the patch instead.
        @JvmField var runtimeDirector: RuntimeDirector? = null
    }

    /**
     * Decoded on the first read through mNormalBitmap, then shared by measuring and drawing.
     */
    @JvmField val normalBitmapLazy: Lazy<Bitmap> = lazy(NormalBitmapLoader(this))

    @JvmField val selectedBitmapLazy: Lazy<Bitmap> = lazy(SelectedBitmapLoader(this))

    @JvmField val indicatorPaintLazy: Lazy<Paint> = lazy(IndicatorPaintFactory)

    /**
     * Each member passes its own index (paint 3, normal 0, selected 1, onMeasure 2, onDraw 4) so
     * it can be redirected on its own.
     */
    private val mIndicatorPaint: Paint
        get() {
            val r = runtimeDirector
            if (r != null && r.isRedirect("145d8f0b", 3)) {
                return r.invocationDispatch("145d8f0b", 3, this, *EmptyArgs.EMPTY) as Paint
            }
            return indicatorPaintLazy.value
        }

    private val mNormalBitmap: Bitmap
        get() {
            val r = runtimeDirector
            if (r != null && r.isRedirect("145d8f0b", 0)) {
                return r.invocationDispatch("145d8f0b", 0, this, *EmptyArgs.EMPTY) as Bitmap
            }
            return normalBitmapLazy.value
        }

    private val mSelectedBitmap: Bitmap
        get() {
            val r = runtimeDirector
            if (r != null && r.isRedirect("145d8f0b", 1)) {
                return r.invocationDispatch("145d8f0b", 1, this, *EmptyArgs.EMPTY) as Bitmap
            }
            return selectedBitmapLazy.value
        }

    private class NormalBitmapLoader(private val view: HomeBannerIndicator) : () -> Bitmap {

        companion object {
            @JvmField var runtimeDirector: RuntimeDirector? = null
        }

        override fun invoke(): Bitmap {
            val r = runtimeDirector
            if (r != null && r.isRedirect("-7e36f9c8", 0)) {
                return r.invocationDispatch("-7e36f9c8", 0, this, *EmptyArgs.EMPTY) as Bitmap
            }
            // view.resources is read only when the lazy first runs, not at construction.
            return BitmapFactory.decodeResource(view.resources, R.drawable.icon_banner_page_indicator_unselected)
        }
    }

    private class SelectedBitmapLoader(private val view: HomeBannerIndicator) : () -> Bitmap {

        companion object {
            @JvmField var runtimeDirector: RuntimeDirector? = null
        }

        override fun invoke(): Bitmap {
            val r = runtimeDirector
            if (r != null && r.isRedirect("-6c5b7514", 0)) {
                return r.invocationDispatch("-6c5b7514", 0, this, *EmptyArgs.EMPTY) as Bitmap
            }
            return BitmapFactory.decodeResource(view.resources, R.drawable.icon_banner_page_indicator_selected)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val r = runtimeDirector
        if (r != null && r.isRedirect("145d8f0b", 4)) {
            r.invocationDispatch("145d8f0b", 4, this, canvas)
            return
        }
        super.onDraw(canvas)
        // With zero or one page, nothing is drawn beyond what the base class draws.
        val pageCount = config.indicatorSize
        if (pageCount <= 1) {
            return;
        }

        val normalWidth = mNormalBitmap.width
        val selectedWidth = mSelectedBitmap.width
        val height = max(mNormalBitmap.height, mSelectedBitmap.height)
        // If either bitmap has zero size, nothing is drawn.
        if (normalWidth > 0 && selectedWidth > 0 && height > 0) {
            // left is the center of the current slot. For example, with normal width 10, selected
            // width 20 and space 6, left starts at 10, distance is 15 + 6 = 21, and the centers
            // are 10, 31 and 52.
            var left = max(selectedWidth, normalWidth) / 2F
            // Integer division rounds odd width sums down. onMeasure uses the same expression, so
            // the drawn row matches the measured width.
            val distance = (normalWidth + selectedWidth) / 2 + config.indicatorSpace
            for (index in 0 until pageCount) {
                if (index == config.currentPosition) {
                    // x subtracts half the width to center the bitmap on left. y is height minus
                    // the bitmap's own height, so a shorter bitmap sits on the bottom edge.
                    canvas.drawBitmap(
                        mSelectedBitmap, left - selectedWidth / 2, (height - mSelectedBitmap.height).toFloat(), mIndicatorPaint
                    )
                } else {
                    canvas.drawBitmap(
                        mNormalBitmap, left - normalWidth / 2, (height - mNormalBitmap.height).toFloat(), mIndicatorPaint
                    )
                }
                left += distance.toFloat()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val r = runtimeDirector
        if (r != null && r.isRedirect("145d8f0b", 2)) {
            r.invocationDispatch("145d8f0b", 2, this, widthMeasureSpec, heightMeasureSpec)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val pageCount = config.indicatorSize
        // A single page keeps the size chosen by super.onMeasure.
        if (pageCount <= 1) {
            return;
        }

        val normalWidth = mNormalBitmap.width
        val selectedWidth = mSelectedBitmap.width
        val height = max(mNormalBitmap.height, mSelectedBitmap.height)
        // Zero-sized bitmaps also leave super's measurement unchanged.
        if (normalWidth > 0 && selectedWidth > 0 && height > 0) {
            // The width is the widest bitmap plus one spacing per extra page. With the example in
            // onDraw and 3 pages, that is 20 + 2 * 21 = 62, enough for a selected last indicator
            // ending at 52 + 10.
            setMeasuredDimension(
                (max(selectedWidth, normalWidth) + (pageCount - 1) * ((normalWidth + selectedWidth) / 2 + config.indicatorSpace)), height
            )
        }
    }

}
