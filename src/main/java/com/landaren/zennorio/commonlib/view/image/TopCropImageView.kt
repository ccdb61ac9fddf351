/*
 * Draws its drawable scaled to the view's width and anchored at the top-left, leaving any extra
 * height below the view's bottom edge. onDraw replaces the parent's drawing entirely, so scaleType
 * and imageMatrix are not applied. The companion's m__m, when set, can take over the call.
 */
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

        // With no drawable, nothing is drawn.
        val drawable: Drawable = drawable ?: return

        //初始化设置 确定图片大小和视图大小
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        val viewWidth = width


        //安全校验
        if (intrinsicWidth == 0 || intrinsicHeight == 0) {
            return
        }
        //计算缩放
        val scale = viewWidth.toFloat() / intrinsicWidth
        // save and restore are paired so the scale doesn't carry into later drawing on this
        // canvas.
        canvas.save() //保存画布

        //居顶对齐，超出视图高度的部分在底部裁剪，无需平移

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
