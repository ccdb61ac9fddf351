package com.landaren.zennorio.commonlib.view.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class TopCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * 重写父方法，按宽度缩放并居顶裁剪
     */
    override fun onDraw(canvas: Canvas) {
        m__m?.let {
            if (it.isRedirect("-1197facc", 0)) {
                it.invocationDispatch("-1197facc", 0, this, canvas)
                return
            }
        }

        // super.onDraw is never called, so scaleType and imageMatrix have no effect on drawing.
        val drawable: Drawable = drawable ?: return

        //初始化设置 确定图片大小和视图大小
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        val viewWidth = width
        val viewHeight = height


        //安全校验
        if (intrinsicWidth == 0 || intrinsicHeight == 0) {
            return
        }
        //计算缩放
        val scale = viewWidth.toFloat() / intrinsicWidth
        val scaleHeight = scale * intrinsicHeight //缩放后的高度
        // The early returns come before save, so save and restore stay paired.
        canvas.save() //保存画布

        //是否超出视图高度
        if (scaleHeight > viewHeight) {
            canvas.translate(0f, -((scaleHeight - viewHeight) / scale))
        }

        //执行缩放
        canvas.scale(scale, scale)

        //画板渲染
        drawable.draw(canvas)

        //恢复画布状态
        canvas.restore()
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
