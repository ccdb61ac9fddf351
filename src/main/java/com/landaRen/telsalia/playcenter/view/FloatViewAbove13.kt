package com.landaren.telsalia.playcenter.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Rect
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver

import floatwindow.FloatWindow
import log.Logger
import resources.AppResources
import utils.DeviceUtils
import utils.ScreenUtils2
import utils.TextViewHelper
import utils.toPx
import viewmodel.FloatViewModel

class FloatViewAbove13(
    private val viewModel: FloatViewModel,
    srcId: Int,
    norreLorRect: Rect?
) : FloatWindow.BaseFloatView(viewModel.activity), LifecycleObserver {
    private var edgeState = 0
    private var offsetRatio = 0f
    private var animatorSet: AnimatorSet? = null
    private var pendingTip: TipRunnable? = null
    private var tipShowing = false
    private var isAnimating = false

    private var notchRect: Rect? = norreLorRect
    private var hasNotch = DeviceUtils.hasNotch(viewModel.activity)

    private val activity: AppCompatActivity = viewModel.activity
    private val paddingTop = 0.toPx()
    private val paddingLeft = 0.toPx()
    private val paddingRight = 0.toPx()
    private val paddingBottom = 0.toPx()

    private val defaultEdge = 1
    private val edgeRatio = 0.33f

    private var dragging = true

    init {
        viewModel.activity.lifecycle.addObserver(this)
    }

    private val hideRunnable = Runnable {
        slideIconWithinEdge(icon, true)
    }

    private val showTipRunnable = Runnable {
        collapseImmediately()
    }

    var icon: FloatIconView? = FloatIconView(
        activity,
        srcId,
        notchRect,
        { onAction(0) },
        { type: Int, x: Int, y: Int ->
            Logger.log("moveListener : type = $type, x = $x, y = $y")
            // TYPE_MOVE drops queued tips, TYPE_UP snaps the icon to an edge, and TYPE_DOWN is
            // ignored.
            when (type) {
                TYPE_MOVE -> clearPendingTips()
                TYPE_UP -> slideIconToEdge(activity, icon, x, y)
            }
        }
    )
        private set

    init {
        addView(icon)
    }

    private val tipView: TextView = TextView(context).apply {
        setPadding(15.toPx(), 10.toPx(), 15.toPx(), 10.toPx())
        setTextColor(ContextCompat.getColor(context, AppResources.color.white_alpha_100))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        maxLines = 2
        visibility = View.GONE
        maxWidth = 350.toPx()
    }

    init {
        addView(tipView)
        TextViewHelper.applyStyle(tipView)
    }

    private var contentLayout: ContentLayout? = ContentLayout(viewModel, notchRect)

    init {
        addView(contentLayout)
        // The 3 s auto-hide is scheduled from a posted task, so the countdown starts only after
        // construction has finished and the view's queue runs it.
        post {
            mainHandler.postDelayed(hideRunnable, HIDE_DELAY)
        }
    }

    private val pendingTips: MutableList<Pair<String, Long>> = ArrayList()

    private val tipLock by lazy { Any() }

    /**
     * Every read allocates a new array and queries the screen position again.
     */
    private val getWindowLeft: Int
        get() {
            val tempLocation = IntArray(2)
            getLocationOnScreen(tempLocation)
            return tempLocation[0]
        }

    private val getWindowTop: Int
        get() {
            val tempLocation = IntArray(2)
            getLocationOnScreen(tempLocation)
            return tempLocation[1]
        }

    private val mainHandler: Handler
        get() = DeviceUtils.getMainHandler()

    private fun setIconSrc(activated: Boolean) {
        if (activated) {
            val activatedDrawable =
                AppResources.drawable.icon_floatball_activated
            icon?.getCachedView(AppResources.id.ivNormalIcon)?.let {
                (it as AppCompatImageView).setImageResource(activatedDrawable)
            }
            icon?.let {
                it.setPadding(
                    paddingLeft, paddingLeft, paddingLeft,
                    paddingLeft
                )
            }
        } else {
            // The inactive state uses twice the padding of the activated state.
            val inactiveDrawable =
                AppResources.drawable.icon_floatball_inactive
            icon?.getCachedView(AppResources.id.ivNormalIcon)?.let {
                (it as AppCompatImageView).setImageResource(inactiveDrawable)
            }
            icon?.let {
                it.setPadding(
                    paddingLeft * 2, paddingTop * 2, paddingRight * 2,
                    paddingBottom * 2
                )
            }
        }
    }

    /**
     * Cancels the scheduled tip and collapse callbacks, empties the queue and hides the tip. Each
     * step does nothing when no tip is queued.
     */
    fun clearPendingTips() {
        pendingTip?.let {
            mainHandler.removeCallbacks(it)
        }
        mainHandler.removeCallbacks(showTipRunnable)
        pendingTips.clear()
        tipView.visibility = View.GONE
    }

    /**
     * 收起展开的内容面板，withAnimation 为 false 时直接隐藏
     */
    fun closeContentLayout(activity: Activity, withAnimation: Boolean = true) {
        val layout = contentLayout
        if (layout != null) {
            // The flag is set before either branch, so a close request made while one is already
            // running is dropped rather than starting a second animation.
            if (isAnimating) return
            isAnimating = true
            // The immediate path neither removes nor re-posts the auto-hide callback.
            if (!withAnimation) {
                layout.visibility = View.GONE
                icon?.visibility = View.VISIBLE
                isAnimating = false
                return
            }
            // The auto-hide callback is removed here and posted again when the animation ends or
            // is cancelled, so only one timer is pending.
            mainHandler.removeCallbacks(hideRunnable)
            adjustIconPosition()
            // Slides the panel left by animating marginStart from 0 to minus half the screen
            // width, e.g. 0 to -540 px over 500 ms on a 1080 px wide screen.
            val closeAnimator = ValueAnimator.ofInt(0, -ScreenUtils2.getScreenWidth(activity) / 2)
            closeAnimator.duration = 500L
            closeAnimator.addUpdateListener {
                val value = it.animatedValue as Int
                contentLayout!!.layoutParams =
                    (contentLayout?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        marginStart = value
                    }
            }
            closeAnimator.start()
            closeAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    contentLayout?.visibility = View.GONE
                    icon?.visibility = View.VISIBLE
                    mainHandler.postDelayed(hideRunnable, HIDE_DELAY)
                    isAnimating = false
                }

                // Cancel also clears the flag and restarts the auto-hide timer, or later close
                // requests would be ignored.
                override fun onAnimationCancel(animation: Animator) {
                    mainHandler.postDelayed(hideRunnable, HIDE_DELAY)
                    isAnimating = false
                }

                override fun onAnimationRepeat(animation: Animator) = Unit
            })
        }
    }

    /**
     * 根据距屏幕边缘的距离决定贴边方向
     */
    fun getEndType(activity: Activity, lastX: Int, lastY: Int): EndType {
        // Compares the distance to the nearer left or right edge with the distance to the nearer
        // top or bottom edge. On a 1080x2340 screen, a point at (900, 1200) gives 180 against
        // 1140, so it returns X. A null icon also returns X.
        if (icon == null) return EndType.X
        val newLastX = if (lastX > ScreenUtils2.getScreenWidth(activity) / 2) ScreenUtils2.getScreenWidth(
            activity
        ) - lastX else lastX
        val newLastY = if (lastY > ScreenUtils2.getScreenHeight(activity) / 2) ScreenUtils2.getScreenHeight(
            activity
        ) - lastY else lastY
        return if (newLastX > newLastY) EndType.Y else EndType.X
    }

    inner class TipRunnable(val tip: String, val duration: Long) : Runnable {
        override fun run() {
            showTip(tip, duration, 0L)
        }
    }

    enum class EndType {
        X,
        Y
    }

    companion object {
        const val TYPE_DOWN = 1
        const val TYPE_MOVE = 2
        const val TYPE_UP = 3
        const val HIDE_DELAY = 3000L
        const val ICON_ALPHA = 0.6f
        const val PROPERTY_TRANSLATION_X = "translationX"
        const val PROPERTY_TRANSLATION_Y = "translationY"
        const val KEY_LAST_X = "lastX"
        const val KEY_LAST_Y = "lastY"

        /**
         * Held in the companion object, so it is shared by all instances.
         */
        var lastMessage: String = ""
    }
}
