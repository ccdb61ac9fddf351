/*
 * Keeps a floating ball icon docked against a screen edge while steering clear of a display notch,
 * and shows text tips beside it. updateRect stores the notch rectangle in notchRect and re-docks
 * the icon at once. animateSnapX and animateSnapY move it to the nearest side, top or bottom edge
 * with a short alpha-and-position animation, pulling it inward when it overlaps the notch. The
 * class observes the host lifecycle, so each resume re-checks the notch and reruns updateRect
 * after 100 ms. Each method first checks runtimeDirector; on a redirect it dispatches the call
 * with its arguments and skips its own body.
 */
package com.landaren.telsalia.playcenter.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Paint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import common.Empty
import app.floatball.FloatBallManager
import logging.Logger
import res.R
import utils.checkNotch
import utils.screenHeight
import utils.screenWidth
import viewmodel.FloatViewModel

class FloatViewAbove13 : FloatBallManager.BaseFloatView(), LifecycleObserver {

    companion object {
        /**
         * Checked at the start of each method of the outer class; when non-null and reporting a
         * redirect for that method's id and index, the call goes to invocationDispatch instead of
         * the method body.
         */
        @JvmField
        var runtimeDirector: RuntimeDirector? = null

        /**
         * Both accessors bypass the backing field when the director redirects the getter (index 0)
         * or the setter (index 1); the getter then casts the dispatched result to String.
         */
        var sharedText: String = ""
            set(value) {
                if (runtimeDirector?.isRedirect("-71a4d343", 1) == true) {
                    runtimeDirector?.invocationDispatch("-71a4d343", 1, this, value)
                    return
                }
                field = value
            }
            get() = if (runtimeDirector?.isRedirect("-71a4d343", 0) == true) {
                runtimeDirector?.invocationDispatch("-71a4d343", 0, this, Empty.INSTANCE) as String
            } else {
                field
            }

        const val DEFAULT_TIP_DURATION = 3000L
        const val DEFAULT_TIP_COUNT = 3
        const val LAST_X_KEY = "lastX"
    }

    lateinit var viewModel: FloatViewModel

    private var dragType = 0

    /**
     * The icon that updateRect and collapseFloat move; while it is null, both leave the icon
     * untouched.
     */
    private var floatIcon: FloatIconView? = null
    private var contentLayout: ContentLayout? = null
    /**
     * Latest snap animation; updateRect cancels it so a running snap cannot overwrite the position
     * updateRect sets.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Last rectangle passed to updateRect; while null, no notch offset is applied to any target
     * position.
     */
    private var notchRect: Rect? = null
    private var hasNotch = false
    private var paddingLeft = 0
    private var paddingRight = 0
    private var paddingBottom = 0
    private var defaultEdge = 0
    /**
     * While true, updateRect only records the rectangle and refreshes the content layout, leaving
     * the icon where the drag put it.
     */
    private var dragging = false
    /**
     * Tips that arrived while another tip was visible, kept as (text, duration) pairs in arrival
     * order.
     */
    private val pendingTips = mutableListOf<kotlin.Pair<String, Long>>()
    /**
     * Most recent delayed tip posted by showTip; cleared when a tip is shown without delay.
     */
    private var pendingTip: TipRunnable? = null
    lateinit var tipView: TextView
    lateinit var activity: AppCompatActivity
    private lateinit var hostStore: Lazy<Paint>
    /**
     * Views by resource id, created on the first findCachedView call and emptied by
     * clearViewCache.
     */
    private var cacheMap: HashMap<Int, View?>? = null
    private lateinit var hideRunnable: Runnable
    private lateinit var showTipRunnable: Runnable

