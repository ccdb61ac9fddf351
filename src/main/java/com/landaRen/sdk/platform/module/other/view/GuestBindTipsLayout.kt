/*
 * Draws a one-button tips card centered over a translucent dark backdrop. The card holds a close
 * mark, the tips text and a full-width main button. The default texts come from MDKTools strings.
 * The showing screen can replace the texts and hand in both click actions through the setters at
 * any time after construction. Every dimension goes through getPx, so the card scales from its
 * design sizes.
 */
package com.landaRen.sdk.platform.module.other.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.ScreenUtils
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.torvinor.support.base.view.MainStyleButton

/**
 * A tips card: a close button at the top right, the tips text and one button (bind tips, bind
 * success). The texts and both actions are set by the screen that shows it.
 */
@SuppressLint("ViewConstructor")
class GuestBindTipsLayout(context: Context) : RelativeLayout(context) {

    /**
     * Kept as fields so the setters can reach these views after init has built the card.
     */
    private val closeView = TextView(context)
    private val tipsView = TextView(context)
    private val button = MainStyleButton(context)

    init {
        setBackgroundColor(Color.parseColor("#99000000"))
        val card = LinearLayout(context)
        card.orientation = LinearLayout.VERTICAL
        // Design units: 48 left and right, 24 on top, where the close mark sits, and 48 at the
        // bottom below the button.
        card.setPadding(getPx(48), getPx(24), getPx(48), getPx(48))
        val cardParams = LayoutParams(getPx(580), LayoutParams.WRAP_CONTENT)
        cardParams.addRule(CENTER_IN_PARENT)
        card.layoutParams = cardParams
        // If the nine-patch cannot be built from the asset, the error is logged and the card falls
        // back to plain white, so it still shows.
        try {
            card.background = DrawableUtils.createNinePatch(context, "sdk/img/m_alert_bg_secondary_default.png")
        } catch (e: Exception) {
            LogUtils.d(e.message)
            card.setBackgroundColor(Color.WHITE)
        }

        // The close mark is a text glyph rather than an image; the contentDescription gives screen
        // readers a word to read.
        closeView.text = "×"
        closeView.contentDescription = "close"
        closeView.gravity = Gravity.END
        closeView.setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
        // The size is given in raw pixels because getPx already returns pixels.
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_32).toFloat())
        card.addView(closeView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        tipsView.gravity = Gravity.CENTER
        tipsView.text = MDKTools.getString("guest_bind_phone_notice")
        tipsView.setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
        card.addView(tipsView)

        button.text = MDKTools.getString("tips_ok")
        button.setTextColor(UIConfigCenter.Colors.BTN_TEXT_PRIMARY)
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
        // The button fills the card's width, 80 design units tall, with a 40-unit gap above it.
        val buttonParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPx(80))
        buttonParams.topMargin = getPx(40)
        card.addView(button, buttonParams)
        addView(card)
    }

    fun setTipsText(text: String?) {
        // A null text leaves the view empty.
        tipsView.text = text
    }

    fun setButtonText(text: String?) {
        button.text = text
    }

    /** The button's action. */
    fun setClickListener(listener: OnClickListener?) {
        // Passing null removes the button's current action.
        button.setOnClickListener(listener)
    }

    /** The close button's action. */
    fun setCloseListener(listener: OnClickListener?) {
        closeView.setOnClickListener(listener)
    }

    /**
     * Converts a design-size value into pixels for this view's context.
     */
    private fun getPx(size: Int): Int = ScreenUtils.getDesignPx(context, size)
}
