/*
 * Builds a centred dialog panel with an optional title, a scrollable message and two buttons whose
 * clicks go to one listener. The constructor assembles the panel from top to bottom, gives the key
 * views fixed ids and finally applies the configured font to the whole tree. createTip uses
 * needMoreSpace to choose the line spacing. createBottomView wires both buttons to the listener
 * field, which is read at click time, so it can be set after construction through
 * setOnClickListener. On Nap builds the right button also changes its text colour while it is
 * pressed.
 */
package com.landaren.combo.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.torvinor.support.base.Icon
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.torvinor.support.base.utils.StretchableDrawableUtils
import com.torvinor.support.base.view.MainStyleButton
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaren.combo.font.ComboFontManager
import com.landaren.combo.info.SDKInfo
import java.util.Locale

class TwoButtonCustomDialogLayout : RelativeLayout {
    /**
     * tipText is a CharSequence, so styled text keeps its spans when it is set on the message
     * view.
     */
    constructor(context: Context, titleText: String, tipText: CharSequence, leftText: String, rightText: String) : super(context) {
        // Only the message sits inside the 490-unit-wide scroll view, so a long message can scroll
        // while the title and buttons stay in place.
        val scrollView = ScrollView(context)
        scrollView.isVerticalScrollBarEnabled = false
        val scrollParams = RelativeLayout.LayoutParams(this.getPx(490), ViewGroup.LayoutParams.WRAP_CONTENT)
        scrollParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        scrollView.layoutParams = scrollParams
        val linearLayout = LinearLayout(this@TwoButtonCustomDialogLayout.context)
        // Fixed ids let the panel, title, message and both buttons be found by id later.
        linearLayout.id = R.id.layout_oversea_two_bt_title_dialog
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.setPadding(this.getPx(40), this.getPx(40), this.getPx(40), this.getPx(40))
        val relativeLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        linearLayout.layoutParams = relativeLayoutParams
        linearLayout.background = DrawableUtils.createNinePatch(this.context, Icon.getIcon("sdk/img/m_alert_bg_secondary_default.png"))
        // An empty title adds no view, so the scrolling message becomes the first child.
        if (titleText.isNotEmpty()) {
            val titleView = this.createTitle(context, titleText)
            titleView.id = R.id.text_oversea_two_bt_title
            linearLayout.addView(titleView)
        }
        val tips = this.createTip(context, tipText)
        tips.id = R.id.text_oversea_two_bt_content
        scrollView.addView(tips)
        linearLayout.addView(scrollView)
        linearLayout.addView(this.createBottomView(context, leftText, rightText))
        this.addView(linearLayout)
        val defaultFontPath = ComboFontManager.getFontEntirePath(context)
        if (TextUtils.isEmpty(defaultFontPath).not()) {
            try {
                ComboFontManager.applyFont(this, defaultFontPath, ComboFontManager.createTypeface(this@TwoButtonCustomDialogLayout.context))
            } catch (e: Exception) {
                LogUtils.d(e.message)
            }
        }
    }

    private fun getPx(value: Int): Int = ScreenUtils.getDesignPx(this@TwoButtonCustomDialogLayout.context, value)

    // Korean text in Nap builds gets larger line spacing
    private fun needMoreSpace(): Boolean {
        var flag: Boolean
        try {
            // The language is lowercased with Locale.ROOT and must equal "ko" or "ko-kr" exactly.
            // "KO-KR" matches, but "ko_KR" does not. Any Throwable from SDKInfo yields false,
            // which selects the normal spacing.
            val ko: Boolean = "ko" == SDKInfo.getCallerInfo().language.lowercase(Locale.ROOT) || "ko-kr" == SDKInfo.getCallerInfo().language.lowercase(Locale.ROOT)
            flag = SDKInfo.isNap() && ko
        } catch (t: Throwable) {
            flag = false
        }
        return flag
    }

