/*
 * Shows a draggable button in its own overlay window that follows the finger and, on release,
 * slides to the nearer side of the screen. dispatchTouchEvent records the raw touch position, then
 * either moves the window at once or starts the edge animation. Both paths write into one shared
 * WindowManager.LayoutParams and apply it with updateViewLayout. show must run first, since it
 * fills those params and adds the view.
 */
package floatwindow

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import com.landaren.wolf.ui.WolfUiKernel
import app.devtools.ui2.FloatingViewBinding
import app.permission.ScreenClipboardHelper
import kotlin.math.abs

class FloatingView(context: Context) :
    LinearLayout(context) {
    private val binding = FloatingViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        isClickable = true
        binding.floatingIcon.setOnClickListener { onButtonClick(it) }

    }

    /**
     * Holds default values until show sets type, flags, gravity and size.
     */
    private val mParams: WindowManager.LayoutParams by lazy { WindowManager.LayoutParams() }
    private val mWindowManager: WindowManager
            by lazy { context.getSystemService(Context.WINDOW_SERVICE) as WindowManager }


    //是否插入效果
    private var attached = false

    private var lastTouchX = 0f
    private var lastTouchY = 0f

    fun updatePosition() {
        // Puts the finger at the view's bottom-right corner: a touch at (500, 800) on a 100x100
        // view puts the window at (400, 700).
        mParams.x = (lastTouchX - width).toInt()
        mParams.y = (lastTouchY - height).toInt()
        // updateViewLayout throws if the view is not in the window; such errors are ignored so a
        // drag cannot crash.
        try {
            mWindowManager.updateViewLayout(this, mParams)
        } catch (_: Exception) {
        }
    }

    fun animateToEdge() {
        val startX = lastTouchX
        val width = mWindowManager.defaultDisplay?.width
        // A release at x=600 on a 1080-wide display goes right to 1080 with END gravity; at x=300
        // it goes left to 0.
        val endX = if (lastTouchX > (width ?: 0) / 2) {
            applyGravity(Gravity.END)
            (width ?: 0).toFloat()
        } else {
            applyGravity(Gravity.START)
            0f
        }
        ValueAnimator.ofFloat(startX, endX)
            .setDuration(abs(startX - endX).toLong() * 800 / (width ?: 0))
            .apply {
                interpolator = LinearInterpolator()
                addUpdateListener { valueAnimator ->
                    try {
                        // Only x is animated; y keeps the last drag value.
                        mParams.x = (valueAnimator.animatedValue as Float).toInt()
                        mWindowManager.updateViewLayout(this@FloatingView, mParams)
                    } catch (_: Exception) {
                    }
                }
                start()
            }
    }


    fun show() {
        // Stops the same view from being added twice.
        if (attached)
            return
        attached = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
        }
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        mParams.format = PixelFormat.RGBA_8888
        // With TOP|START, x and y are offsets from the top-left corner, which matches the raw
        // screen coordinates used while dragging.
        mParams.gravity = Gravity.TOP or Gravity.START
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        mParams.x = ScreenClipboardHelper.screenWidth
        mParams.y = ScreenClipboardHelper.screenHeight
        mParams.windowAnimations = android.R.style.Animation_Toast
        mWindowManager.addView(this, mParams)

    }

    fun hide() {
        attached = false
        mWindowManager.removeView(this@FloatingView)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {

            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.rawX
                lastTouchY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                lastTouchX = event.rawX
                lastTouchY = event.rawY
                updatePosition()
            }
            MotionEvent.ACTION_UP -> {

                animateToEdge()
            }
        }
        // Events still reach the children, so the icon's click listener fires; ACTION_UP also
        // starts the slide.
        return super.dispatchTouchEvent(event)
    }

    /**
     * Moves the content inside this layout toward the edge that the window slides to.
     */
    fun applyGravity(gravity: Int) {
        (binding.floatingParent.layoutParams as LayoutParams).gravity = gravity
    }

    companion object {
        fun onButtonClick(view: View) {
            WolfUiKernel.toggle()
        }
    }
}
