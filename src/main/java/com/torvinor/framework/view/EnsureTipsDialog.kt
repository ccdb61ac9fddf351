/*
 * The constructor builds the whole view tree in code: a relative layout holding a centered card
 * (the notice, then the button) and a close mark laid over the card. onCreate only sets that tree
 * as content and hands the window to WindowUtils. Because the setters act on views that already
 * exist, they can be called before or after the dialog is shown. Every size passes through getPx,
 * which converts design pixels to the screen.
 */
package com.torvinor.framework.view

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.ScreenUtils
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.torvinor.support.base.utils.WindowUtils
import com.torvinor.support.base.view.MainStyleButton

/**
 * Full-screen themed dialog with a notice and one button (the ensure button); a close mark in the
 * card's corner shows once [setCloseable] is set.
 */
class EnsureTipsDialog(
    val activity: Activity?,
    notice: String?,
    btnText: String?
) : AlertDialog(activity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen) {

    /**
     * Root view; the card and the close mark are both its children, so the mark can overlap the
     * card.
     */
    private val layout = RelativeLayout(context)
    private val closeView = TextView(context)
    private val ensureButton = MainStyleButton(context)

    init {
        val card = LinearLayout(context)
        card.orientation = LinearLayout.VERTICAL
        // All sizes are design pixels before scaling: the card is 580 wide with 48 of padding on
        // each side.
        card.setPadding(getPx(48), getPx(48), getPx(48), getPx(48))
        card.layoutParams = RelativeLayout.LayoutParams(getPx(580), RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        card.setBackgroundDrawable(
            DrawableUtils.createNinePatch(context, "sdk/img/m_alert_bg_secondary_default.png")
        )

        val noticeView = TextView(context)
        noticeView.gravity = Gravity.CENTER
        noticeView.text = notice ?: ""
        noticeView.setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
        // The notice and the button use the same design text size.
        noticeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
        card.addView(noticeView)

        ensureButton.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPx(80)).apply {
                topMargin = getPx(40)
            }
        ensureButton.text = btnText ?: ""
        ensureButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
        ensureButton.setTextColor(UIConfigCenter.Colors.BTN_TEXT_PRIMARY)
        card.addView(ensureButton)
        layout.addView(card)

        closeView.text = "×"
        closeView.gravity = Gravity.CENTER
        closeView.setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(40).toFloat())
        // The mark starts centered; the layout listener below then moves it to the corner.
        closeView.layoutParams = RelativeLayout.LayoutParams(getPx(64), getPx(64)).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        // Hidden until setCloseable(true) is called.
        closeView.visibility = View.GONE
        layout.addView(closeView)
        // The close mark sits on the card's top-right corner once the card is measured.
        card.addOnLayoutChangeListener { _, left, top, right, _, _, _, _, _ ->
            closeView.x = (right - closeView.width).toFloat()
            // left is unused. x is the card's right edge minus the mark's width, so right 1250 and
            // width 64 give x 1186, and y equals the card's top, which keeps the mark inside the
            // corner.
            closeView.y = top.toFloat()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout)
        // The window is handed to WindowUtils only after the content view is set.
        WindowUtils.onWindowCreate(window!!)
    }

    /**
     * The listener is set as given and the dialog does not dismiss itself, so the listener must
     * dismiss it if needed.
     */
    fun setEnsureListener(listener: View.OnClickListener) {
        ensureButton.setOnClickListener(listener)
    }

    fun setCloseable(closeable: Boolean) {
        closeView.visibility = if (closeable) View.VISIBLE else View.GONE
    }

    /**
     * As with the ensure button, tapping the mark does not dismiss the dialog unless the listener
     * does.
     */
    fun setCloseListener(listener: View.OnClickListener) {
        closeView.setOnClickListener(listener)
    }

    /**
     * Converts a design pixel value through ScreenUtils.getDesignPx with this dialog's context.
     */
    private fun getPx(px: Int): Int {
        return ScreenUtils.getDesignPx(context, px)
    }
}
