package com.landaren.telsalia.playcenter.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModel
import com.landaren.zennorio.commonlib.utils.dpToPx
import res.R
import java.lang.ref.WeakReference

/**
 * Keeps the in-game floating ball ([FloatViewAbove13]): one per screen, attached over the game's
 * window. It hides while a dialog is up, keeps clear of the display cut-out, shows short tips
 * beside the ball and the marks (red dots) that flag new feedback or vibration settings.
 */
class FloatViewManager private constructor() {

    /** The screen that hosts the ball; the in-game view model is one. */
    interface Host {
        fun hostActivity(): Activity
    }

    enum class FloatBallMarkEnum {
        FloatBallMarkFeedback,
        FloatBallMarkVibration,
        FloatBallMarkGamepad
    }

    private var activityRef: WeakReference<Activity>? = null
    private var ball: FloatViewAbove13? = null
    private var norrelorRect: Rect? = null
    private var wantShown = false
    private var dialogShowing = false
    private val marks = HashSet<FloatBallMarkEnum>()

    /** Runs when the ball is tapped. */
    var onBallClick: (() -> Unit)? = null

    fun isShowing(): Boolean = ball?.visibility == View.VISIBLE

    fun isDialogShowing(): Boolean = dialogShowing

    fun hasMark(mark: FloatBallMarkEnum): Boolean = mark in marks

    fun getNorrelorRect(): Rect? = norrelorRect

    /** Attaches the ball to the host's window (once) without changing whether it shows. */
    fun attach(viewModel: ViewModel, norrelorRect: Rect?) {
        val host = viewModel as? Host ?: return
        val activity = host.hostActivity()
        norrelorRect?.let { this.norrelorRect = it }
        if (activityRef?.get() === activity && ball?.parent != null) {
            applyVisibility()
            return
        }
        detach()
        activityRef = WeakReference(activity)
        val root = activity.window?.decorView as? ViewGroup ?: return
        ballWidth = 72.dpToPx()
        val view = FloatViewAbove13(host, R.drawable.icon_floatball_activated, this.norrelorRect)
        root.addView(view, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))
        ball = view
        applyMarks()
        applyVisibility()
    }

    /** Attaches the ball if needed and shows it. */
    fun show(viewModel: ViewModel, norrelorRect: Rect?) {
        wantShown = true
        attach(viewModel, norrelorRect)
        applyVisibility()
    }

    fun hide() {
        wantShown = false
        applyVisibility()
    }

    /** Removes the ball from its screen, e.g. when the game ends. */
    fun detach() {
        (ball?.parent as? ViewGroup)?.removeView(ball)
        ball = null
        activityRef = null
    }

    /** While a dialog from the panel is up the ball stays hidden. */
    fun setDialogShowing(showing: Boolean) {
        dialogShowing = showing
        applyVisibility()
    }

    /** The display cut-out the ball keeps clear of. */
    fun updateNorrelorRect(rect: Rect?) {
        norrelorRect = rect
        ball?.notchRect = rect
    }

    /** Shows [text] beside the ball after [delay] ms, for [duration] ms. */
    fun showTip(text: CharSequence?, duration: Long, delay: Long) {
        if (text.isNullOrEmpty()) return
        ball?.showTip(text.toString(), duration, delay)
    }

    fun setMark(enable: Boolean, mark: FloatBallMarkEnum) {
        if (enable) marks.add(mark) else marks.remove(mark)
        applyMarks()
        // The gamepad mark is the holder's gamepad state: the ball comes back and hides again in
        // that mode (as the gamepad key, or half hidden).
        if (mark == FloatBallMarkEnum.FloatBallMarkGamepad) ball?.expandMenu()
    }

    fun updateFloatBallMark(enable: Boolean, mark: FloatBallMarkEnum) {
        setMark(enable, mark)
    }

    /** Runs [block] on the ball's thread after [delay] ms, once the ball is laid out. */
    fun post(delay: Long, block: () -> Unit) {
        val view = ball
        if (view == null) {
            block()
        } else {
            view.postDelayed({ block() }, delay)
        }
    }

    fun getRootView(): View? = ball

    private fun applyVisibility() {
        ball?.visibility = if (wantShown && !dialogShowing) View.VISIBLE else View.GONE
    }

    /** A mark other than the gamepad's shows as the red dot on the ball. */
    private fun applyMarks() {
        ball?.icon?.getCachedView(R.id.tvFeedbackMark)?.visibility =
            if (marks.none { it != FloatBallMarkEnum.FloatBallMarkGamepad }) View.GONE else View.VISIBLE
    }

    /** The in-game ball's base: a full-window layer the ball and its tips move on. */
    open class BaseFloatView(context: Context) : RelativeLayout(context)

    companion object {
        private val manager = FloatViewManager()

        /** The ball's size in px; the ball's width and height follow it. */
        var ballWidth = 0
        var ballHeight = 0
        var ballMargin = 0

        @JvmStatic
        fun getInstance(): FloatViewManager = manager

        @JvmStatic
        fun manager(): FloatViewManager = manager

        val instance: FloatViewManager
            @JvmName("instance") get() = manager
    }
}
