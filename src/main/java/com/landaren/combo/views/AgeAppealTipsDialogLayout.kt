/*
 * Builds a centered vertical card 560 design units wide, with 40 units of padding on each side and
 * a nine-patch background. Its title and two tips are stacked above two full-width buttons. The
 * MainStyleButton is added first, so it sits on top, and its tap calls onUpClick; the plain Button
 * below it calls onUnderClick. All sizes go through getPx, so the card scales with ScreenUtils'
 * design-pixel mapping.
 */
package com.landaren.combo.views

import android.content.Context
import android.util.TypedValue
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.torvinor.support.base.Icon
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.torvinor.support.base.view.MainStyleButton
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.ScreenUtils

/**
 * The age-appeal tips dialog's content: a title, two tips, and two stacked buttons, the upper one
 * the main action. Each button's tap goes to the listener.
 */
class AgeAppealTipsDialogLayout(
    context: Context,
    titleText: String,
    tipText1: String,
    tipText2: String,
    underBtnText: String,
    upBtnText: String
) : RelativeLayout(context) {

    /**
     * Null until setOnClickListener is called; taps before that do nothing because the button
     * lambdas use a safe call.
     */
    private var listener: OnClickListener? = null

    init {
        val container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL
        container.setPadding(getPx(40), getPx(40), getPx(40), getPx(40))
        container.background = DrawableUtils.createNinePatch(context, Icon.getIcon("sdk/img/m_alert_bg_secondary_default.png"))
        container.layoutParams = LayoutParams(getPx(560), LayoutParams.WRAP_CONTENT).apply { addRule(CENTER_IN_PARENT) }
        container.addView(createText(titleText, UIConfigCenter.Colors.TITLE_TEXT, Text.SIZE_32))
        container.addView(createText(tipText1, UIConfigCenter.Colors.SUBTITLE_TEXT, Text.SIZE_24))
        container.addView(createText(tipText2, UIConfigCenter.Colors.SUBTITLE_TEXT, Text.SIZE_24))
        // The lambda reads listener at tap time, not at construction, so a listener set later
        // still receives the tap.
        container.addView(createButton(MainStyleButton(context), upBtnText) { listener?.onUpClick() })
        container.addView(createButton(Button(context), underBtnText) { listener?.onUnderClick() })
        addView(container)
    }

    fun setOnClickListener(listener: OnClickListener?) {
        this.listener = listener
    }

    private fun createText(text: String, color: Int, size: Int): TextView {
        val view = TextView(context)
        view.text = text
        view.setTextColor(color)
        // The size is already converted to pixels by getPx, so COMPLEX_UNIT_PX stops Android from
        // scaling it a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(size).toFloat())
        view.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            .apply { topMargin = getPx(20) }
        return view
    }

    private fun createButton(button: Button, text: String, onClick: () -> Unit): Button {
        button.text = text
        // Each button is 80 design units tall, with a 30-unit gap above it; each text has a
        // 20-unit gap above it.
        button.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPx(80))
            .apply { topMargin = getPx(30) }
        button.setOnClickListener { onClick() }
        return button
    }

    private fun getPx(px: Int): Int = ScreenUtils.getDesignPx(context, px)

    interface OnClickListener {
        fun onUpClick()

        fun onUnderClick()
    }
}
