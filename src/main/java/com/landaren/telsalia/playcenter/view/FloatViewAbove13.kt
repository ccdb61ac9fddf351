/*
 * Keeps a floating ball and a tip bubble as children of one container view, and moves the ball by
 * rewriting its RelativeLayout margins through FloatIconView.updateMargins. Touches flow from
 * FloatIconView.onTouchEvent into the move callback: a down stops the hide and any running
 * animation and brings the ball back, a move drops queued tips, and an up runs slideIconToEdge,
 * which saves the spot as screen fractions and animates to the nearer edge; that animation's end
 * listener posts hideRunnable. hideRunnable half hides the ball, or runs collapseToKey while a
 * gamepad is in use. Tips go through showTip, which shows one, queues it in pendingTips or posts
 * it for later, and showNextTip works through the queue before posting the hide again. These paths
 * share animatorSet, tipShowing, pendingTips and notchRect, and they read and write
 * FloatViewManager's ballWidth, ballHeight and ballMargin, which FloatIconView keeps equal.
 */
package com.landaren.telsalia.playcenter.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.SystemClock
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import account.ControllerKeyResolver
import app.appglobal.AppResources
import app.log.SoraLog
import app.util.DisplayUtils
import app.util.getMainHandler
import com.landaren.telsalia.playcenter.third.BaseSdkHolder
import com.landaren.zennorio.commonlib.utils.NorreLorScreenUtils
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.dp
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.interfaces.sdkholder.SdkHolderService
import kotlin.jvm.internal.Ref
import playcenter.SdkHolder
import res.R

/**
 * The in-game floating ball: a draggable icon that snaps to the nearer screen edge on release,
 * keeps clear of the notch, half hides at the edge after 3 s, and shows queued tip bubbles beside
 * it. A tap calls [FloatViewManager.onBallClick], which opens the settings panel. While a gamepad
 * is in use the ball collapses into a thin gamepad shortcut key instead of half hiding.
 */
