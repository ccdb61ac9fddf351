/*
 * Draws the text and one left or right compound drawable as a single group centred in the view.
 * onDraw pins the content to one side with gravity, then shifts the canvas by half the remaining
 * width before TextView draws. With no side drawables the text is simply centred.
 */
package app.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 两个drawable左右布局，文字居中
 * 一个drawable居左/右，文字居中
 */
class CenteredDrawableTextView : AppCompatTextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onDraw(canvas: Canvas) {
        if (m__m?.isRedirect("5965b78b", 0) == true) {
            m__m?.invocationDispatch("5965b78b", 0, this, canvas);
            return
        }
        val drawables = compoundDrawables
        val leftDrawable = drawables[0]
        val rightDrawable = drawables[2]
        // Measures the whole text as one run, so the centring fits single-line text.
        val textWidth = paint.measureText(text.toString())
        var bodyWidth = 0.toFloat()
        //文字居左，一个drawable右移
        if (leftDrawable != null) {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            bodyWidth = textWidth + leftDrawable.intrinsicWidth + compoundDrawablePadding
            // Example: width 200, body 100, paddings 10 and 10: (200 - 100 - 20) / 2 = 40 pixels
            // to the right. The shift is skipped when the body is at least as wide as the view.
            val shiftWidth = ((width - bodyWidth - paddingRight - paddingLeft) / 2)
            if (width - bodyWidth > 0) canvas.translate(shiftWidth, 0f)
        }
        //文字居右，一个drawable左移
        if (rightDrawable != null) {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            bodyWidth = textWidth + rightDrawable.intrinsicWidth + compoundDrawablePadding
            // Mirror of the left case: the content sits at the end and moves left by the same half
            // of the free width.
            val shiftWidth = -((width - bodyWidth - paddingRight - paddingLeft) / 2)
            if (width - bodyWidth > 0) canvas.translate(shiftWidth, 0f)
        }
        //文字居中
        if (rightDrawable == null && leftDrawable == null) gravity = Gravity.CENTER
        super.onDraw(canvas)
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
