/*
 * Keeps an image scaled to cover the whole view, aligned to the right edge and centered
 * vertically, with the overflow clipped away. The init block switches the view to matrix scaling.
 * Each size change or new drawable rebuilds the shared cropMatrix in updateCropMatrix, then
 * installs it as the image matrix together with a rectangle outline of the current size. Each
 * method first checks the companion's m__m; when it is set and isRedirect returns true for that
 * method's key and index, the call goes to invocationDispatch and the method's own body is
 * skipped.
 */
package com.landaren.zennorio.commonlib.view.image

import android.content.Context
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class RightCropImageView : AppCompatImageView {

    //初始化裁剪矩阵
    private val cropMatrix = Matrix()

    init {
        initScaleType()
    }

    /**
     * The nullable context is forced with !!, so passing null throws during construction.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    /**
     * 自定义scaleType
     * MATRIX 使用矩阵对该图像进行平移和缩放。
     */
    private fun initScaleType() {
        m__m?.let {
            if (it.isRedirect("33617d8d", 0)) {
                it.invocationDispatch("33617d8d", 0, this, *EmptyArgs.EMPTY)
                return
            }
        }
        // ImageView applies imageMatrix only under the MATRIX scale type, so without this the crop
        // matrix would have no visible effect.
        scaleType = ImageView.ScaleType.MATRIX
    }

    /**
     * 更新矩阵
     */
    fun updateCropMatrix() {
        m__m?.let {
            if (it.isRedirect("33617d8d", 3)) {
                it.invocationDispatch("33617d8d", 3, this, *EmptyArgs.EMPTY)
                return
            }
        }
        // 获取Drawable
        val drawable = this.drawable ?: return

        //控件的宽度和高度
        val dw = width
        val dh = height

        //Drawable的宽度和高度
        val drawableWidth = drawable.intrinsicWidth
        val drawableHeight = drawable.intrinsicHeight
        // Zero sizes would divide by zero or place nothing. A view that has not been laid out yet
        // has width 0, so early calls return here and the work waits for onSizeChanged.
        if (dw == 0 || dh == 0 || drawableWidth == 0 || drawableHeight == 0) {
            return
        }
        //首先重置矩阵
        cropMatrix.reset()

        //计算缩放比例
        val widthScale: Float
        val heightScale: Float

        //按照高缩放
        heightScale = dh / drawableHeight.toFloat()

        //按照宽缩放
        widthScale = dw / drawableWidth.toFloat()

        //取宽高缩放比例最大的那个
        val scale: Float
        // Uses the height-based scale when it already makes the image at least as wide as the
        // view, otherwise the width-based one, so the image covers both axes. Example: a 300x200
        // view with a 600x200 drawable gives heightScale 1 and a width of 600 ≥ 300, so scale 1. A
        // 100x200 drawable gives a width of 100 < 300, so scale 3.
        scale = if (drawableWidth * heightScale >= dw) {
            heightScale
        } else {
            widthScale
        }

        //按比例缩放后的宽高
        val scaledWidth = drawableWidth * scale
        val scaledHeight = drawableHeight * scale

        //执行缩放操作
        cropMatrix.postScale(scale, scale)

        //判断缩放后是否超出范围
        val resultWidth: Int
        resultWidth = if (scaledWidth < dw) {
            -1
        } else if (scaledWidth == dw.toFloat()) {
            0
        } else {
            1
        }
        val resultHeight: Int
        resultHeight = if (scaledHeight < dh) {
            -1
        } else if (scaledHeight == dh.toFloat()) {
            0
        } else {
            1
        }

        //居右、垂直居中 x = dw - scaledWidth y = (dh - scaledHeight) / 2
        cropMatrix.postTranslate(dw - scaledWidth, (dh - scaledHeight) / 2)

        //执行矩阵 刷新ImageView
        imageMatrix = cropMatrix

        //设置裁剪区域
        clipToOutline = true
        // The provider holds dw and dh from this call, so it is rebuilt on every update to follow
        // the size. With clipToOutline, drawing is cut to this rectangle.
        outlineProvider = RectOutlineProvider(dw, dh)
    }

    /**
     * 尺寸变化
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        m__m?.let {
            if (it.isRedirect("33617d8d", 1)) {
                it.invocationDispatch("33617d8d", 1, this, w, h, oldw, oldh)
                return
            }
        }
        super.onSizeChanged(w, h, oldw, oldh)
        // Called after super, by which time width and height already report the new size.
        updateCropMatrix()
    }

    /**
     * 设置Drawable
     */
    override fun setImageDrawable(drawable: Drawable?) {
        m__m?.let {
            if (it.isRedirect("33617d8d", 2)) {
                it.invocationDispatch("33617d8d", 2, this, drawable)
                return
            }
        }
        super.setImageDrawable(drawable)
        // super stores the drawable first, so updateCropMatrix reads the new one.
        updateCropMatrix()
    }

    /**
     * 矩形轮廓
     */
    class RectOutlineProvider(private val width: Int, private val height: Int) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Same redirect check, but through the nested class's own m__m.
            m__m?.let {
                if (it.isRedirect("-21948412", 0)) {
                    it.invocationDispatch("-21948412", 0, this, view, outline)
                    return
                }
            }
            outline.setRect(0, 0, width, height)
        }

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