    private fun createTip(context: Context, text: CharSequence): TextView {
        val textView = TextView(context)
        textView.text = text
        // The multiplier scales each line with no extra pixels added: a 100-pixel line becomes 130
        // pixels with more space and 120 pixels otherwise.
        textView.setLineSpacing(0.0f, if (this.needMoreSpace()) 1.3f else 1.2f)
        textView.setTextColor(UIConfigCenter.Colors.SUBTITLE_TEXT)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_24).toFloat())
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin = this.getPx(20)
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        textView.layoutParams = layoutParams
        return textView
    }

    private fun createTitle(context: Context, title: String): TextView {
        val textView = TextView(context)
        textView.text = title
        // The title is capped at 520 units wide and two lines. Longer titles are cut with an
        // ellipsis at the end.
        textView.maxWidth = this.getPx(520)
        textView.maxLines = 2
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_32).toFloat())
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // START, so the title aligns to the leading edge in RTL as well.
        layoutParams.gravity = Gravity.START
        textView.layoutParams = layoutParams
        return textView
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun createBottomView(context: Context, leftText: String?, rightText: String?): RelativeLayout {
        val relativeLayout = RelativeLayout(context)
        // The row is 0x50 = 80 units tall with 0x28 = 40 units above it, and both buttons fill its
        // height.
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.getPx(0x50))
        layoutParams.topMargin = this.getPx(0x28)
        relativeLayout.layoutParams = layoutParams
        val leftButton = Button(context)
        leftButton.id = R.id.button_oversea_two_bt_cancel
        // Each button is 0xe6 = 230 units wide. ALIGN_PARENT_LEFT pins this one to the parent's left;
        // ALIGN_PARENT_RIGHT pins the other to the right.
        val leftParams = RelativeLayout.LayoutParams(this.getPx(0xe6), ViewGroup.LayoutParams.MATCH_PARENT)
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        leftButton.layoutParams = leftParams
        leftButton.text = leftText
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
        leftButton.setTextColor(UIConfigCenter.Colors.BTN_TEXT_SECONDARY)
        leftButton.setPadding(0, 0, 0, 0)
        // If no listener has been set, the safe call makes the click do nothing.
        leftButton.setOnClickListener(View.OnClickListener {
            this@TwoButtonCustomDialogLayout.listener?.onLeftButtonClick()
        })
        relativeLayout.addView(leftButton)
        // Both nine-patches are stretched to the 80-unit row height. The selector shows the
        // pressed image while the left button is held.
        val normal =
            StretchableDrawableUtils.createNinePatch(context, Icon.getIcon("sdk/img/m_btn_secondary_default.png"), this.getPx(0x50))
        val pressed =
            StretchableDrawableUtils.createNinePatch(context, Icon.getIcon("sdk/img/m_btn_secondary_pressed.png"), this.getPx(0x50))
        val stateListDrawable = DrawableUtils.newSelector(normal, pressed)
        leftButton.setBackgroundDrawable(stateListDrawable)
        leftButton.stateListAnimator = null
        val rightButton = MainStyleButton(context)
        rightButton.id = R.id.button_oversea_two_bt_confirm
        val rightParams = RelativeLayout.LayoutParams(this.getPx(0xe6), ViewGroup.LayoutParams.MATCH_PARENT)
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        rightButton.layoutParams = rightParams
        rightButton.text = rightText
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
        rightButton.setTextColor(UIConfigCenter.Colors.BTN_TEXT_PRIMARY)
        rightButton.setOnClickListener(View.OnClickListener { this@TwoButtonCustomDialogLayout.listener?.onRightButtonClick() })
        // The touch listener is attached only when SDKInfo.isNap() is true. On other builds the
        // right button's text stays BTN_TEXT_PRIMARY throughout a press.
        if (SDKInfo.isNap()) {
            // Returning false lets the click still reach the OnClickListener. The text turns
            // 0xFF333333 on ACTION_DOWN and back to white (-1) on ACTION_UP or ACTION_CANCEL.
            rightButton.setOnTouchListener(View.OnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    rightButton.setTextColor(-0xcccccd)
                } else {
                    if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                        rightButton.setTextColor(-1)
                    }
                }
                false
            })
        }
        relativeLayout.addView(rightButton)
        return relativeLayout
    }

    /**
     * Both buttons read this field at click time, so replacing it takes effect on the next click,
     * and null makes clicks no-ops.
     */
    @JvmField
    var listener: OnClickListener? = null

    /**
     * This takes the nested OnClickListener, not View.OnClickListener, so it overloads View's
     * method rather than replacing it. Passing a View.OnClickListener still sets a click handler
     * on the layout itself.
     */
    fun setOnClickListener(listener: OnClickListener?) {
        this.listener = listener
    }

    /**
     * The left button calls onLeftButtonClick and the right button calls onRightButtonClick, each
     * once per click.
     */
    interface OnClickListener {
        fun onLeftButtonClick()
        fun onRightButtonClick()
    }
}
