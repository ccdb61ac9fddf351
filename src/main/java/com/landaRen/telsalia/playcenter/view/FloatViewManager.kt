package com.landaren.telsalia.playcenter.view

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import java.lang.ref.WeakReference

/**
 * Keeps the in-game floating ball: one per screen, attached over the game's window. It hides while
 * a dialog is up, keeps clear of the display cut-out, shows short tips beside the ball and the
 * marks (red dots) that flag new feedback or vibration settings.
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
    private var container: LinearLayout? = null
    private var ball: TextView? = null
    private var tip: TextView? = null
    private var norrelorRect: Rect? = null
    private var wantShown = false
    private var dialogShowing = false
    private val marks = HashSet<FloatBallMarkEnum>()

    /** Runs when the ball is tapped. */
    var onBallClick: (() -> Unit)? = null

    fun isShowing(): Boolean = container?.visibility == View.VISIBLE

    fun isDialogShowing(): Boolean = dialogShowing

    fun hasMark(mark: FloatBallMarkEnum): Boolean = mark in marks

    fun getNorrelorRect(): Rect? = norrelorRect

    /** Attaches the ball to the host's window (once) without changing whether it shows. */
    fun attach(viewModel: ViewModel, norrelorRect: Rect?) {
        val activity = (viewModel as? Host)?.hostActivity() ?: return
        norrelorRect?.let { this.norrelorRect = it }
        if (activityRef?.get() === activity && container?.parent != null) {
            applyVisibility()
            return
        }
        detach()
        activityRef = WeakReference(activity)
        val root = activity.window?.decorView as? ViewGroup ?: return
        val density = activity.resources.displayMetrics.density
        val size = (48 * density).toInt()
        val ballView = TextView(activity).apply {
            text = "Menu"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            textSize = 11f
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.parseColor("#CC2D6CDF"))
            }
            layoutParams = LinearLayout.LayoutParams(size, size)
            setOnClickListener { onBallClick?.invoke() }
        }
        val tipView = TextView(activity).apply {
            setTextColor(Color.WHITE)
            textSize = 12f
            val pad = (8 * density).toInt()
            setPadding(pad, pad / 2, pad, pad / 2)
            setBackgroundColor(Color.parseColor("#E6202833"))
            visibility = View.GONE
        }
        val layout = LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(ballView)
            addView(tipView)
        }
        root.addView(layout, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.START or Gravity.CENTER_VERTICAL
        ))
        container = layout
        ball = ballView
        tip = tipView
        applyCutout()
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
        (container?.parent as? ViewGroup)?.removeView(container)
        container = null
        ball = null
        tip = null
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
        applyCutout()
    }

    /** Shows [text] beside the ball after [delay] ms, for [duration] ms. */
    fun showTip(text: CharSequence?, duration: Long, delay: Long) {
        val view = tip ?: return
        if (text.isNullOrEmpty()) return
        view.removeCallbacks(hideTip)
        view.postDelayed({
            view.text = text
            view.visibility = View.VISIBLE
            view.postDelayed(hideTip, duration)
        }, delay)
    }

    private val hideTip = Runnable { tip?.visibility = View.GONE }

    fun setMark(enable: Boolean, mark: FloatBallMarkEnum) {
        if (enable) marks.add(mark) else marks.remove(mark)
        applyMarks()
    }

    fun updateFloatBallMark(enable: Boolean, mark: FloatBallMarkEnum) {
        setMark(enable, mark)
    }

    /** Runs [block] on the ball's thread after [delay] ms, once the ball is laid out. */
    fun post(delay: Long, block: () -> Unit) {
        val view = container
        if (view == null) {
            block()
        } else {
            view.postDelayed({ block() }, delay)
        }
    }

    fun getRootView(): View? = container

    private fun applyVisibility() {
        container?.visibility = if (wantShown && !dialogShowing) View.VISIBLE else View.GONE
    }

    private fun applyMarks() {
        val view = ball ?: return
        (view.background as? GradientDrawable)?.setStroke(
            if (marks.isEmpty()) 0 else (3 * view.resources.displayMetrics.density).toInt(),
            Color.parseColor("#FF4D4F")
        )
    }

    private fun applyCutout() {
        val view = container ?: return
        val params = view.layoutParams as? FrameLayout.LayoutParams ?: return
        // A cut-out on the left edge pushes the ball past it.
        val rect = norrelorRect
        params.leftMargin = if (rect != null && rect.left <= 0) rect.right else 0
        view.layoutParams = params
    }

    companion object {
        private val manager = FloatViewManager()

        @JvmStatic
        fun getInstance(): FloatViewManager = manager

        @JvmStatic
        fun manager(): FloatViewManager = manager

        val instance: FloatViewManager
            @JvmName("instance") get() = manager
    }
}