    /**
     * Stores the new notch rectangle and re-docks the icon against its current edge without
     * animation, shifting it inward by the notch extent when isOverlappingVisibleArea reports an
     * overlap.
     */
    override fun updateRect(rect: Rect?) {
        if (runtimeDirector?.isRedirect("2bd39fb5", 39) == true) {
            runtimeDirector?.invocationDispatch("2bd39fb5", 39, this, rect)
            return
        }
        Logger.log(
            "onNorreLorRectChange, rect = " + rect.toString() +
                    ", orientation is " + context.resources.configuration.orientation +
                    ", " + activity.screenWidth() + "x" + activity.screenHeight()
        )
        // 设置刘海状态
        notchRect = rect
        floatIcon?.apply {
            contentLayout?.refreshNorreLorView(rect)
            // Because apply is inline, this return leaves updateRect itself; the rectangle is
            // already stored, but the icon is not moved mid-drag.
            if (dragging) return
            mainHandler.removeCallbacks(hideRunnable)
            animatorSet?.cancel()
            // With a gamepad available, the menu is expanded and return@apply skips the
            // repositioning and icon restyling below.
            if (isGamepadAvailable()) {
                expandMenu()
                return@apply
            }
            val screenWidth = activity.screenWidth()
            val screenHeight = activity.screenHeight()

            // The edge test adds half of ballHeight to the icon's left and half of ballMargin to
            // its top.
            val type = getEndType(
                activity,
                left + FloatBallManager.ballHeight / 2,
                top + FloatBallManager.ballMargin / 2
            )
            val targetX: Float
            val targetY: Float
            var notchOffset = 0F
            when (type) {
                EndType.X -> {
                    Logger.log("onNorreLorRectChange endType.x")
                    // E.g. screenWidth 1080 and ballHeight 100: on the left half targetX is -50,
                    // so half the ball sits off-screen, and a notch whose right is 80 moves it to
                    // 30; on the right half it is 1030, or 950 for a notch left of 1000 (offset
                    // 1080 - 1000 = 80).
                    if (left < screenWidth / 2) {
                        if (isOverlappingVisibleArea(this)) {
                            notchRect?.let { notchOffset = it.right.toFloat() }
                        }
                        targetX = -FloatBallManager.ballHeight / 2f + notchOffset
                    } else {
                        if (isOverlappingVisibleArea(this)) {
                            notchRect?.let { notchOffset = screenWidth.toFloat() - it.left }
                        }
                        targetX = screenWidth - FloatBallManager.ballHeight / 2f - notchOffset
                    }
                    updateMargins(targetX.toInt(), top)
                }
                // Same scheme vertically, using ballMargin and the notch bottom or top.
                EndType.Y -> {
                    Logger.log("onNorreLorRectChange endType.y")
                    if (top < screenHeight / 2) {
                        if (isOverlappingVisibleArea(this)) {
                            notchRect?.let { notchOffset = it.bottom.toFloat() }
                        }
                        targetY = -FloatBallManager.ballMargin / 2f + notchOffset
                    } else {
                        if (isOverlappingVisibleArea(this)) {
                            notchRect?.let { notchOffset = screenHeight.toFloat() - it.top }
                        }
                        targetY = screenHeight - FloatBallManager.ballMargin / 2f - notchOffset
                    }
                    updateMargins(left, targetY.toInt())
                }
            }
            // Dimmed to 0.6, the same alpha the snap animations end on, so both docking paths
            // leave the icon looking alike.
            val normalIcon: ImageView = findCachedViewById(R.id.ivNormalIcon) as AppCompatImageView
            normalIcon.alpha = 0.6F
            setIconSrc(false)
            // Re-aligned here only while a tip is showing, since showTip calls adjustIconPosition
            // itself before a new tip appears.
            if (tipView.visibility == View.VISIBLE) {
                adjustIconPosition()
            }
        }
    }

