/*
 * Builds a horizontal row with a tappable radio-style icon followed by a notice text in which two
 * phrases act as links. Taps on those phrases go to the methods of the current Action. The icon
 * starts selected and flips on each tap, and selected() reports that state. After the first layout
 * pass, a posted task resizes the icon images to the height of one text line.
 */
package com.landaRen.sdk.platform.common.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.constants.Icon
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaRen.support.utils.StringUtils

class UserAgreementView constructor(
    context: Context
) : LinearLayout(context) {
    var icon: ImageView? = null

    /**
     * Read when a link is tapped, not at construction, so it can be set later; while it is null,
     * link taps do nothing.
     */
    var action: Action? = null

    init {
        icon = ImageView(context)
        val params =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // The 24 top and bottom padding matches the text view's padding, and the posted resize
        // subtracts these 48 pixels again.
        icon?.setPadding(0, getPx(24), getPx(4), getPx(24))
        icon?.layoutParams = params
        params.gravity = Gravity.CENTER_VERTICAL
        // The starting 28x28 size only lasts until the posted resize replaces both images.
        icon?.setImageDrawable(
            DrawableUtils.newSelectedDrawable(
                DrawableUtils.getDrawable(
                    context,
                    Icon.getIconPath("sdk/img/radiobtn_pressed.png"),
                    getPx(28).toFloat(), getPx(28).toFloat()
                ),
                DrawableUtils.getDrawable(
                    context,
                    Icon.getIconPath("sdk/img/radiobtn_default.png"),
                    getPx(28).toFloat(),
                    getPx(28).toFloat()
                )
            )
        )
        // setOnIconSelectListener replaces this default toggle.
        icon?.setOnClickListener {
            icon?.let { ig ->
                ig.isSelected = !ig.isSelected
            }
        }
        // Starts selected, so selected() returns true until the first tap.
        icon?.isSelected = true
        addView(icon)

        // protocol
                val format = StringUtils.safeFormat(
                    MDKTools.getString("user_agreement_notice"),
                        MDKTools.getString("user_agreement_notice_ua"),
                        MDKTools.getString("user_agreement_notice_privacy"))
        val spannable = SpannableString(format)
        // indexOf finds only the first match. If a phrase is missing, it returns -1 and setSpan
        // throws. The catch keeps the plain text, but any span not yet set is dropped. For
        // example, a 6-character phrase at index 10 gets the span [10, 16).
        try {
            spannable.setSpan(object : TextClick() {
                override fun onClick(widget: View) {
                    action?.userAgreement()
                }
            },
                format.indexOf(MDKTools.getString("user_agreement_notice_ua")),
                format.indexOf(MDKTools.getString("user_agreement_notice_ua")) + MDKTools.getString(
                    "user_agreement_notice_ua"
                ).length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(object : TextClick() {
                        override fun onClick(widget: View) {
                            action?.privacy()
                        }
                    },
                        format.indexOf(MDKTools.getString("user_agreement_notice_privacy")),
                        format.indexOf(MDKTools.getString("user_agreement_notice_privacy")) + MDKTools.getString(
                            "user_agreement_notice_privacy"
                        ).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (throwable: Throwable) {
        }

        val tvProtocol = TextView(context)

        val tvParams =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        tvParams.gravity = Gravity.CENTER_VERTICAL
        tvProtocol.setTextColor(UIConfigCenter.Colors.BODY_TEXT)
        tvProtocol.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            getPx(Text.SIZE_24).toFloat()
        )
        tvProtocol.setPadding(0, getPx(24), 0, getPx(24))
        tvProtocol.layoutParams = tvParams
        tvProtocol.text = spannable
        // A transparent highlight hides the press background on a tapped link.
        tvProtocol.highlightColor = resources.getColor(android.R.color.transparent)
        // Without LinkMovementMethod, taps never reach the spans' onClick.
        tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        addView(tvProtocol)

        // Posting defers this until after layout, when measuredHeight and lineCount are known. For
        // example, 148 px tall minus 48 padding, over 2 lines, gives a 50 px icon.
        // coerceAtLeast(1) avoids dividing by zero when lineCount is 0.
        icon?.post {
            val measuredHeight = tvProtocol.measuredHeight
            val height = (measuredHeight - getPx(48)) / tvProtocol.lineCount.coerceAtLeast(1)
            icon?.setImageDrawable(
                DrawableUtils.newSelectedDrawable(
                    DrawableUtils.getDrawable(
                        context,
                        Icon.getIconPath("sdk/img/radiobtn_pressed.png"),
                        height.toFloat(),
                        height.toFloat()
                    ),
                    DrawableUtils.getDrawable(
                        context,
                        Icon.getIconPath("sdk/img/radiobtn_default.png"),
                        height.toFloat(),
                        height.toFloat()
                    )
                )
            )
        }
    }

    /**
     * Returns false if icon was set to null.
     */
    fun selected(): Boolean {
            return icon?.isSelected?:false
    }
    /**
     * Keeps the toggle and calls onSelect after the flip, so onSelect sees the new selected()
     * value.
     */
    fun setOnIconSelectListener(onSelect: () -> Unit) {
        icon?.setOnClickListener {
            icon?.let { ig ->
                ig.isSelected = !ig.isSelected
            }
            onSelect()
        }
    }

    /**
     * Every size in this view is passed through here as a design value.
     */
    private fun getPx(i: Int): Int {
        return ScreenUtils.getDesignPx(context,i)
    }

    /**
     * Gives both links the interaction color with no underline; each subclass supplies onClick.
     */
    abstract class TextClick : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = UIConfigCenter.Colors.TEXT_INTERACT
            ds.isUnderlineText = false
        }
    }

    /**
     * Each method is called when its own phrase is tapped.
     */
    interface Action {
        fun userAgreement()
        fun privacy()

    }

}
