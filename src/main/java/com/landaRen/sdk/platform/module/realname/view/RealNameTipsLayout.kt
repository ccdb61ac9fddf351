/*
 * Draws a two-choice tips card centered over a translucent backdrop: the tips text sits above a
 * row of two equal-width buttons. The texts are fixed at construction. The Action is set later
 * through setAction, and each button forwards its tap to it. Before setAction is called, or after
 * it is set to null, taps on either button do nothing.
 */
package com.landaRen.sdk.platform.module.realname.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.ScreenUtils
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.torvinor.support.base.view.MainStyleButton

/**
 * A tips card with two buttons side by side: [tips] above, [leftText] (the plain button) and
 * [rightText] (the main one) below; the [Action] hears which was pressed.
 */
@SuppressLint("ViewConstructor")
class RealNameTipsLayout(context: Context, tips: String?, leftText: String?, rightText: String?) :
    RelativeLayout(context) {

    /** Told which of the two buttons was pressed. */
    interface Action {
        fun onLeftClick()

        fun onRightClick()
    }

    /**
     * Read at tap time, so setAction can be called after the card is already shown.
     */
    private var action: Action? = null

    init {
        setBackgroundColor(Color.parseColor("#99000000"))
        val card = LinearLayout(context)
        card.orientation = LinearLayout.VERTICAL
        // Equal 48-unit design padding on every side, unlike the bind tips card, whose top padding
        // is smaller.
        card.setPadding(getPx(48), getPx(48), getPx(48), getPx(48))
        val cardParams = LayoutParams(getPx(580), LayoutParams.WRAP_CONTENT)
        cardParams.addRule(CENTER_IN_PARENT)
        card.layoutParams = cardParams
        try {
            // If the nine-patch cannot be built, the error is logged and the card falls back to
            // plain white.
            card.background = DrawableUtils.createNinePatch(context, "sdk/img/m_alert_bg_secondary_default.png")
        } catch (e: Exception) {
            LogUtils.d(e.message)
            card.setBackgroundColor(Color.WHITE)
        }
        val tipsView = TextView(context)
        // A null tips leaves the text empty; the same holds for null button texts.
        tipsView.text = tips
        tipsView.gravity = Gravity.CENTER
        tipsView.setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
        card.addView(tipsView)

        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.HORIZONTAL
        // The button row fills the card's width, 80 design units tall, with a 40-unit gap above
        // it.
        val buttonsParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPx(80))
        buttonsParams.topMargin = getPx(40)
        val left = Button(context)
        left.text = leftText
        left.setTextColor(UIConfigCenter.Colors.BTN_TEXT_SECONDARY)
        left.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
        // With no action set, the tap does nothing.
        left.setOnClickListener { action?.onLeftClick() }
        // A width of 0 with weight 1 on both buttons splits the row evenly. The 16-unit margins on
        // the facing sides leave a 32-unit gap between the buttons.
        buttons.addView(left, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f).also {
            it.rightMargin = getPx(16)
        })
        val right = MainStyleButton(context)
        right.text = rightText
        right.setTextColor(UIConfigCenter.Colors.BTN_TEXT_PRIMARY)
        right.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
        right.setOnClickListener { action?.onRightClick() }
        buttons.addView(right, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f).also {
            it.leftMargin = getPx(16)
        })
        card.addView(buttons, buttonsParams)
        addView(card)
    }

    fun setAction(action: Action?) {
        this.action = action
    }

    private fun getPx(size: Int): Int = ScreenUtils.getDesignPx(context, size)
}
