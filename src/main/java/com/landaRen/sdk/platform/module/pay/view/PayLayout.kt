/*
 * Builds the pay dialog as a card centered over a translucent backdrop. From top to bottom, the
 * card holds: a top row with the back text left and the close mark right; the product name and
 * price; a FrameLayout carrying PayActivity.FRAGMENT_ID for the pay-way fragment; a hidden status
 * line; and a hidden stop-waiting link. Every status method goes through showStatus. showStatus
 * hides the fragment container and the link, then shows one status text. checkResult then makes
 * the link visible again, and tapping the link runs onWechatUnknown.
 */
package com.landaRen.sdk.platform.module.pay.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.module.pay.PayActivity
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.ScreenUtils
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter

/**
 * The pay screen: a back text and a close button on top, the product and its price, the pay-way
 * list (a fragment placed in the container of id [PayActivity.FRAGMENT_ID]) and a status line
 * that tells how the order check goes. While the result is being checked a link lets the player
 * stop waiting; [onWechatUnknown] then reports the unknown result.
 */
@SuppressLint("ViewConstructor")
class PayLayout(
    context: Context,
    amount: String,
    productName: String,
    private val onWechatUnknown: () -> Unit
) : RelativeLayout(context) {

    /** The back text at the top left. */
    val tvBack: TextView = TextView(context)

    /**
     * Held as fields because the status methods change their visibility after construction.
     */
    private val closeView = TextView(context)
    private val container = FrameLayout(context)
    private val statusView = TextView(context)
    private val unknownView = TextView(context)

    init {
        setBackgroundColor(Color.parseColor("#99000000"))
        val card = LinearLayout(context)
        card.orientation = LinearLayout.VERTICAL
        card.setPadding(getPx(40), getPx(24), getPx(40), getPx(40))
        val cardParams = LayoutParams(getPx(620), LayoutParams.WRAP_CONTENT)
        cardParams.addRule(CENTER_IN_PARENT)
        card.layoutParams = cardParams
        try {
            // If the nine-patch cannot be built, the error is logged and the card falls back to
            // plain white.
            card.background = DrawableUtils.createNinePatch(context, "sdk/img/m_alert_bg_primary_default.png")
        } catch (e: Exception) {
            LogUtils.d(e.message)
            card.setBackgroundColor(Color.WHITE)
        }

        val top = RelativeLayout(context)
        tvBack.text = MDKTools.getString("back")
        tvBack.setTextColor(UIConfigCenter.Colors.TEXT_INTERACT)
        tvBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
        // The top row is its own RelativeLayout so the back text and the close mark can pin to
        // opposite sides.
        top.addView(tvBack, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also {
            it.addRule(ALIGN_PARENT_LEFT)
        })
        closeView.text = "×"
        closeView.contentDescription = "close"
        closeView.setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_32).toFloat())
        top.addView(closeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also {
            it.addRule(ALIGN_PARENT_RIGHT)
        })
        card.addView(top)

        card.addView(text(productName, Text.SIZE_28, UIConfigCenter.Colors.TITLE_TEXT))
        // The amount is shown exactly as given after the yuan sign; an amount of "6.00" reads
        // ¥6.00.
        card.addView(text("¥$amount", Text.SIZE_32, UIConfigCenter.Colors.TITLE_TEXT))

        // This id is what lets the pay-way fragment be placed into this container.
        container.id = PayActivity.FRAGMENT_ID
        card.addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).also {
            it.topMargin = getPx(24)
        })

        statusView.gravity = Gravity.CENTER
        statusView.setTextColor(UIConfigCenter.Colors.SUBTITLE_TEXT)
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
        // Hidden until a status method runs, so at first only the pay ways show.
        statusView.visibility = View.GONE
        card.addView(statusView)

        unknownView.gravity = Gravity.CENTER
        unknownView.text = MDKTools.getString("pay_result_unknown")
        unknownView.setTextColor(UIConfigCenter.Colors.TEXT_INTERACT)
        unknownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_26).toFloat())
        unknownView.visibility = View.GONE
        // The link only calls the constructor's callback; it changes neither its own visibility
        // nor the status.
        unknownView.setOnClickListener { onWechatUnknown() }
        card.addView(unknownView)
        addView(card)
    }

    /**
     * Returns a centered TextView in a design size and color; it is used for the product name and
     * the price.
     */
    private fun text(value: String, size: Int, color: Int): TextView {
        val view = TextView(context)
        view.text = value
        view.gravity = Gravity.CENTER
        view.setTextColor(color)
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(size).toFloat())
        return view
    }

    fun setBackOnClickListener(listener: OnClickListener) {
        tvBack.setOnClickListener(listener)
    }

    fun setCloseOnClickListener(listener: OnClickListener) {
        closeView.setOnClickListener(listener)
    }

    /** The order is being checked: the pay ways give way to the status and the stop link. */
    fun checkResult() {
        showStatus(MDKTools.getString("pay_checking"))
        // This must follow showStatus, which hides the link; the reverse order would leave the
        // link hidden.
        unknownView.visibility = View.VISIBLE
    }

    fun showNoResult() {
        // Like the other status methods, this hides the pay ways and the stop link.
        showStatus(MDKTools.getString("pay_no_result"))
    }

    fun showFailedStatus() {
        showStatus(MDKTools.getString("pay_failed"))
    }

    fun showSuccessStatus() {
        showStatus(MDKTools.getString("pay_success"))
    }

    private fun showStatus(text: String) {
        // Nothing in this class shows the container again, so once any status appears the pay-way
        // list stays hidden for this view.
        container.visibility = View.GONE
        // The link is hidden for every status; only checkResult turns it back on, right after
        // this.
        unknownView.visibility = View.GONE
        statusView.text = text
        statusView.visibility = View.VISIBLE
    }

    /**
     * Converts a design-size value into pixels for this view's context.
     */
    private fun getPx(size: Int): Int = ScreenUtils.getDesignPx(context, size)
}