    /**
     * Docks the icon to the left or right edge, whichever half of the screen its left lies in,
     * fading it from 1.0 to 0.6 alpha while it moves. When animate is false the animation has zero
     * length. A null icon does nothing.
     */
    fun animateSnapX(icon: FloatIconView?, animate: Boolean) {
        if (runtimeDirector?.isRedirect("2bd39fb5", 31) == true) {
            runtimeDirector?.invocationDispatch("2bd39fb5", 31, this, icon, animate)
            return
        }
        icon ?: return
        animatorSet = AnimatorSet()
        val screenWidth = activity.screenWidth()
        val iconType = if (icon.left < screenWidth / 2) {
            IconType.LEFT
        } else {
            IconType.RIGHT
        }
        if (isGamepadAvailable()) {
            collapseToKey(icon, EndType.X, iconType, animate)
            return
        }

        val alphaAnimator = ObjectAnimator.ofFloat(
            icon.findCachedViewById(R.id.ivNormalIcon) as AppCompatImageView, "alpha", 1.0f, 0.6f
        )
        // Starts as the left-edge position, half a ball past the edge; the left branch adds the
        // notch right, while the right branch recomputes from screenWidth and subtracts the
        // notch's distance from the right edge.
        var targetX = -FloatBallManager.ballHeight / 2f
        // 播放在右侧还是左侧的动画
        if (iconType == IconType.LEFT) {
            val rect = notchRect
            if (rect != null && isOverlappingVisibleArea(icon)) {
                targetX += rect.right
            }
        } else {
            targetX = screenWidth - FloatBallManager.ballHeight / 2f
            val rect = notchRect
            if (rect != null && isOverlappingVisibleArea(icon)) {
                targetX -= (screenWidth - rect.left)
            }
        }
        // Animates from the current left to targetX; SnapXUpdateListener receives each frame
        // value.
        val moveAnimator = ValueAnimator.ofFloat(icon.left.toFloat(), targetX)
        moveAnimator.addUpdateListener(SnapXUpdateListener(icon))

        animatorSet?.playTogether(alphaAnimator, moveAnimator)
        animatorSet?.duration = if (animate) 100L else 0
        animatorSet?.start()
        // When the snap finishes, applyIconSource(false) is called.
        animatorSet?.addListener(object : Animator.AnimatorListener {
            private var runtimeDirector: RuntimeDirector? = null

            override fun onAnimationRepeat(animation: Animator) {
                if (runtimeDirector?.isRedirect("6e63e5ec", 0) == true) {
                    runtimeDirector?.invocationDispatch("6e63e5ec", 0, this, animation)
                    return
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                if (runtimeDirector?.isRedirect("6e63e5ec", 1) == true) {
                    runtimeDirector?.invocationDispatch("6e63e5ec", 1, this, animation)
                    return
                }
                applyIconSource(false)
            }

            override fun onAnimationCancel(animation: Animator) {
                if (runtimeDirector?.isRedirect("6e63e5ec", 2) == true) {
                    runtimeDirector?.invocationDispatch("6e63e5ec", 2, this, animation)
                    return
                }
            }

            override fun onAnimationStart(animation: Animator) {
                if (runtimeDirector?.isRedirect("6e63e5ec", 3) == true) {
                    runtimeDirector?.invocationDispatch("6e63e5ec", 3, this, animation)
                    return
                }
            }
        })

    }

    /**
     * Vertical counterpart of animateSnapX: the top half docks to the top edge, otherwise the
     * bottom, with the notch bottom added or its distance from the screen bottom subtracted on
     * overlap.
     */
    fun animateSnapY(icon: FloatIconView?, animate: Boolean) {
        if (runtimeDirector?.isRedirect("2bd39fb5", 32) == true) {
            runtimeDirector?.invocationDispatch("2bd39fb5", 32, this, icon, animate)
            return
        }
        icon ?: return
        val screenHeight = activity.screenHeight()
        val iconType = if (icon.top < screenHeight / 2) {
            IconType.TOP
        } else {
            IconType.BOTTOM
        }
        if (isGamepadAvailable()) {
            collapseToKey(icon, EndType.Y, iconType, animate)
            return
        }
        val alphaAnimator = ObjectAnimator.ofFloat(
            icon.findCachedViewById(R.id.ivNormalIcon) as AppCompatImageView, "alpha", 1.0f, 0.6f
        )
        var targetY = -FloatBallManager.ballMargin / 2f
        if (iconType == IconType.TOP) {
            val rect = notchRect
            if (rect != null && isOverlappingVisibleArea(icon)) {
                targetY += rect.bottom
            }
        } else {
            targetY = screenHeight - FloatBallManager.ballMargin / 2f
            val rect = notchRect
            if (rect != null && isOverlappingVisibleArea(icon)) {
                targetY -= (screenHeight - rect.top)
            }
        }
        // Example with screenHeight 2000 and ballMargin 40: the top target is -20, or 80 with a
        // notch bottom of 100; the bottom target is 1980, or 1880 with a notch top of 1900.
        val moveAnimator = ValueAnimator.ofFloat(icon.top.toFloat(), targetY)
        moveAnimator.addUpdateListener(SnapYUpdateListener(icon))
        animatorSet = AnimatorSet()
        animatorSet?.playTogether(alphaAnimator, moveAnimator)
        animatorSet?.duration = if (animate) 100L else 0
        animatorSet?.start()
        animatorSet?.addListener(object : Animator.AnimatorListener {
            private var runtimeDirector: RuntimeDirector? = null

            override fun onAnimationRepeat(animation: Animator) {
                if (runtimeDirector?.isRedirect("7018be8b", 0) == true) {
                    runtimeDirector?.invocationDispatch("7018be8b", 0, this, animation)
                    return
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                if (runtimeDirector?.isRedirect("7018be8b", 1) == true) {
                    runtimeDirector?.invocationDispatch("7018be8b", 1, this, animation)
                    return
                }
                applyIconSource(false)
            }

            override fun onAnimationCancel(animation: Animator) {
                if (runtimeDirector?.isRedirect("7018be8b", 2) == true) {
                    runtimeDirector?.invocationDispatch("7018be8b", 2, this, animation)
                    return
                }
            }

            override fun onAnimationStart(animation: Animator) {
                if (runtimeDirector?.isRedirect("7018be8b", 3) == true) {
                    runtimeDirector?.invocationDispatch("7018be8b", 3, this, animation)
                    return
                }
            }
        })


    }

    override fun expandFloat() {
        if (runtimeDirector?.isRedirect("2bd39fb5", 8) == true) {
            runtimeDirector?.invocationDispatch("2bd39fb5", 8, this, Empty.INSTANCE)
            return
        }
        expandFloatInternal(activity)
    }

    /**
     * Passes the icon's current left and top to slideIconToEdge with the flag false; with no icon,
     * nothing is called.
     */
    override fun collapseFloat() {
        if (runtimeDirector?.isRedirect("2bd39fb5", 27) == true) {
            runtimeDirector?.invocationDispatch("2bd39fb5", 27, this, Empty.INSTANCE)
            return
        }
        floatIcon?.run {
            slideIconToEdge(activity, this, left, top, false)
        }
    }

    /**
     * rawX is in screen coordinates; subtracting getWindowLeft makes it relative to this window's
     * left edge.
     */
    fun getTouchX(event: MotionEvent): Float {
        if (runtimeDirector?.isRedirect("2bd39fb5", 15) == true) {
            return runtimeDirector?.invocationDispatch("2bd39fb5", 15, this, event) as Float
        }
        return event.rawX - getWindowLeft
    }

    /**
     * Same conversion vertically, subtracting getWindowTop from the screen-based rawY.
     */
    fun getTouchY(event: MotionEvent): Float {
        if (runtimeDirector?.isRedirect("2bd39fb5", 16) == true) {
            return runtimeDirector?.invocationDispatch("2bd39fb5", 16, this, event) as Float
        }
        return event.rawY - getWindowTop
    }

    /**
     * A positive delay wraps the tip in a TipRunnable that re-enters here with delay 0 when it
     * fires. With no delay, a tip arriving while another is visible is queued in pendingTips.
     * Otherwise hideRunnable is removed from the handler and the icon is aligned first. The text
     * then appears 100 ms later, and showTipRunnable is scheduled once duration milliseconds have
     * passed.
     */
    override fun showTip(tip: String, duration: Long, delay: Long) {
        if (runtimeDirector?.isRedirect("2bd39fb5", 9) == true) {
            runtimeDirector?.invocationDispatch("2bd39fb5", 9, this, tip, duration, delay)
            return
        }
        if (delay > 0) {
            pendingTip = TipRunnable(tip, duration).also {
                mainHandler.postDelayed(it, delay)
            }
        } else {
            pendingTip = null
            if (tipView.visibility == View.VISIBLE) {
                pendingTips.add(kotlin.Pair(tip, duration))
            } else {
                mainHandler.removeCallbacks(hideRunnable)
                adjustIconPosition()
                postDelayed(
                    {
                        showTipText(tip)
                    }, 100L
                )
                mainHandler.postDelayed(showTipRunnable, duration)
            }
        }
    }

    /**
     * Built on first access through the lazy hostStore and reused afterwards.
     */
    private fun getTipBackgroundPaint(): Paint {
        if (runtimeDirector?.isRedirect("2bd39fb5", 13) == true) {
            return runtimeDirector?.invocationDispatch("2bd39fb5", 13, this, Empty.INSTANCE) as Paint
        }
        return hostStore.value
    }

    /**
     * Replays a delayed tip through showTip with zero delay, so the visible-tip check runs when it
     * fires rather than when it was posted.
     */
    inner class TipRunnable(private val tip: String, private val duration: Long) : Runnable {

        private var runtimeDirector: RuntimeDirector? = null

        override fun run() {
            if (runtimeDirector?.isRedirect("-22498df6", 0) == true) {
                runtimeDirector?.invocationDispatch("-22498df6", 0, this, Empty.INSTANCE)
                return
            }
            showTip(tip, duration, 0L)
        }
    }

    override fun clearViewCache() {
        if (runtimeDirector?.isRedirect("2bd39fb5", 42) == true) {
            runtimeDirector?.invocationDispatch("2bd39fb5", 42, this, Empty.INSTANCE)
            return
        }
        cacheMap?.clear()
    }

    /**
     * Returns the cached view for resId, or looks it up with findViewById and stores the result. A
     * null result is stored too, but the map then returns null, so the next call searches again.
     */
    override fun findCachedView(resId: Int): View? {
        if (runtimeDirector?.isRedirect("2bd39fb5", 41) == true) {
            return runtimeDirector?.invocationDispatch("2bd39fb5", 41, this, resId) as View?
        }
        if (cacheMap == null) {
            cacheMap = HashMap()
        }
        val view = cacheMap!![resId]
        return if (view != null) {
            view
        } else {
            findViewById<View>(resId).also {
                cacheMap!![resId] = it
            }
        }
    }

    /**
     * Runs on each ON_RESUME of the observed lifecycle. It refreshes hasNotch, then after 100 ms
     * re-docks the icon with the current notch rectangle via updateRect and calls setReady(false).
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (runtimeDirector?.isRedirect("2bd39fb5", 40) == true) {
            runtimeDirector?.invocationDispatch("2bd39fb5", 40, this, Empty.INSTANCE)
            return
        }
        hasNotch = activity.checkNotch()
        Logger.log("onResume : orientation is " + context.resources.configuration.orientation)
        postDelayed({
            updateRect(getNotchRect())
            setReady(false)
        }, 100L)
    }

    fun setIcon(icon: FloatIconView?) {
        if (runtimeDirector?.isRedirect("2bd39fb5", 1) == true) {
            runtimeDirector?.invocationDispatch("2bd39fb5", 1, this, icon)
            return
        }
        floatIcon = icon
    }

    /**
     * Axis along which the icon is docked, as returned by getEndType: X for the left or right
     * edge, Y for the top or bottom.
     */
    enum class EndType {
        X, Y
    }

    /**
     * Edge chosen by the snap methods by comparing the icon's left or top with half the screen
     * width or height.
     */
    enum class IconType {
        TOP, LEFT, RIGHT, BOTTOM;
    }
}
