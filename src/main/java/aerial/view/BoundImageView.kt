/*
 * An image view that hands its drawing and its border and corner settings to a
 * RoundedImageRenderer. Each method first asks an optional, class-wide RuntimeDirector whether to
 * redirect, using that method's own index. When redirected, the method passes its arguments to
 * invocationDispatch instead of running its own body; the getters return the dispatched value.
 * Otherwise the setters pass their values to drawer and call invalidate(), so the next onDraw
 * repaints with them, and the getters read back from drawer.
 */
package aerial.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import util.EmptyArgs

/**
 * Image view that draws rounded corners and a border.
 */
open class BoundImageView : AppCompatImageView {
    companion object {
        // Hotfix hook: when set, a patch may take over each method below.
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

    /**
     * Assigned after the superclass constructor finishes and before setup runs, so drawer is not
     * yet set while AppCompatImageView's constructor is executing.
     */
    @JvmField
    var drawer: RoundedImageRenderer = RoundedImageRenderer(this)

    constructor(context: Context) : super(context) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setup()
    }

    /**
     * Called from both constructors; with no redirect active it does nothing, so any
     * construction-time work happens only through dispatch index 0.
     */
    private fun setup() {
        if (runtimeDirector?.isRedirect("-b95c552", 0) == true) {
            runtimeDirector?.invocationDispatch(
                "-b95c552",
                0,
                this,
                EmptyArgs.instance,
            )
        }
    }

    fun setPool(pool: BitmapPool) {
        if (runtimeDirector?.isRedirect("-b95c552", 8) == true) {
            runtimeDirector?.invocationDispatch(
                "-b95c552",
                8,
                this,
                pool,
            )
            return
        }
        // Unlike the other setters, this does not call invalidate(), so setting the pool alone
        // does not schedule a redraw.
        drawer.setBitmapPool(pool)
    }

    fun setBounds(
        leftTop: Int,
        rightTop: Int,
        leftBottom: Int,
        rightBottom: Int,
    ) {
        if (runtimeDirector?.isRedirect("-b95c552", 3) == true) {
            runtimeDirector?.invocationDispatch(
                "-b95c552",
                3,
                this,
                leftTop,
                rightTop,
                leftBottom,
                rightBottom,
            )
            return
        }
        drawer.setCornerRadii(
            leftTop,
            rightTop,
            leftBottom,
            rightBottom,
        )
        invalidate()
    }

    fun getBoundColor(): Int {
        if (runtimeDirector?.isRedirect("-b95c552", 6) == true) {
            // The dispatched result is cast straight to Int, so a redirect for this index has to
            // return an Int.
            return (
                runtimeDirector?.invocationDispatch(
                    "-b95c552",
                    6,
                    this,
                    EmptyArgs.instance,
                )
            ) as Int
        }
        return drawer.getBorderColor()
    }

    fun getBoundWidth(): Int {
        if (runtimeDirector?.isRedirect("-b95c552", 4) == true) {
            return (
                runtimeDirector?.invocationDispatch(
                    "-b95c552",
                    4,
                    this,
                    EmptyArgs.instance,
                )
            ) as Int
        }
        return drawer.getStrokeWidth()
    }

    open override fun onDraw(canvas: Canvas) {
        if (runtimeDirector?.isRedirect("-b95c552", 1) == true) {
            runtimeDirector?.invocationDispatch(
                "-b95c552",
                1,
                this,
                canvas,
            )
            return
        }
        // A failure inside drawer.draw is printed and swallowed, leaving that frame undrawn
        // instead of crashing. super.onDraw is not called, so only what drawer paints appears.
        try {
            drawer.draw(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setBoundColor(@ColorInt color: Int) {
        if (runtimeDirector?.isRedirect("-b95c552", 7) == true) {
            runtimeDirector?.invocationDispatch(
                "-b95c552",
                7,
                this,
                color,
            )
            return
        }
        drawer.setBorderColor(color)
        invalidate()
    }

    fun setBoundWidth(width: Int) {
        if (runtimeDirector?.isRedirect("-b95c552", 5) == true) {
            runtimeDirector?.invocationDispatch(
                "-b95c552",
                5,
                this,
                width,
            )
            return
        }
        drawer.setStrokeWidth(width)
        invalidate()
    }

    /**
     * Takes one radius instead of four; drawer decides how this combines with values set through
     * setBounds.
     */
    fun setCornerRadius(radius: Int) {
        if (runtimeDirector?.isRedirect("-b95c552", 2) == true) {
            runtimeDirector?.invocationDispatch(
                "-b95c552",
                2,
                this,
                radius,
            )
            return
        }
        drawer.setCornerRadius(radius)
        invalidate()
    }
}
