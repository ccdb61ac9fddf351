/*
 * Positions a floating icon against the screen edges, shows a text tip beside it and filters
 * touches for the icon and its content layout inside an activity. Edge placement starts from
 * getEndType, which picks the horizontal (X) or vertical (Y) edge from a point half of ballHeight
 * and ballMargin into the icon. The icon is then snapped or animated there and moved clear of the
 * region in notchRect. displayTip reads the icon's on-screen rectangle to choose the tip's side,
 * position and arrow. dispatchTouchEvent and the isShowing flag decide, for each gesture, whether
 * events reach the superclass, and expandMenu arms hideRunnable, which a tap on the icon cancels.
 * Every method of the outer class first offers its call to the static m__m director and returns
 * early if the director takes it.
 */
package com.landaren.telsalia.playcenter.view

import android.animation.AnimatorSet
import android.app.Activity
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleObserver
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.floatball.FloatBallManager
import logging.Logger
import patch.Empty
import resources.R
import sdk.SdkHolder
import utils.DeviceUtils
import utils.ScreenUtils
import utils.ViewUtils
import utils.getLocationOnScreen
import viewmodel.FloatViewModel

class FloatViewAbove13 :
    FloatBallManager.BaseFloatView, LifecycleObserver
{

    private var touchOffset = 0f
    private var animatorSet: AnimatorSet? = null
    private val viewModel: FloatViewModel
    // Region that snapping and tip placement keep the icon clear of; while null, every notch
    // adjustment below is skipped.
    private var notchRect: Rect? = null
    private val activity: AppCompatActivity
    // Added to the tip's x in the RIGHT case of displayTip; leftTipOffset is subtracted in the
    // LEFT case.
    private val rightTipOffset: Int
    private val leftTipOffset: Int
    private var pendingFlag = false
    // Posted by expandMenu with a 3000 ms delay and removed when a touch lands on the icon.
    private val hideRunnable: Runnable
    private var floatIcon: FloatIconView? = null
    private val tipView: TextView
    private var contentLayout: ContentLayout? = null
    // Lazy, so the Handler is only created on first use; it always posts to the main thread.
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    // While m__m is null, each method runs its own body instead of dispatching.
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null

        var sharedText: String = ""
    }

    // Lets a tip be posted to a Handler as a Runnable; run passes the stored text and duration to
    // showTip with 0L as the third argument.
    inner class ShowTipRunnable(val tip: String, val duration: Long) : Runnable {
        override fun run() {
            showTip(tip, duration, 0L)
        }
    }

    // Re-snaps the icon to the edge chosen by getEndType without animation and refreshes its
    // layout afterwards.
    fun adjustIconPosition() {
        // If the director reports a redirect for this method, the call goes to invocationDispatch
        // and the body below is skipped.
        m__m?.let {
            if (it.isRedirect("2bd39fb5", 21)) {
                it.invocationDispatch("2bd39fb5", 21, this, *Empty.ARGS)
                return
            }
        }

        floatIcon?.let {
            val type = getEndType(
                activity,
                it.left + FloatBallManager.ballHeight / 2,
                it.top + FloatBallManager.ballMargin / 2
            )

            // Captures type from the enclosing scope; setIconSrc(true) runs before the margins
            // change and resetLayout on the icon runs after them.
            fun resetLayout() {
                setIconSrc(true)
                when (type) {
                    EndType.X -> snapToHorizontalEdge()
                    EndType.Y -> snapToVerticalEdge()
                }

                floatIcon?.resetLayout()
            }
            resetLayout()
        }
    }


    // Exposes floatIcon read-only; null while floatIcon is unset.
    val icon : FloatIconView?
        get() {
            m__m?.let {
                if (it.isRedirect("2bd39fb5", 0)) {
                    return it.invocationDispatch("2bd39fb5", 0, this, *Empty.ARGS) as FloatIconView?
                }
            }

            return floatIcon
        }

    // Moves the icon to the left or right edge and keeps its top, except for the gamepad shift
    // below.
    fun snapToHorizontalEdge() {
        m__m?.let {
            if (it.isRedirect("2bd39fb5", 23)) {
                it.invocationDispatch("2bd39fb5", 23, this, *Empty.ARGS)
                return
            }
        }

        floatIcon?.let {
            val ballSize = FloatBallManager.ballSize
            val floatWidth = FloatBallManager.ballHeight

            val screenWidth = ScreenUtils.getActivityWidth(activity)
            var x = 0
            val iyTargetY = it.top

            // With a gamepad available and ivNormalIcon not fully opaque, y is raised by half the
            // gap between ballSize and 24dp, e.g. ballSize 160 and 24dp = 72 px gives (160 - 72) /
            // 2 = 44 px.
            val y = if (isGamepadAvailable()) {
                val alpha = (it.getCachedView(R.id.ivNormalIcon) as AppCompatImageView).alpha
                if (alpha != 1f) {
                    iyTargetY - ((ballSize - ViewUtils.dp2px(24)) / 2f).toInt()
                } else {
                    iyTargetY
                }
            } else {
                iyTargetY
            }

            // Icons in the right half go flush right: with width 1080 and ballHeight 150 a left of
            // 700 gives x = 930.
            if (it.left > screenWidth / 2) {
                x = screenWidth - floatWidth

                if (notchRect != null && isOverlappingVisibleArea(it)) {
                    // Continuing the example, a notch starting at 1000 moves x in by 1080 - 1000 =
                    // 80, to 850.
                    x -= (screenWidth - notchRect?.left!!)
                }
            } else {
                // Icons in the left half stay at x = 0 unless they would overlap the notch, in
                // which case they start at its right edge.
                if (notchRect != null && isOverlappingVisibleArea(it)) {
                    x = notchRect?.right!!
                }
            }

            it.updateMargins(x, y)
        }
    }

    // Moves the icon to the top or bottom edge; ballMargin serves as the icon's height here.
    fun snapToVerticalEdge() {
        m__m?.let {
            if (it.isRedirect("2bd39fb5", 24)) {
                it.invocationDispatch("2bd39fb5", 24, this, *Empty.ARGS)
                return
            }
        }

        floatIcon?.let {
            val iconMargin = FloatBallManager.ballMargin
            val ballSize = FloatBallManager.ballSize
            val x: Int
            var y: Int

            val screenHeight = ScreenUtils.getScreenHeight(activity)

            // Lower half goes to the bottom: with height 2000 and ballMargin 150 a top of 1500
            // gives y = 1850, and a notch top of 1900 lifts it by 100 to 1750.
            if (it.top > screenHeight / 2) {
                y = screenHeight - iconMargin
                if (notchRect != null && isOverlappingVisibleArea(it)) {
                    y -= (screenHeight - notchRect?.top!!)
                }
            } else {
                y = 0
                if (notchRect != null && isOverlappingVisibleArea(it)) {
                    y = notchRect?.bottom!!
                }
            }

            // Same gamepad rule as the horizontal case, but the shift is applied to x.
            if (isGamepadAvailable()) {
                if ((it.getCachedView(R.id.ivNormalIcon) as AppCompatImageView).alpha != 1f) {
                    x = it.left - ((ballSize - ViewUtils.dp2px(24)) / 2f).toInt()
                } else {
                    x = it.left
                }
            } else {
                x = it.left
            }

            it.updateMargins(x, y)
        }
    }

    // Builds the rectangle the icon would take after snapping to its chosen edge and tests it
    // against notchRect.
    fun isOverlappingVisibleArea(view : View?): Boolean {
        m__m?.let {
            if (it.isRedirect("2bd39fb5", 19)) {
                return it.invocationDispatch("2bd39fb5", 19, this, view) as Boolean
            }
        }
        if (view != null) {
            val fitType = getEndType(
                activity,
                view.left + FloatBallManager.ballHeight / 2,
                view.top + FloatBallManager.ballMargin / 2
            )
            // For X the rectangle sits at x = 0 or screenWidth - ballHeight at the current top;
            // for Y it sits at y = 0 or screenHeight - ballMargin at the current left.
            val viewRect2 = when (fitType) {
                EndType.X -> {
                    val screenWidth = ScreenUtils.getActivityWidth(activity)
                    val centerX = if (view.left < (screenWidth / 2)) {
                        0
                    } else {
                        (screenWidth - FloatBallManager.ballHeight)
                    }
                    Rect(
                        centerX,
                        view.top,
                        centerX + FloatBallManager.ballHeight,
                        view.top + FloatBallManager.ballMargin
                    )
                }
                EndType.Y -> {
                    val screenHeight = ScreenUtils.getScreenHeight(activity)
                    val centerY = if (view.top < screenHeight / 2) 0 else screenHeight - FloatBallManager.ballMargin
                    Rect(
                        view.left,
                        centerY,
                        view.left + FloatBallManager.ballHeight,
                        centerY + FloatBallManager.ballMargin
                    )
                }
            }

            notchRect?.let {
                // Rect.intersect returns true on overlap and also shrinks viewRect2 to the
                // overlap, but viewRect2 is local so only the result is used.
                return viewRect2.intersect(it)
            }
        }

        // Reached when the view is null or there is no notch region.
        return false
    }

    // Re-snaps the icon, then schedules hideRunnable; a later tap on the icon in
    // dispatchTouchEvent removes the pending call.
    override fun expandMenu() {
        m__m?.let {
            if (it.isRedirect("2bd39fb5", 20)) {
                it.invocationDispatch("2bd39fb5", 20, this, *Empty.ARGS)
                return
            }
        }

        adjustIconPosition()
        val delay = 3000L
        mainHandler.postDelayed(hideRunnable, delay)
    }

    // Places tipView next to the icon on the side picked below, sizes it to the text and gives it
    // a background with an arrow toward the icon.
    fun displayTip(data: String) {
        m__m?.let {
            if (it.isRedirect("2bd39fb5", 10)) {
                it.invocationDispatch("2bd39fb5", 10, this, data)
                return
            }
        }

        floatIcon?.let { icon ->
            val loc = icon.getLocationOnScreen()
            val itemRect = Rect(
                loc[0],
                loc[1],
                loc[0] + FloatBallManager.ballHeight,
                loc[1] + FloatBallManager.ballMargin
            )
            // Shared 10dp margin used for edge detection, notch tolerance and clamping of the
            // tip's x.
            val offset = ViewUtils.dp2px(10)

            // Top and bottom edges win first; only when the icon is at neither does the notch or
            // the left edge decide between LEFT and RIGHT.
            val direction = when {
                // 如果icon到达顶部
                itemRect.top <= offset -> IconType.TOP
                // 如果icon到达底部
                itemRect.bottom > ScreenUtils.getScreenHeight(activity) - offset -> IconType.BOTTOM
                // 如果有刘海屏
                notchRect != null -> {
                    // When the icon overlaps the anchor, LEFT is chosen only for an anchor on top
                    // with the icon at or left of the notch's right edge.
                    if (isOverlappingAnchor(icon)) {
                        if (isAnchorOnTop() && itemRect.left <= notchRect!!.right) {
                            IconType.LEFT
                        } else {
                            IconType.RIGHT
                        }
                    } else {
                        if (isAnchorOnTop()) {
                            // Anchor on top: icons within 10dp right of the notch still count as
                            // LEFT.
                            if (itemRect.left <= notchRect!!.right + offset) {
                                IconType.LEFT
                            } else {
                                IconType.RIGHT
                            }
                        } else {
                            // Anchor not on top: icons reaching within 10dp of the notch's left
                            // edge count as RIGHT.
                            if (itemRect.right >= notchRect!!.left - offset) {
                                IconType.RIGHT
                            } else {
                                IconType.LEFT
                            }
                        }
                    }
                }
                else -> {
                    // No notch: only an icon within 10dp of the left edge gets LEFT.
                    if (itemRect.left <= offset) {
                        IconType.LEFT
                    } else {
                        IconType.RIGHT
                    }
                }
            }

            // The side of the tip that faces the icon gets the larger inset, 14dp or 19dp against
            // 10dp or 15dp elsewhere.
            when (direction) {
                IconType.TOP -> {
                    tipView.setPadding(ViewUtils.dp2px(15), ViewUtils.dp2px(14), ViewUtils.dp2px(15), ViewUtils.dp2px(10))
                }
                IconType.LEFT -> {
                    tipView.setPadding(ViewUtils.dp2px(19), ViewUtils.dp2px(10), ViewUtils.dp2px(15), ViewUtils.dp2px(10))
                }
                IconType.RIGHT -> {
                    tipView.setPadding(ViewUtils.dp2px(15), ViewUtils.dp2px(10), ViewUtils.dp2px(19), ViewUtils.dp2px(10))
                }
                IconType.BOTTOM -> {
                    tipView.setPadding(ViewUtils.dp2px(15), ViewUtils.dp2px(10), ViewUtils.dp2px(15), ViewUtils.dp2px(14))
                }
            }

            tipView.text = data
            // Width is capped at 350dp so long text wraps; height is unbounded and follows the
            // wrapped text.
            tipView.measure(
                View.MeasureSpec.makeMeasureSpec(ViewUtils.dp2px(350), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            // TOP and BOTTOM centre the tip on the icon and clamp it 10dp inside the activity
            // width; LEFT places it right of the icon, RIGHT places it left of the icon.
            tipView.x = when(direction) {
                IconType.TOP, IconType.BOTTOM -> {
                    // With an icon from 0 to 150 and a 400 px tip, (150 - 400) / 2 = -125, which
                    // the clamp raises to 10dp.
                    var centerX = (itemRect.left + itemRect.right - tipView.measuredWidth) / 2
                    if (centerX < ViewUtils.dp2px(10)) {
                        centerX = ViewUtils.dp2px(10)
                    } else if (centerX + tipView.measuredWidth > ScreenUtils.getActivityWidth(activity) - ViewUtils.dp2px(10)) {
                        centerX = ScreenUtils.getActivityWidth(activity) - tipView.measuredWidth - ViewUtils.dp2px(10)
                    }
                    centerX.toFloat()
                }
                IconType.LEFT -> (itemRect.right - leftTipOffset).toFloat()
                IconType.RIGHT -> (itemRect.left - tipView.measuredWidth + rightTipOffset).toFloat()
            }


            // LEFT and RIGHT centre the tip vertically on the icon; TOP puts it below the icon and
            // BOTTOM above it.
            tipView.y = when(direction) {
                IconType.LEFT, IconType.RIGHT -> ((itemRect.top + itemRect.bottom - tipView.measuredHeight) / 2).toFloat()
                IconType.TOP -> itemRect.bottom.toFloat()
                IconType.BOTTOM -> (itemRect.top - tipView.measuredHeight).toFloat()
            }

            val width = tipView.measuredWidth
            val height = tipView.measuredHeight

            // Maps TOP, LEFT, RIGHT, BOTTOM to the arrow codes of createTipBackground.
            val arrowDirection
                    = when(direction) {
                IconType.TOP -> 1
                IconType.LEFT -> 0
                IconType.RIGHT -> 2
                IconType.BOTTOM -> 3
            }
            // Icon centre relative to the tip's left edge; in the example above, 75 - 30 = 45 px
            // when 10dp is 30 px.
            val arrowPosition = (itemRect.left + itemRect.right) / 2 - tipView.x

            tipView.background = createTipBackground(width, height, arrowDirection, arrowPosition)
            tipView.visibility = View.VISIBLE
        }
    }

    enum class IconType {
        TOP,
        LEFT,
        RIGHT,
        BOTTOM;

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }

    // Cancels pending tips and hides the icon before showing the settings panel for the action.
    override fun onAction(action: Int) {
        m__m?.let {
            if (it.isRedirect("2bd39fb5", 7)) {
                it.invocationDispatch("2bd39fb5", 7, this, action)
                return
            }
        }

        clearPendingTips()

        floatIcon?.let {
            it.setVisibility(View.GONE)
        }

        showSettingPanel(activity, action)
    }


    // Chooses between the horizontal and vertical move by the same getEndType rule as snapping,
    // passing x, y and animated through unchanged.
    fun slideIconToEdge(act: Activity, icon: FloatIconView?, x: Int, y: Int, animated: Boolean) {
        m__m?.let {
            if (it.isRedirect("2bd39fb5", 26)) {
                it.invocationDispatch("2bd39fb5", 26, this, act, icon, x, y, animated)
                return
            }
        }

        icon?.let {
            val type = getEndType(
                act,
                icon.left + FloatBallManager.ballHeight / 2,
                icon.top + FloatBallManager.ballMargin / 2
            )
            when (type) {
                EndType.X -> moveToHorizontalEdge(act, icon, x, y, animated)
                EndType.Y -> moveToVerticalEdge(act, icon, x, y, animated)
            }
        }
    }

    // Set when a DOWN is accepted and cleared on UP; later events of a gesture are passed on only
    // while it is set.
    private var isShowing = false

    // Returning false leaves an event unhandled by this view; accepted events go to the
    // superclass.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        m__m?.let {
            if (it.isRedirect("2bd39fb5", 17)) {
                return it.invocationDispatch("2bd39fb5", 17, this, ev) as Boolean
            }
        }

        Logger.log(
            "dispatchTouchEvent : ev?.x = ${ev?.x} , ev?.y = ${ev?.y}\n" +
                    " transRawX = ${ev?.transRawX}, ev?.transRawY = ${ev?.transRawY}\n" +
                    " ScreenUtils.getActivityWidth = ${ScreenUtils.getActivityWidth(activity)}\n" +
                    " ScreenUtils.getScreenWidth = ${ScreenUtils.getScreenWidth(activity)}\n" +
                    " DeviceUtils.getScreenWidth = ${DeviceUtils.getScreenWidth(activity)}"
        )
        // Resets the shared handled state to (false, 0) for every event before any filtering.
        viewModel.isHandled.value = Pair(false, 0)

        floatIcon?.let { icon ->
            contentLayout?.let { layout ->
                ev?.let {
                    when {
                        it.action == MotionEvent.ACTION_DOWN -> {
                            // With the content layout not visible, only a DOWN inside the icon's
                            // bounds starts a gesture.
                            if (layout.visibility != View.VISIBLE) {
                                // The hit box is ballHeight wide and ballMargin tall from the
                                // icon's left and top.
                                if (it.x <= icon.left + FloatBallManager.ballHeight
                                    && it.x >= icon.left
                                    && it.y <= icon.top + FloatBallManager.ballMargin
                                    && it.y >= icon.top
                                ) {
                                    // 点击浮球
                                    mainHandler.removeCallbacks(hideRunnable)
                                    animatorSet?.cancel()
                                    adjustIconPosition()
                                    isShowing = true
                                } else {
                                    // A DOWN outside the icon starts no gesture, so the MOVE and
                                    // UP that follow also return false.
                                    return false
                                }
                            } else {
                                // With the content layout showing, a DOWN to the right of its
                                // width closes it and is consumed here without reaching the
                                // superclass.
                                if (it.x > layout.width) {
                                    closeWithAnimation(activity)
                                    SdkHolder.getService()?.simulateTap()
                                    return true
                                }
                                isShowing = true
                            }

                        }
                        // MOVE and any other action pass through only while a gesture is active.
                        it.action == MotionEvent.ACTION_MOVE -> {
                            if (isShowing) {

                            } else {
                                return false
                            }
                        }
                        // UP ends the gesture, so events after it are refused until the next
                        // accepted DOWN.
                        it.action == MotionEvent.ACTION_UP -> {
                            if (isShowing) {
                                isShowing = false
                            } else {
                                return false

                            }
                        }
                        else -> {
                            if (isShowing) {

                            } else {
                                return false
                            }
                        }
                    }

                    // Every accepted DOWN, on the icon or inside the open layout, also triggers a
                    // simulated tap through the service.
                    if (it.action == MotionEvent.ACTION_DOWN) {
                        SdkHolder.getService()?.simulateTap()
                    }

                    return super.dispatchTouchEvent(ev)
                }
            }
        }
        // Without an icon, content layout or event, the event goes straight to the superclass.
        return super.dispatchTouchEvent(ev)
    }

    // True only while the content layout is visible; null layout gives false.
    override fun canHide(): Boolean {
        m__m?.let {
            if (it.isRedirect("2bd39fb5", 37)) {
                return it.invocationDispatch("2bd39fb5", 37, this, *Empty.ARGS) as Boolean
            }
        }

        return contentLayout?.visibility == View.VISIBLE
    }

    // Closes the visible content layout, animated or not per isAni, and reports whether anything
    // was closed.
    override fun hideAnimated(isAni: Boolean): Boolean {
        m__m?.let {
            if (it.isRedirect("2bd39fb5", 38)) {
                return it.invocationDispatch("2bd39fb5", 38, this, isAni) as Boolean
            }
        }

        if (contentLayout?.visibility == View.VISIBLE) {
            closeWithAnimation(activity, isAni)
            return true
        }

        return false
    }

    // Edge axis returned by getEndType: X for the left or right edge, Y for the top or bottom
    // edge.
    enum class EndType {
        X,
        Y;

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }

    // Animated counterpart of adjustIconPosition, routing to animateSnapX or animateSnapY by the
    // edge getEndType picks; a null icon does nothing.
    fun animateSnapToEdge(icon: FloatIconView?, animated: Boolean) {
        m__m?.let {
            if (it.isRedirect("2bd39fb5", 30)) {
                it.invocationDispatch("2bd39fb5", 30, this, icon, animated)
                return
            }
        }

        icon?.let {
            val type = getEndType(
                activity,
                it.left + FloatBallManager.ballHeight / 2,
                it.top + FloatBallManager.ballMargin / 2
            )
            when (type) {
                EndType.X -> animateSnapX(it, animated)
                EndType.Y -> animateSnapY(it, animated)
            }
        }
    }
}