class FloatViewAbove13(
    private val viewModel: FloatViewManager.Host,
    srcId: Int,
    norreLorRect: Rect?
) : FloatViewManager.BaseFloatView(viewModel.hostActivity()) {
    private var edgeState = 0
    private var offsetRatio = 0f
    /**
     * Holds the latest half-hide or gamepad-collapse animation, so that a touch down or expandMenu
     * can cancel it before the icon is put back at its edge.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * The most recent TipRunnable posted by showTip with a positive delay. Earlier delayed tips
     * stay posted under tipLock, and clearPendingTips removes them through that token.
     */
    private var pendingTip: TipRunnable? = null
    /**
     * True from the moment showTip starts a tip until showNextTip finds the queue empty or
     * clearPendingTips runs. While it is true, undelayed tips are queued instead of shown.
     */
    private var tipShowing = false
    private var isAnimating = false

    /** The display cut-out the ball keeps clear of; [FloatViewManager.updateNorrelorRect] sets it. */
    var notchRect: Rect? = norreLorRect
    /**
     * Read once at construction. When it is false, isOverlappingAnchor returns false whatever
     * notchRect holds.
     */
    private var hasNotch = NorreLorScreenUtils.isNorreLorScreen(viewModel.hostActivity())

    private val activity: Activity = viewModel.hostActivity()
    /**
     * Each of the four paddings is 0 dp, so the padding calls in setIconSrc and in FloatIconView's
     * init add no space around the icon.
     */
    private val paddingTop = 0.dpToPx()
    private val paddingLeft = 0.dpToPx()
    private val paddingRight = 0.dpToPx()
    private val paddingBottom = 0.dpToPx()
    /**
     * Both tip offsets are 0, so a LEFT tip starts exactly at the icon's right edge and a RIGHT
     * tip ends exactly at its left edge.
     */
    private val leftTipOffset = 0
    private val rightTipOffset = 0

    private val defaultEdge = 1
    private val edgeRatio = 0.33f

    private var dragging = true

    /**
     * Posted HIDE_DELAY after construction, after each animated snap and after the last tip. It
     * runs the half-hide or the gamepad collapse for whichever edge the icon is nearest.
     */
    private val hideRunnable = Runnable {
        animateSnapToEdge(icon, true)
    }

    /**
     * Posted once for each shown tip, after that tip's duration, so that the queue moves on one
     * step at a time.
     */
    private val showTipRunnable = Runnable {
        showNextTip()
    }

    /**
     * The click and move lambdas use members declared further down, such as tipView and
     * pendingTips. They only run on touch, after every initializer has finished.
     */
    var icon: FloatIconView? = FloatIconView(
        activity,
        srcId,
        notchRect,
        { onAction(0) },
        { type: Int, x: Int, y: Int ->
            SoraLog.d("moveListener : type = $type, x = $x, y = $y")
            // TYPE_DOWN brings a half-hidden ball back to its edge and stops the pending hide,
            // TYPE_MOVE drops queued tips, TYPE_UP snaps the icon to an edge.
            when (type) {
                TYPE_DOWN -> {
                    mainHandler.removeCallbacks(hideRunnable)
                    // Cancelling a running Animator also calls its end listeners, so a half-hide
                    // cut short still sets the inactive icon. adjustIconPosition runs afterwards
                    // so that the activated icon and the full layout win.
                    animatorSet?.cancel()
                    adjustIconPosition()
                }
                // This runs on every move event, so any drag, even one that stays inside the 5 dp
                // click slop, drops the tip queue.
                TYPE_MOVE -> clearPendingTips()
                // slideIconToEdge picks the edge from the icon's current left and top, which the
                // preceding move events have already set.
                TYPE_UP -> slideIconToEdge(activity, icon, x, y)
            }
        }
    )
        private set

    /**
     * Init blocks and property initializers run in source order, so the icon is added before
     * tipView exists.
     */
    init {
        addView(icon)
    }

    /**
     * Starts as GONE. displayTip measures the tip and places it by x and y each time, and replaces
     * its padding per direction to leave room for the arrow.
     */
    private val tipView: TextView = TextView(context).apply {
        setPadding(15.dpToPx(), 10.dpToPx(), 15.dpToPx(), 10.dpToPx())
        setTextColor(ContextCompat.getColor(context, AppResources.color.white_alpha_100))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        maxLines = 2
        visibility = View.GONE
        maxWidth = 350.dpToPx()
    }

    /**
     * post defers scheduling to a later main-thread turn, so the first half-hide comes about
     * HIDE_DELAY after that turn.
     */
    init {
        addView(tipView)
        post {
            mainHandler.postDelayed(hideRunnable, HIDE_DELAY)
        }
    }

    /**
     * A FIFO of (text, duration in ms) pairs for undelayed tips that arrive while tipShowing is
     * true. showNextTip takes entries from the front.
     */
    private val pendingTips: MutableList<Pair<String, Long>> = ArrayList()

    /**
     * Serves only as the token for delayed TipRunnables, so that
     * removeCallbacksAndMessages(tipLock) drops all of them in one call. Nothing here synchronizes
     * on it.
     */
    private val tipLock by lazy { Any() }

    /**
     * A single anti-aliased Paint, built on first use and reused by createTipBackground for both
     * the fill pass and the stroke pass.
     */
    private val hostStore: Lazy<Paint> = lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    /**
     * This container's x on screen. getTouchX subtracts it, so raw touch points end up in the same
     * space as the icon margins.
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

    /**
     * Looked up on each access. Runnables posted through it must also be removed through it, which
     * the hide and tip code does.
     */
    private val mainHandler: Handler
        get() = getMainHandler()

    /**
     * true gives the activated drawable for an icon that is fully shown at its edge. false, which
     * the half-hide end listener sets, gives the inactive one. The padding is paddingLeft on every
     * side in the first case and each side doubled in the second; both come to 0 with the current
     * values.
     */
    private fun setIconSrc(activated: Boolean) {
        if (activated) {
            val activatedDrawable =
                R.drawable.icon_floatball_activated
            icon?.getCachedView(R.id.ivNormalIcon)?.let {
                (it as AppCompatImageView).setImageResource(activatedDrawable)
            }
            icon?.let {
                it.setPadding(
                    paddingLeft, paddingLeft, paddingLeft,
                    paddingLeft
                )
            }
        } else {
            val inactiveDrawable =
                R.drawable.icon_floatball_inactive
            icon?.getCachedView(R.id.ivNormalIcon)?.let {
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
     * Stops all queued tip work: the latest delayed tip, every other tip posted under tipLock, the
     * next queue step and the queue itself, then hides the tip view. It does not schedule
     * hideRunnable itself.
     */
    fun clearPendingTips() {
        pendingTip?.let {
            mainHandler.removeCallbacks(it)
        }
        mainHandler.removeCallbacksAndMessages(tipLock)
        mainHandler.removeCallbacks(showTipRunnable)
        pendingTips.clear()
        tipShowing = false
        tipView.visibility = View.GONE
    }

    /**
     * 根据距屏幕边缘的距离决定贴边方向
     */
    fun getEndType(activity: Activity, lastX: Int, lastY: Int): EndType {
        // Folds each coordinate onto its nearer edge and compares the two distances. On a 1080 x
        // 2340 screen, the point (1000, 600) is 80 from the side and 600 from the top, so the
        // result is X (left or right edge). Ties also give X, and so does a null icon.
        if (icon == null) return EndType.X
        val newLastX = if (lastX > DisplayUtils.getScreenWidth(activity) / 2) DisplayUtils.getScreenWidth(
            activity
        ) - lastX else lastX
        val newLastY = if (lastY > DisplayUtils.getScreenHeight(activity) / 2) DisplayUtils.getScreenHeight(
            activity
        ) - lastY else lastY
        return if (newLastX > newLastY) EndType.Y else EndType.X
    }

    /**
     * Puts the icon flush against the edge its centre is nearest to, without animation and without
     * saving, then restores full size and opacity.
     */
    fun adjustIconPosition() {
        icon?.let {
            // ballHeight and ballMargin both equal ballWidth after FloatIconView's init and
            // resetLayout, so these two points are the ball's centre.
            val type = getEndType(
                activity,
                it.left + FloatViewManager.ballHeight / 2,
                it.top + FloatViewManager.ballMargin / 2
            )

            // The snap updates the margins before resetLayout runs, so the layout pass sees the
            // snapped position.
            setIconSrc(true)
            when (type) {
                EndType.X -> snapToHorizontalEdge()
                EndType.Y -> snapToVerticalEdge()
            }
            it.resetLayout()
        }
    }

    /**
     * The unanimated snap to the side: the icon goes left or right by which half its left lies in,
     * keeps its top, and nothing is saved. The five-argument overload is the one that saves and
     * animates.
     */
    fun snapToHorizontalEdge() {
        icon?.let {
            val ballSize = FloatViewManager.ballWidth
            val floatWidth = FloatViewManager.ballHeight
            val screenWidth = DisplayUtils.getScreenWidth(activity)
            var x = 0
            val iyTargetY = it.top

            // While a gamepad is in use and the normal icon is not fully opaque, the top moves up
            // by half of (ballWidth - 24 dp), the same amount collapseToKey shifts the icon when
            // it shrinks it to 24 dp.
            val y = if (isGamepadAvailable()) {
                val alpha = (it.getCachedView(R.id.ivNormalIcon) as AppCompatImageView).alpha
                if (alpha != 1f) {
                    iyTargetY - ((ballSize - 24.dpToPx()) / 2f).toInt()
                } else {
                    iyTargetY
                }
            } else {
                iyTargetY
            }

            // The right edge places the ball's right side at the screen edge. On the left, x stays
            // 0 unless the edge slot overlaps the notch.
            if (it.left > screenWidth / 2) {
                x = screenWidth - floatWidth

                if (notchRect != null && isOverlappingVisibleArea(it)) {
                    // Works out to notchRect.left - floatWidth, so the icon's right side touches
                    // the notch.
                    x -= (screenWidth - notchRect?.left!!)
                }
            } else {
                // On the left the icon starts right where the notch ends, e.g. a notch right of
                // 120 gives x 120.
                if (notchRect != null && isOverlappingVisibleArea(it)) {
                    x = notchRect?.right!!
                }
            }

            it.updateMargins(x, y)
        }
    }

    /**
     * The unanimated counterpart for the top and bottom edges: y goes to 0 or to screenHeight -
     * ballMargin, is pushed past the notch when the edge slot overlaps it, and x is kept.
     */
    fun snapToVerticalEdge() {
        icon?.let {
            val iconMargin = FloatViewManager.ballMargin
            val ballSize = FloatViewManager.ballWidth
            val x: Int
            var y: Int

            val screenHeight = DisplayUtils.getScreenHeight(activity)

            if (it.top > screenHeight / 2) {
                y = screenHeight - iconMargin
                if (notchRect != null && isOverlappingVisibleArea(it)) {
                    // Works out to notchRect.top - ballMargin, so the icon's bottom meets the top
                    // of the notch.
                    y -= (screenHeight - notchRect?.top!!)
                }
            } else {
                y = 0
                if (notchRect != null && isOverlappingVisibleArea(it)) {
                    y = notchRect?.bottom!!
                }
            }

            // This mirrors the side case: the left moves back by half of (ballWidth - 24 dp) while
            // the collapsed key is shown.
            if (isGamepadAvailable()) {
                if ((it.getCachedView(R.id.ivNormalIcon) as AppCompatImageView).alpha != 1f) {
                    x = it.left - ((ballSize - 24.dpToPx()) / 2f).toInt()
                } else {
                    x = it.left
                }
            } else {
                x = it.left
            }

            it.updateMargins(x, y)
        }
    }

    /*悬浮窗回归屏幕两边*/
    fun snapToHorizontalEdge(
        activity: Activity,
        iconView: FloatIconView?,
        startX: Int,
        startY: Int,
        isAnimation: Boolean
    ) {
        // slideIconToEdge calls this on touch up. The icon moves to the left or right edge, past
        // the notch if the edge slot overlaps it, its top is clamped onto the screen, the result
        // is saved as fractions, and then it is animated over 100 ms or set at once.
        if (iconView == null) {
            return
        }
        // A mutable box that the update lambda below reads, holding the final clamped top.
        val limitY = Ref.IntRef()
        limitY.element = iconView.top
        //获取屏幕的宽和高
        val screenWidth = DisplayUtils.getScreenWidth(activity)
        val screenHeight = DisplayUtils.getScreenHeight(activity)
        val targetX: Int
        //单纯只贴左右两边
        if (iconView.left < screenWidth / 2) { //回到左边
            // On the left with an overlapping notch, targetX is notchRect.right, so the ball sits
            // just past the cut-out.
            targetX = if (notchRect == null || !isOverlappingVisibleArea(iconView)) {
                0
            } else {
                (notchRect?.right ?: 0) + 0
            }
        } else {
            //回到右边
            targetX = if (notchRect == null || !isOverlappingVisibleArea(iconView)) {
                screenWidth - FloatViewManager.ballWidth
            } else {
                // Works out to notchRect.left - ballWidth, so the ball's right side meets the
                // notch.
                screenWidth - FloatViewManager.ballWidth - (screenWidth - (notchRect?.left
                    ?: 0))
            }
        }

        // Only the vertical position is clamped: a bottom below the screen puts the top at
        // screenHeight - ballMargin, and a top above 0 puts it at 0. Otherwise the current top
        // stays.
        if (iconView.bottom > screenHeight) {
            limitY.element = screenHeight - FloatViewManager.ballMargin
        } else if (iconView.top < 0) {
            limitY.element = 0
        }
        // Saved as fractions of the screen size, which FloatIconView's init multiplies back out.
        // For example, x 980 on a 1080 px wide screen is stored as about 0.907. apply() writes in
        // the background.
        SPUtils.getSP().edit().putFloat(KEY_LAST_X, targetX.toFloat() / screenWidth)
            .putFloat(KEY_LAST_Y, limitY.element.toFloat() / screenHeight).apply()
        // Without animation the margins are set directly, and clicks are not blocked and
        // the hide is not scheduled.
        if (!isAnimation) {
            iconView.updateMargins(targetX, limitY.element)
            return
        }
        // Only the left margin is animated, from the current left to targetX. Each frame also
        // passes the clamped top.
        val animator = ValueAnimator.ofFloat(
            iconView.left.toFloat(),
            targetX.toFloat()
        )
        animator.addUpdateListener { iconView.updateMargins((it.animatedValue as Float).toInt(), limitY.element) }
        animator.duration = 100
        animator.start()
        animator.addListener(snapEndListener())
    }

    fun snapToVerticalEdge(
        activity: Activity,
        iconView: FloatIconView?,
        startX: Int,
        startY: Int,
        isAnimation: Boolean
    ) {
        if (iconView == null) {
            return
        }
        val limitX = Ref.IntRef()
        limitX.element = iconView.left
        val screenWith = DisplayUtils.getScreenWidth(activity)
        val screenHeight = DisplayUtils.getScreenHeight(activity)
        val targetY: Int
        if (iconView.top < screenHeight / 2) {
            //回到上边
            targetY = if (notchRect == null || !isOverlappingVisibleArea(iconView)) {
                0
            } else {
                (notchRect?.bottom ?: 0) + 0
            }
        } else {
            //回到下边
            targetY = if (notchRect == null || !isOverlappingVisibleArea(iconView)) {
                screenHeight - FloatViewManager.ballMargin
            } else {
                screenHeight - FloatViewManager.ballMargin - (screenHeight - (notchRect?.top
                    ?: 0))
            }
        }
        if (iconView.right > screenWith) {
            limitX.element = screenWith - FloatViewManager.ballWidth
        } else if (iconView.left < 0) {
            limitX.element = 0
        }
        SPUtils.getSP().edit().putFloat(KEY_LAST_X, limitX.element.toFloat() / screenWith)
            .putFloat(KEY_LAST_Y, targetY.toFloat() / screenHeight).apply()
        if (!isAnimation) {
            iconView.updateMargins(limitX.element, targetY)
            return
        }
        val animator = ValueAnimator.ofFloat(
            iconView.top.toFloat(),
            targetY.toFloat()
        )
        animator.addUpdateListener { iconView.updateMargins(limitX.element, (it.animatedValue as Float).toInt()) }
        animator.duration = 100
        animator.start()
        animator.addListener(snapEndListener())
    }

    /**
     * A fresh listener is made for each animated snap. Its end callback is what schedules the
     * half-hide after a drag.
     */
    private fun snapEndListener() = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            //进行动画的时候不响应点击
            icon?.isClickable = false
        }

        override fun onAnimationEnd(animation: Animator) {
            icon?.isClickable = true
            // Clicks are re-enabled and the hide is scheduled 3 s after the snap ends.
            mainHandler.postDelayed(hideRunnable, HIDE_DELAY)
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Tests the slot the icon would take once snapped, not where it is now. That slot is a
     * ball-sized rect at the chosen edge: x 0 or screenWidth - ball for the sides, y 0 or
     * screenHeight - ball for top and bottom, with the other coordinate kept. For example, a 100
     * px ball at top 50 near the left with a notch of (0, 0, 80, 120) gives the slot (0, 50, 100,
     * 150), which overlaps, so the result is true.
     */
    fun isOverlappingVisibleArea(view: View?): Boolean {
        if (view != null) {
            val fitType = getEndType(
                activity,
                view.left + FloatViewManager.ballHeight / 2,
                view.top + FloatViewManager.ballMargin / 2
            )
            val viewRect2 = when (fitType) {
                EndType.X -> {
                    val screenWidth = DisplayUtils.getScreenWidth(activity)
                    val centerX = if (view.left < (screenWidth / 2)) {
                        0
                    } else {
                        (screenWidth - FloatViewManager.ballHeight)
                    }
                    Rect(
                        centerX,
                        view.top,
                        centerX + FloatViewManager.ballHeight,
                        view.top + FloatViewManager.ballMargin
                    )
                }
                EndType.Y -> {
                    val screenHeight = DisplayUtils.getScreenHeight(activity)
                    val centerY = if (view.top < screenHeight / 2) 0 else screenHeight - FloatViewManager.ballMargin
                    Rect(
                        view.left,
                        centerY,
                        view.left + FloatViewManager.ballHeight,
                        centerY + FloatViewManager.ballMargin
                    )
                }
            }

            notchRect?.let {
                // intersect also shrinks viewRect2 to the overlap. Only the boolean is used.
                return viewRect2.intersect(it)
            }
        }

        return false
    }

    /**
     * Unlike isOverlappingVisibleArea, this tests the icon's current bounds, and only when the
     * screen was detected as having a notch at construction. The new Rect keeps intersect from
     * changing the view's bounds or notchRect.
     */
    fun isOverlappingAnchor(view: View?): Boolean {
        return if (view != null && hasNotch && notchRect != null) {
            Rect(view.left, view.top, view.right, view.bottom).intersect(notchRect!!)
        } else false
    }

    /**
     * True when notchRect overlaps the cut-out rect that NorreLorScreenUtils reports right now. It
     * is false when either rect is null.
     */
    fun isAnchorOnTop(): Boolean {
        return notchRect?.let {
            NorreLorScreenUtils.getNorreLorRect(activity)?.let { screenNotchRect ->
                Rect.intersects(it, screenNotchRect)
            }
        } ?: false
    }

    /**
     * Picks the side of the icon with room, places the tip there and draws a background whose
     * arrow points at the icon. The order matters: padding first, then text, then measure, because
     * the position and the bitmap size both come from the measured size.
     */
    fun displayTip(data: String) {
        icon?.let { icon ->
            val loc = IntArray(2).also { icon.getLocationOnScreen(it) }
            val itemRect = Rect(
                loc[0],
                loc[1],
                loc[0] + FloatViewManager.ballHeight,
                loc[1] + FloatViewManager.ballMargin
            )
            val offset = 10.dpToPx()

            // The screen's top and bottom take priority. An icon within 10 dp of the top gets TOP,
            // and the tip is placed below it; an icon near the bottom gets BOTTOM, and the tip
            // goes above it.
            val direction = when {
                // 如果icon到达顶部
                itemRect.top <= offset -> IconType.TOP
                // 如果icon到达底部
                itemRect.bottom > DisplayUtils.getScreenHeight(activity) - offset -> IconType.BOTTOM
                // 如果有刘海屏
                notchRect != null -> {
                    // When the icon itself overlaps the notch, LEFT (tip on its right) is chosen
                    // only if notchRect matches the current cut-out and the icon starts left of
                    // the notch's right edge. Otherwise the icon's position against the notch,
                    // with 10 dp of slack, decides.
                    if (isOverlappingAnchor(icon)) {
                        if (isAnchorOnTop() && itemRect.left <= notchRect!!.right) {
                            IconType.LEFT
                        } else {
                            IconType.RIGHT
                        }
                    } else {
                        if (isAnchorOnTop()) {
                            if (itemRect.left <= notchRect!!.right + offset) {
                                IconType.LEFT
                            } else {
                                IconType.RIGHT
                            }
                        } else {
                            if (itemRect.right >= notchRect!!.left - offset) {
                                IconType.RIGHT
                            } else {
                                IconType.LEFT
                            }
                        }
                    }
                }
                else -> {
                    // Without a notch, only a ball within 10 dp of the left edge gets its tip on
                    // the right (LEFT). Any other spot, including mid-screen, puts the tip on the
                    // left (RIGHT).
                    if (itemRect.left <= offset) {
                        IconType.LEFT
                    } else {
                        IconType.RIGHT
                    }
                }
            }

            // The extra 4 dp on the side facing the icon equals arrowWidth in createTipBackground,
            // so the text keeps the normal 15 dp or 10 dp clear of the bubble body.
            when (direction) {
                IconType.TOP -> {
                    tipView.setPadding(15.dpToPx(), 14.dpToPx(), 15.dpToPx(), 10.dpToPx())
                }
                IconType.LEFT -> {
                    tipView.setPadding(19.dpToPx(), 10.dpToPx(), 15.dpToPx(), 10.dpToPx())
                }
                IconType.RIGHT -> {
                    tipView.setPadding(15.dpToPx(), 10.dpToPx(), 19.dpToPx(), 10.dpToPx())
                }
                IconType.BOTTOM -> {
                    tipView.setPadding(15.dpToPx(), 10.dpToPx(), 15.dpToPx(), 14.dpToPx())
                }
            }

            tipView.text = data
            // AT_MOST 350 dp matches maxWidth, and the height is unspecified, so the measured size
            // fits up to the two allowed lines.
            tipView.measure(
                View.MeasureSpec.makeMeasureSpec(350.dpToPx(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            tipView.x = when (direction) {
                IconType.TOP, IconType.BOTTOM -> {
                    // Centres the tip under or over the icon, then keeps it 10dp inside both
                    // screen edges.
                    var centerX = (itemRect.left + itemRect.right - tipView.measuredWidth) / 2
                    // For example, an icon spanning 0..120 with a 300 px tip gives (120 - 300) / 2
                    // = -90, which is raised to 10 dp.
                    if (centerX < 10.dpToPx()) {
                        centerX = 10.dpToPx()
                    } else if (centerX + tipView.measuredWidth > DisplayUtils.getScreenWidth(activity) - 10.dpToPx()) {
                        centerX = DisplayUtils.getScreenWidth(activity) - tipView.measuredWidth - 10.dpToPx()
                    }
                    centerX.toFloat()
                }
                IconType.LEFT -> (itemRect.right - leftTipOffset).toFloat()
                IconType.RIGHT -> (itemRect.left - tipView.measuredWidth + rightTipOffset).toFloat()
            }

            tipView.y = when (direction) {
                // Side tips are centred vertically on the icon. TOP tips hang below it and BOTTOM
                // tips sit above it.
                IconType.LEFT, IconType.RIGHT -> ((itemRect.top + itemRect.bottom - tipView.measuredHeight) / 2).toFloat()
                IconType.TOP -> itemRect.bottom.toFloat()
                IconType.BOTTOM -> (itemRect.top - tipView.measuredHeight).toFloat()
            }

            val width = tipView.measuredWidth
            val height = tipView.measuredHeight

            // Maps TOP, LEFT, RIGHT, BOTTOM to the arrow codes of createTipBackground.
            val arrowDirection = when (direction) {
                IconType.TOP -> 1
                IconType.LEFT -> 0
                IconType.RIGHT -> 2
                IconType.BOTTOM -> 3
            }
            // The icon's centre in the tip's own coordinates: an icon spanning 0..120 with the tip
            // at x 30 gives 30. Only the top and bottom arrows use it; the side arrows are centred
            // vertically.
            val arrowPosition = (itemRect.left + itemRect.right) / 2 - tipView.x

            // A new bitmap is built on every call, sized to this measurement.
            tipView.background = createTipBackground(width, height, arrowDirection, arrowPosition)
            tipView.visibility = View.VISIBLE
        }
    }

    /**
     * 创建带箭头的提示气泡背景
     * @param width 气泡宽度
     * @param height 气泡高度
     * @param arrowPosition 箭头位置(像素值，表示上方/下方箭头中心点的位置)
     * @param arrowDirection 箭头方向 0:左侧, 1:上方, 2:右侧, 3:下方
     * @return 带箭头的气泡Drawable
     */
    fun createTipBackground(
        width: Int,
        height: Int,
        arrowDirection: Int,
        arrowPosition: Float
    ): Drawable {
        // Each case adds a rounded body inset by the stroke, and also by arrowWidth on the arrow
        // side, then a triangle whose base lies on that inset edge and whose point reaches the
        // stroke line. The triangle lies outside the body, so XOR adds it to the outline. The
        // triangle is arrowSize along the edge and arrowWidth deep.
        val path = Path()
        val arrowSize = 8.dp // 箭头大小
        val arrowWidth = 4.dp // 箭头宽度
        val strokeWidth = 1.dp // 边框宽度
        val cornerRadius = 10.dp // 圆角

        when (arrowDirection) {
            // Starts at the lower base point, runs to the point at x = strokeWidth and back up to
            // the upper base point, centred on height / 2.
            0 -> { // 左侧箭头
                path.addRoundRect(
                    RectF(
                        strokeWidth + arrowWidth,
                        strokeWidth,
                        width - strokeWidth,
                        height - strokeWidth
                    ),
                    cornerRadius,
                    cornerRadius,
                    Path.Direction.CW
                )
                // 添加箭头 - 垂直居左
                val arrowPath = Path()
                arrowPath.moveTo(
                    (strokeWidth + arrowWidth),
                    height / 2 + arrowSize / 2f
                )
                arrowPath.rLineTo(-arrowWidth, -arrowSize / 2f)
                arrowPath.rLineTo(arrowWidth, -arrowSize / 2f)
                arrowPath.close()
                path.op(arrowPath, Path.Op.XOR)
            }

            // The base spans arrowPosition ± arrowSize/2 along the body's top, and the point sits
            // arrowWidth above it.
            1 -> { // 上方箭头
                path.addRoundRect(
                    RectF(
                        strokeWidth,
                        strokeWidth + arrowWidth, // 留出箭头空间
                        width - strokeWidth,
                        height - strokeWidth
                    ),
                    cornerRadius,
                    cornerRadius,
                    Path.Direction.CW
                )
                // 添加箭头 - 向上
                val arrowPath = Path()
                arrowPath.moveTo(
                    arrowPosition - arrowSize / 2,
                    strokeWidth + arrowWidth
                )
                arrowPath.rLineTo(arrowSize / 2f, -arrowWidth)
                arrowPath.rLineTo(arrowSize / 2f, arrowWidth)
                arrowPath.close()
                path.op(arrowPath, Path.Op.XOR)
            }

            // A mirror of the left arrow: the base is on the body's right side and the point is
            // arrowWidth further right.
            2 -> { // 右侧箭头
                path.addRoundRect(
                    RectF(
                        strokeWidth,
                        strokeWidth,
                        width - strokeWidth - arrowWidth,
                        height - strokeWidth
                    ),
                    cornerRadius,
                    cornerRadius,
                    Path.Direction.CW
                )
                // 添加箭头 - 垂直居右
                val arrowPath = Path()
                arrowPath.moveTo(
                    width - strokeWidth - arrowWidth,
                    height / 2 - arrowSize / 2f
                )
                arrowPath.rLineTo(arrowWidth, arrowSize / 2f)
                arrowPath.rLineTo(-arrowWidth, arrowSize / 2f)
                arrowPath.close()
                path.op(arrowPath, Path.Op.XOR)
            }

            // Drawn from right to left, starting at arrowPosition + arrowSize/2, with the point
            // arrowWidth below the body.
            3 -> { // 下方箭头
                // 留出箭头空间
                path.addRoundRect(
                    RectF(
                        strokeWidth,
                        strokeWidth,
                        width - strokeWidth,
                        height - strokeWidth - arrowWidth
                    ),
                    cornerRadius,
                    cornerRadius,
                    Path.Direction.CW
                )
                // 添加箭头 - 向下
                val arrowPath = Path()
                arrowPath.moveTo(
                    arrowPosition + arrowSize / 2,
                    height - strokeWidth - arrowWidth
                )
                arrowPath.rLineTo(-arrowSize / 2f, arrowWidth)
                arrowPath.rLineTo(-arrowSize / 2f, -arrowWidth)
                arrowPath.close()
                path.op(arrowPath, Path.Op.XOR)
            }
        }
        path.close()

        // The bitmap is exactly the tip's measured size, and the body insets keep the 1 dp stroke
        // inside it.
        val shape = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(shape)

        // 绘制背景
        getTipBackgroundPaint().apply {
            // The shared Paint is reconfigured before each pass: first the fill, then a 1 dp
            // stroke over the same path, so the border is drawn on top of the fill.
            color = ContextCompat.getColor(context, R.color.black_alpha_60) // 背景色
            style = Paint.Style.FILL
        }
        canvas.drawPath(path, getTipBackgroundPaint())

        // 绘制边框
        getTipBackgroundPaint().apply {
            color = ContextCompat.getColor(context, R.color.text_brand_2) // 边框色
            style = Paint.Style.STROKE
            this.strokeWidth = 1.dp
        }
        canvas.drawPath(path, getTipBackgroundPaint())

        return BitmapDrawable(resources, shape)
    }

    private fun getTipBackgroundPaint(): Paint {
        return hostStore.value
    }

    /**
     * A positive delay posts a TipRunnable under tipLock, which later calls back here with delay
     * 0. Otherwise a tip is queued if one is already showing, or shown now: the pending hide is
     * cancelled, the icon is snapped fully back, the tip is displayed 100 ms later and
     * showTipRunnable is posted after duration ms. The 100 ms wait lets the margins set by
     * adjustIconPosition reach a layout pass before displayTip reads the icon's screen location.
     */
    fun showTip(tip: String, duration: Long, delay: Long) {
        if (delay > 0) {
            pendingTip = TipRunnable(tip, duration).also {
                mainHandler.postAtTime(it, tipLock, SystemClock.uptimeMillis() + delay)
            }
        } else {
            // Clears the reference whether this call came from a TipRunnable or directly. Delayed
            // tips still posted remain under tipLock.
            pendingTip = null
            if (tipShowing) {
                // A tip arriving while one is shown, or about to show, is queued in arrival order.
                // Duplicates are kept.
                pendingTips.add(Pair(tip, duration))
            } else {
                tipShowing = true
                mainHandler.removeCallbacks(hideRunnable)
                adjustIconPosition()
                postDelayed(
                    {
                        displayTip(tip)
                    }, 100L
                )
                mainHandler.postDelayed(showTipRunnable, duration)
            }
        }
    }

    /**
     * For example, showTip("a", 2000, 0) followed by showTip("b", 1000, 0) shows a and queues b.
     * At 2000 ms this swaps in b's text and posts again after 1000 ms, then hides the tip and
     * posts the hide 3 s later.
     */
    fun showNextTip() {
        // The next queued tip replaces the shown one, and showTipRunnable is posted after its
        // duration in ms.
        pendingTips.removeFirstOrNull()?.let {
            tipView.text = it.first
            mainHandler.postDelayed(showTipRunnable, it.second)
        } ?: run {
            // With no tip left, the tip is hidden and hideRunnable runs after 3 s.
            tipShowing = false
            tipView.visibility = View.GONE
            mainHandler.postDelayed(hideRunnable, HIDE_DELAY)
        }
    }

    /**
     * The icon's click callback calls this with 0.
     */
    fun onAction(action: Int) {
        // Pending tips are cleared before the setting panel opens.
        clearPendingTips()

        FloatViewManager.getInstance().onBallClick?.invoke()
    }

    /**
     * Picks the edge from the icon's centre and hands over to the saving snap. animated defaults
     * to true, as on touch up.
     */
    fun slideIconToEdge(act: Activity, icon: FloatIconView?, x: Int, y: Int, animated: Boolean = true) {
        icon?.let {
            val type = getEndType(
                act,
                icon.left + FloatViewManager.ballHeight / 2,
                icon.top + FloatViewManager.ballMargin / 2
            )
            when (type) {
                EndType.X -> snapToHorizontalEdge(act, icon, x, y, animated)
                EndType.Y -> snapToVerticalEdge(act, icon, x, y, animated)
            }
        }
    }

    /**
     * hideRunnable runs this. It picks the edge the same way, then runs the half-hide for that
     * side, or the key collapse.
     */
    fun animateSnapToEdge(icon: FloatIconView?, animated: Boolean) {
        icon?.let {
            val type = getEndType(
                activity,
                it.left + FloatViewManager.ballHeight / 2,
                it.top + FloatViewManager.ballMargin / 2
            )
            when (type) {
                EndType.X -> animateSnapX(it, animated)
                EndType.Y -> animateSnapY(it, animated)
            }
        }
    }

    /**
     * Slides the ball so half of it is off the left or right edge and fades the normal icon to
     * ICON_ALPHA, or collapses it into the gamepad key instead. The set is kept in animatorSet so
     * that a touch or expandMenu can cancel it.
     */
    fun animateSnapX(icon: FloatIconView?, animate: Boolean) {
        icon ?: return
        animatorSet = AnimatorSet()
        val screenWidth = DisplayUtils.getScreenWidth(activity)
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
            icon.getCachedView(R.id.ivNormalIcon) as AppCompatImageView, "alpha", 1.0f, ICON_ALPHA
        )
        // On the left, targetX is -ballHeight/2, e.g. -60 for a 120 px ball. With an overlapping
        // notch it becomes notchRect.right - 60.
        var targetX = -FloatViewManager.ballHeight / 2f
        // 播放在右侧还是左侧的动画
        if (iconType == IconType.LEFT) {
            val rect = notchRect
            if (rect != null && isOverlappingVisibleArea(icon)) {
                targetX += rect.right
            }
        } else {
            // On the right, a 120 px ball on a 1080 px wide screen gets 1020. With an overlapping
            // notch this works out to notchRect.left - 60.
            targetX = screenWidth - FloatViewManager.ballHeight / 2f
            val rect = notchRect
            if (rect != null && isOverlappingVisibleArea(icon)) {
                targetX -= (screenWidth - rect.left)
            }
        }
        // Animates from the current left to the target; each value moves the icon.
        val moveAnimator = ValueAnimator.ofFloat(icon.left.toFloat(), targetX)
        // The top is read again on each frame, so only the horizontal margin changes.
        moveAnimator.addUpdateListener { icon.updateMargins((it.animatedValue as Float).toInt(), icon.top) }

        animatorSet?.playTogether(alphaAnimator, moveAnimator)
        // With animate false the duration is 0, so the set jumps to its end values.
        animatorSet?.duration = if (animate) 100L else 0
        animatorSet?.start()
        // halfHiddenListener swaps in the inactive icon when the set ends.
        animatorSet?.addListener(halfHiddenListener())
    }

    /**
     * The top and bottom counterpart of animateSnapX, with the same cross-fade and the same
     * gamepad branch.
     */
    fun animateSnapY(icon: FloatIconView?, animate: Boolean) {
        icon ?: return
        val screenHeight = DisplayUtils.getScreenHeight(activity)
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
            icon.getCachedView(R.id.ivNormalIcon) as AppCompatImageView, "alpha", 1.0f, ICON_ALPHA
        )
        // At the top, targetY is -ballMargin/2, or notchRect.bottom - ballMargin/2 beside a notch.
        // At the bottom it is screenHeight - ballMargin/2, or notchRect.top - ballMargin/2.
        var targetY = -FloatViewManager.ballMargin / 2f
        if (iconType == IconType.TOP) {
            val rect = notchRect
            if (rect != null && isOverlappingVisibleArea(icon)) {
                targetY += rect.bottom
            }
        } else {
            targetY = screenHeight - FloatViewManager.ballMargin / 2f
            val rect = notchRect
            if (rect != null && isOverlappingVisibleArea(icon)) {
                targetY -= (screenHeight - rect.top)
            }
        }
        val moveAnimator = ValueAnimator.ofFloat(icon.top.toFloat(), targetY)
        moveAnimator.addUpdateListener { icon.updateMargins(icon.left, (it.animatedValue as Float).toInt()) }
        animatorSet = AnimatorSet()
        animatorSet?.playTogether(alphaAnimator, moveAnimator)
        animatorSet?.duration = if (animate) 100L else 0
        animatorSet?.start()
        animatorSet?.addListener(halfHiddenListener())
    }

    /**
     * Only the end callback acts. Because cancelling also ends an Animator, a cancelled half-hide
     * sets the inactive icon too, which is why callers cancel before adjustIconPosition sets the
     * activated one.
     */
    private fun halfHiddenListener() = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) = setIconSrc(false)
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }

    /**
     * Brings the ball back to its edge and hides it again after 3 s: as the gamepad key while a
     * gamepad is in use, half hidden otherwise. The gamepad mark calls it when the holder's
     * gamepad state changes.
     */
    fun expandMenu() {
        // The same steps as a touch down, followed by a fresh hide. Removing the callback first
        // keeps at most one hideRunnable posted from here.
        mainHandler.removeCallbacks(hideRunnable)
        animatorSet?.cancel()
        adjustIconPosition()
        mainHandler.postDelayed(hideRunnable, HIDE_DELAY)
    }

    private fun findCachedView(resId: Int): View? = icon?.getCachedView(resId)

    fun collapseToKey(
        iconView: FloatIconView?,
        endType: EndType,
        iconType: IconType,
        isAni: Boolean
    ) {
        // Plays four stages in order on this.animatorSet. First the normal icon fades out while
        // the gamepad icon fades in to 0.6; then the icon container scales down to 0.33333334
        // around an edge-side pivot; then the key grows along the edge to 36 dp; then the key's
        // content fades in. The first three stages take 250 ms and the last 100 ms; with isAni
        // false each takes 0 ms.
        if (iconView == null) {
            return
        }
        // This runs before the gamepad check, so the rows are reoriented even when the method
        // returns early.
        iconView.applyEndType(endType)
        //icon 变成key ? play key animation : display key
        animatorSet = AnimatorSet()
        if(!isGamepadAvailable()){
            return
        }
        val animatorGamePadIn = AnimatorSet()
        val objectAnimatorOut = ObjectAnimator
            .ofFloat(iconView.getCachedView(R.id.ivNormalIcon) as AppCompatImageView, "alpha", 1.0f, 0f)
        val objectAnimatorIn = ObjectAnimator
            .ofFloat(iconView.getCachedView(R.id.ivGamepadIcon) as AppCompatImageView, "alpha", 0f, 0.6f)
        animatorGamePadIn.duration = if (isAni) 250 else 0
        animatorGamePadIn.playTogether(objectAnimatorOut, objectAnimatorIn)
        val animatorSet = AnimatorSet()
        val objectAnimatorScaleX = ObjectAnimator
            .ofFloat(iconView.getCachedView(R.id.clIcon) as ConstraintLayout, "scaleX", 1f, 0.33333334f)
        val objectAnimatorScaleY = ObjectAnimator
            .ofFloat(iconView.getCachedView(R.id.clIcon) as ConstraintLayout, "scaleY", 1f, 0.33333334f)
        animatorSet.duration = if (isAni) 250 else 0
        // The pivot decides which part of the container stays in place as it shrinks: the top
        // centre for LEFT, the bottom centre for RIGHT, the left middle for BOTTOM and the right
        // middle for TOP.
        when (iconType) {
            IconType.LEFT -> {
                (findCachedView(R.id.clIcon) as ConstraintLayout).pivotY = 0f
                (findCachedView(R.id.clIcon) as ConstraintLayout).pivotX =
                    (findCachedView(R.id.clIcon) as ConstraintLayout).width / 2.0f
            }
            IconType.RIGHT -> {
                (findCachedView(R.id.clIcon) as ConstraintLayout).pivotY =
                    (findCachedView(R.id.clIcon) as ConstraintLayout).height.toFloat()
                (findCachedView(R.id.clIcon) as ConstraintLayout).pivotX =
                    (findCachedView(R.id.clIcon) as ConstraintLayout).width / 2.0f
            }
            IconType.BOTTOM -> {
                (findCachedView(R.id.clIcon) as ConstraintLayout).pivotY =
                    (findCachedView(R.id.clIcon) as ConstraintLayout).height / 2.0f
                (findCachedView(R.id.clIcon) as ConstraintLayout).pivotX = 0f
            }
            IconType.TOP -> {
                (findCachedView(R.id.clIcon) as ConstraintLayout).pivotY =
                    (findCachedView(R.id.clIcon) as ConstraintLayout).height / 2.0f
                (findCachedView(R.id.clIcon) as ConstraintLayout).pivotX =
                    (findCachedView(R.id.clIcon) as ConstraintLayout).width.toFloat()
            }
        }
        animatorSet.playTogether(objectAnimatorScaleX, objectAnimatorScaleY)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // After the scale, the container's real size along the edge axis is set to 24 dp, that
            // axis's scale is reset to 1, and the icon shifts by half the lost size. For example,
            // a 144 px ball with a 72 px key moves by 36 px.
            override fun onAnimationEnd(animation: Animator) {
                val layoutParams =
                    (findCachedView(R.id.clIcon) as ConstraintLayout).layoutParams
                if (layoutParams != null) {
                    when (iconType) {
                        IconType.TOP,IconType.BOTTOM -> {
                            layoutParams.height = 24.dpToPx()
                            (findCachedView(R.id.clIcon) as ConstraintLayout).scaleY = 1.0f

                            iconView.updateMargins(
                                iconView.left,
                                iconView.top + ((FloatViewManager.ballWidth - layoutParams.height) / 2.0f).toInt()
                            )
                        }
                        IconType.LEFT,IconType.RIGHT -> {
                            layoutParams.width = 24.dpToPx()

                            (findCachedView(R.id.clIcon) as ConstraintLayout).scaleX = 1.0f
                            iconView.updateMargins(
                                iconView.left + ((FloatViewManager.ballWidth - layoutParams.width) / 2.0f).toInt(),
                                iconView.top
                            )
                        }
                    }
                }
                // The key then gets a 24 dp margin on one side: bottom for TOP, top for LEFT,
                // right for RIGHT and left for BOTTOM. The other three margins are zeroed.
                val layoutKey = iconView.getCachedView(R.id.llGamepadShortcutKey) as LinearLayout

                when (iconType) {
                    IconType.TOP -> {
                        val mlp = layoutKey.layoutParams as? ViewGroup.MarginLayoutParams
                        if (mlp != null) {
                            mlp.topMargin = 0
                            mlp.bottomMargin = 24.dpToPx()
                            mlp.leftMargin = 0
                            mlp.rightMargin = 0
                            (iconView.getCachedView(R.id.llGamepadShortcutKey) as LinearLayout).layoutParams = mlp
                        }
                    }
                    IconType.LEFT -> {
                        val mlp = layoutKey.layoutParams as? ViewGroup.MarginLayoutParams
                        if (mlp != null) {
                            mlp.topMargin = 24.dpToPx()
                            mlp.bottomMargin = 0
                            mlp.leftMargin = 0
                            mlp.rightMargin = 0
                            (iconView.getCachedView(R.id.llGamepadShortcutKey) as LinearLayout).layoutParams = mlp
                        }
                    }
                    IconType.RIGHT -> {
                        val mlp = layoutKey.layoutParams as? ViewGroup.MarginLayoutParams
                        if (mlp != null) {
                            mlp.topMargin = 0
                            mlp.bottomMargin = 0
                            mlp.leftMargin = 0
                            mlp.rightMargin = 24.dpToPx()
                            (iconView.getCachedView(R.id.llGamepadShortcutKey) as LinearLayout).layoutParams = mlp
                        }
                    }
                    IconType.BOTTOM -> {
                        val mlp = layoutKey.layoutParams as? ViewGroup.MarginLayoutParams
                        if (mlp != null) {
                            mlp.topMargin = 0
                            mlp.bottomMargin = 0
                            mlp.leftMargin = 24.dpToPx()
                            mlp.rightMargin = 0
                            (iconView.getCachedView(R.id.llGamepadShortcutKey) as LinearLayout).layoutParams = mlp
                        }
                    }
                }
                // The key's thickness across the edge is fixed at 16 dp: its width on the side
                // edges and its height on the top and bottom. KeyWidthListener animates the other
                // dimension.
                if (endType == EndType.X) {
                    (iconView.getCachedView(R.id.llGamepadShortcutKey) as LinearLayout).layoutParams.width = 16.dpToPx()
                } else {
                    (iconView.getCachedView(R.id.llGamepadShortcutKey) as LinearLayout).layoutParams.height = 16.dpToPx()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        // Animates from the key's current laid-out width to 36 dp.
        val keyWidthAnimator =
            ValueAnimator.ofInt(
                (iconView.getCachedView(R.id.llGamepadShortcutKey) as LinearLayout).width
                , (2 * 18).dpToPx())
        keyWidthAnimator.duration = if (isAni) 250 else 0
        keyWidthAnimator.addUpdateListener(KeyWidthListener(isAni,iconView,endType))
        val animatorAlpha = ObjectAnimator
            .ofFloat(
                iconView.getCachedView(R.id.llGamepadShortcutKeyContent) as LinearLayout
                , "alpha", 0f, 1f).setDuration(if (isAni) 100 else 0)

        // playSequentially chains the four stages. The scale set's end listener does the layout
        // change between the second and third stages.
        this.animatorSet?.playSequentially(
            animatorGamePadIn,
            animatorSet,
            keyWidthAnimator,
            animatorAlpha
        )
        // This listener is added before start(), so its start callback runs and disables clicks
        // while the key forms.
        this.animatorSet?.addListener(KeyButtonListener(iconView))
        this.animatorSet?.start()
    }

    /**
     * Returns false when there is no holder service or when the service is not a BaseSdkHolder.
     */
    fun isGamepadAvailable(): Boolean {
        val sdkHolder: SdkHolderService? = SdkHolder.getService()
        // True while the SDK holder reports a connected gamepad in use.
        return (sdkHolder as? BaseSdkHolder)?.isGamepadEnable ?: false
    }

    /**
     * Grows the shortcut key along the edge it rests on: its height on a left or right edge (X),
     * its width on the top or bottom (Y); the other side stays at 16 dp.
     */
    inner class KeyWidthListener(
        private val isAni: Boolean,
        private val iconView: FloatIconView,
        private val endType: EndType
    ) : ValueAnimator.AnimatorUpdateListener {
        /**
         * Reassigning layoutParams requests a new layout, so each frame shows the new length.
         */
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val key = iconView.getCachedView(R.id.llGamepadShortcutKey) as LinearLayout
            val params = key.layoutParams
            if (endType == EndType.X) params.height = animation.animatedValue as Int
            else params.width = animation.animatedValue as Int
            key.layoutParams = params
        }
    }

    /**
     * Puts the connected gamepad's own L1 and options key labels on the shortcut key as it
     * appears, and keeps the key from taking clicks while it changes.
     */
    inner class KeyButtonListener(private val iconView: FloatIconView) : Animator.AnimatorListener {
        /**
         * Clicks are switched off first. If the holder has no gamepad type, the labels are left as
         * they were, but clicks still stay off until the set ends.
         */
        override fun onAnimationStart(animation: Animator) {
            iconView.isClickable = false
            val type = (SdkHolder.getService() as? BaseSdkHolder)?.mGamepadType ?: return
            (iconView.getCachedView(R.id.ivGamepadSKL1) as ImageView)
                .setImageResource(ControllerKeyResolver.getFloatballL1ResId(type))
            (iconView.getCachedView(R.id.ivGamepadSKOption) as ImageView)
                .setImageResource(ControllerKeyResolver.getFloatballOptionResId(type))
        }

        override fun onAnimationEnd(animation: Animator) {
            iconView.isClickable = true
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Converts a raw screen x into this container's coordinates, the space updateMargins works in.
     */
    fun getTouchX(event: MotionEvent): Float {
        return event.rawX - getWindowLeft
    }

    fun getTouchY(event: MotionEvent): Float {
        return event.rawY - getWindowTop
    }

    /**
     * Restores its saved position when created. It reports down, move and up to moveCallback as 1,
     * 2 and 3, moves itself by margins while dragged, and calls clickCallback when an up follows a
     * press that stayed within the 5 dp slop. updateMargins only acts while its params are
     * RelativeLayout.LayoutParams, which init sets.
     */
    inner class FloatIconView(
        context: Context,
        srcId: Int,
        norreLorRect: Rect?,
        private val clickCallback: () -> Unit,
        private val moveCallback: (event: Int, x: Int, y: Int) -> Unit
    ) : LinearLayout(context) {

        /**
         * The touch point inside the icon at down. Subtracting it from the finger's position keeps
         * the grab point under the finger.
         */
        private var downX = 0
        /**
         * The finger's position in container coordinates at down, used as the centre of the click
         * slop.
         */
        private var downRawX = 0

        private var downY = 0
        private var downRawY = 0

        /**
         * Stays true until a move leaves the slop box. An ACTION_UP while it is still true counts
         * as a click.
         */
        private var pressed = false

        private var contentView: View

        init {
            var x = 0f
            var y = 0f
            contentView =
                LayoutInflater.from(context).inflate(R.layout.view_float_icon, this)
            (getCachedView(R.id.ivNormalIcon) as AppCompatImageView).setImageResource(srcId)
            // ballHeight and ballMargin are set equal to ballWidth, so every size in this class is
            // the square ball size.
            FloatViewManager.ballHeight = FloatViewManager.ballWidth
            FloatViewManager.ballMargin = FloatViewManager.ballWidth

            // Square params of ballWidth for the icon container. They also give the size used for
            // the default-position rect and the minimum sizes.
            val params = LinearLayout.LayoutParams(
                    FloatViewManager.ballWidth,
                    FloatViewManager.ballWidth
                ).apply {
                    (getCachedView(R.id.clIcon) as ConstraintLayout).layoutParams = this
                }

            val llParams = RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
            this.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            // The saved position is a fraction of the screen size, not pixels. NaN is the default,
            // so it marks a position that was never saved.
            val lastX = SPUtils.getPreferences().getFloat(KEY_LAST_X, Float.NaN)
            val lastY = SPUtils.getPreferences().getFloat(KEY_LAST_Y, Float.NaN)
            // If either coordinate is missing, the ball starts at the left edge, a third of the
            // way down the screen minus 42 dp.
            if (lastX.isNaN() || lastY.isNaN()) {
                val defaultY = DisplayUtils.getScreenHeight(activity) / 3 - 42.dpToPx()
                y = defaultY.toFloat()
                x = 0f
                // Checks the default spot against the notch passed in. If the ball's square there
                // overlaps it, the ball moves to the notch's right edge; for example, a notch
                // right of 120 gives x 120.
                val fakeLayoutRect = Rect(0, defaultY, 0 + params.width, defaultY + params.height)
                if (norreLorRect != null) {
                    if (fakeLayoutRect.intersect(norreLorRect)) {
                        // 有交集
                        x = (0 + norreLorRect.right).toFloat()
                        y = defaultY.toFloat()
                    }
                }
            } else {
                // For example, saved values of 0.5 and 0.25 on a 1080 x 2340 screen give x 540 and
                // y 585.
                x = lastX * DisplayUtils.getScreenWidth(activity)
                y = lastY * DisplayUtils.getScreenHeight(activity)
            }
            // Only the left and top margins are set here; updateMargins later sets the right and
            // bottom ones too.
            llParams.setMargins(
                x.toInt(), y.toInt(),
                0,
                0
            )

            // The content starts invisible and is placed and shown 100 ms later through
            // updateMargins, which needs the RelativeLayout params assigned just below.
            contentView.visibility = View.INVISIBLE
            postDelayed({
                updateMargins(x.toInt(), y.toInt())
                getView().visibility = View.VISIBLE
            }, 100)

            layoutParams = llParams
            this.minimumHeight = params.height
            this.minimumWidth = params.width
            this.isFocusable = true
            this.isClickable = true
            pressed = true
        }

        /**
         * X (the side edges) stacks the icon and the key vertically, centred horizontally, with 3
         * dp of key padding above and below. Y lays them out in a row, centred vertically, with 3
         * dp of padding left and right.
         */
        fun applyEndType(type: EndType){
            when(type){
                EndType.X -> {
                    (getCachedView(R.id.rootLlFloatIcon) as LinearLayout).apply {
                        orientation = VERTICAL
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                    (getCachedView(R.id.llGamepadShortcutKeyContent) as LinearLayout).apply {
                        orientation = VERTICAL
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                    (getCachedView(R.id.llGamepadShortcutKey) as LinearLayout).apply {
                        setPadding(0, 3.dpToPx(), 0, 3.dpToPx())
                    }
                }else -> {
                (getCachedView(R.id.rootLlFloatIcon) as LinearLayout).apply {
                    orientation = HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                }
                (getCachedView(R.id.llGamepadShortcutKeyContent) as LinearLayout).apply {
                    orientation = HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                }
                (getCachedView(R.id.llGamepadShortcutKey) as LinearLayout).apply {
                    setPadding(3.dpToPx(), 0, 3.dpToPx(), 0)
                }
            }
            }
        }

        /**
         * Undoes collapseToKey: the normal icon becomes fully visible, the gamepad icon
         * transparent, the container a ballWidth square at scale 1, the key 0 by 0 and its content
         * transparent.
         */
        fun resetLayout() {
            (getCachedView(R.id.ivNormalIcon) as ImageView).alpha = 1f
            (getCachedView(R.id.ivGamepadIcon) as ImageView).alpha = 0f
            val containerParams = (getCachedView(R.id.clIcon) as ConstraintLayout).layoutParams
            containerParams.width = FloatViewManager.ballWidth
            containerParams.height = FloatViewManager.ballWidth
            (getCachedView(R.id.clIcon) as ConstraintLayout).scaleX = 1f
            (getCachedView(R.id.clIcon) as ConstraintLayout).scaleY = 1f
            (getCachedView(R.id.clIcon) as ConstraintLayout).layoutParams = containerParams
            val shortcutKeyParams = (getCachedView(R.id.llGamepadShortcutKey) as LinearLayout).layoutParams
            shortcutKeyParams.width = 0
            shortcutKeyParams.height = 0
            (getCachedView(R.id.llGamepadShortcutKey) as LinearLayout).layoutParams = shortcutKeyParams
            // These are kept in step with the icon so updateMargins computes margins for the
            // restored size.
            FloatViewManager.ballHeight = FloatViewManager.ballWidth
            FloatViewManager.ballMargin = FloatViewManager.ballWidth
            (getCachedView(R.id.llGamepadShortcutKeyContent) as LinearLayout).alpha = 0f
        }

        /**
         * Sets all four margins so that the ball spans x..x+ballHeight and y..y+ballMargin. For
         * example, x 100 on a 1080 px wide screen with a 144 px ball gives a right margin of 836.
         * A half-hidden ball gets a negative left or top margin.
         */
        fun updateMargins(x: Int, y: Int) {
            val layoutParams = this.layoutParams as? RelativeLayout.LayoutParams
            if (layoutParams != null) {
                layoutParams.setMargins(
                    x,
                    y,
                    DisplayUtils.getScreenWidth(context) - x - FloatViewManager.ballHeight,
                    DisplayUtils.getScreenHeight(context) - y - FloatViewManager.ballMargin
                )
                // setLayoutParams requests a layout, which applies the new margins.
                this@FloatIconView.setLayoutParams(layoutParams)
            }
        }

        fun getView(): View {
            return contentView
        }

        /**
         * Each phase is reported to moveCallback before this view acts on it. Down clears nothing
         * but the offsets it records.
         */
        override fun onTouchEvent(event: MotionEvent?): Boolean {
            if (event?.action == MotionEvent.ACTION_DOWN) {
                // Positions come from the container through getTouchX and getTouchY, so they stay
                // steady while this view moves under the finger, unlike event.x.
                downRawX = getTouchX(event).toInt()
                downRawY = getTouchY(event).toInt()
                downX = event.x.toInt()
                downY = event.y.toInt()
                moveCallback(
                    1,
                    downX,
                    downY
                )
                pressed = true
            }

            if (event?.action == MotionEvent.ACTION_MOVE) {
                // The new left and top are the finger position minus the grab offset. A finger at
                // 500 that grabbed the icon 40 px in puts its left at 460.
                val x = getTouchX(event).toInt() - downX
                val y = getTouchY(event).toInt() - downY
                SoraLog.d(
                        "IconView onTouchEvent: downRawX = $downRawX, downRawY = $downRawY, downx = $downX, downY = $downY," +
                        "event.x = ${event.x}, event.y = ${event.y}" +
                        "transRawX = ${getTouchX(event).toInt()},transRawY = ${getTouchY(event).toInt()}," +
                        "x = $x, y = $y"
                )
                moveCallback(
                        2,
                        x,
                        y
                )
                updateMargins(x, y)

//                何时超出移动范围
                val fixedMovingRange = 5.dpToPx()
                // The slop is a square of ±5 dp around the down point, with the bounds themselves
                // counting as outside. Leaving it once cancels the click for the rest of the
                // gesture.
                if (getTouchX(event).toInt() > downRawX - fixedMovingRange &&
                        getTouchX(event).toInt() < downRawX + fixedMovingRange &&
                        getTouchY(event).toInt() > downRawY - fixedMovingRange &&
                        getTouchY(event).toInt() < downRawY + fixedMovingRange
                ) {

                } else {

                    //超出移动范围，不再视为点击
                    pressed = false
                }
            }

            // A cancel still snaps the icon through type 3, but it never counts as a click.
            if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
                val x = getTouchX(event).toInt() - downX
                val y = getTouchY(event).toInt() - downY
                moveCallback(
                        3,
                        x,
                        y
                )
                if (pressed && event?.action == MotionEvent.ACTION_UP) {
                    clickCallback()
                }
                downRawY = 0
                downY = 0
                downRawX = 0
                downX = 0
            }

            // The view is clickable from init, so super returns true and the gesture's later
            // events keep arriving here.
            return super.onTouchEvent(event)
        }

        private var viewCache: HashMap<Int, View?>? = null

        /**
         * 获取view
         * @param viewId view id
         */
        fun getCachedView(viewId: Int): View? {
            // Lookups are kept. A null result is stored but searched for again on the next call,
            // because a null entry counts as a miss.
            if (viewCache == null) {
                // Created on the first lookup.
                viewCache = HashMap()
            }
            var view = viewCache!![viewId]
            if (view == null) {
                view = findViewById<View>(viewId)
                viewCache!![viewId] = view
            }
            return view
        }
    }

    /**
     * Replays a delayed tip as an immediate one, so it is queued if another tip is showing by
     * then.
     */
    inner class TipRunnable(val tip: String, val duration: Long) : Runnable {
        override fun run() {
            showTip(tip, duration, 0L)
        }
    }

    /**
     * X snaps to the left or right edge and Y to the top or bottom, as getEndType returns.
     */
    enum class EndType {
        X,
        Y
    }

    /**
     * Tells which side of the icon the tip goes, and which half of the screen the icon is in.
     */
    enum class IconType {
        /**
         * TOP and BOTTOM mean the icon is near that screen edge, so the tip is placed below or
         * above it. LEFT puts the tip on the icon's right and RIGHT puts it on its left.
         */
        TOP, LEFT, RIGHT, BOTTOM
    }

    companion object {
        /**
         * The codes FloatIconView.onTouchEvent passes to moveCallback as the literals 1, 2 and 3.
         */
        const val TYPE_DOWN = 1
        const val TYPE_MOVE = 2
        const val TYPE_UP = 3
        /**
         * The delay in ms used for every posting of hideRunnable.
         */
        const val HIDE_DELAY = 3000L
        /**
         * The normal icon's alpha once half hidden. While a gamepad is in use, the unanimated
         * snaps treat any alpha other than 1 as the collapsed key.
         */
        const val ICON_ALPHA = 0.6f
        const val PROPERTY_TRANSLATION_X = "translationX"
        const val PROPERTY_TRANSLATION_Y = "translationY"
        /**
         * Preference keys for the saved position, stored as fractions of the screen width and
         * height. They are written through SPUtils.getSP() and read through
         * SPUtils.getPreferences().
         */
        const val KEY_LAST_X = "lastX"
        const val KEY_LAST_Y = "lastY"

        var lastMessage: String = ""
    }
}
